package app.soundcloud.mapper

import app.audio.model.Track
import app.storage3.TrackStorage
import app.upload.TrackShareData

/**
 * What an upload sends of a track: its title and its exported file. A track not exported yet has
 * nothing to send (null).
 */
class TrackShareMapper(private val storage: TrackStorage) {

    fun map(track: Track): TrackShareData? = track.outputPath?.let { output ->
        TrackShareData(track.title, storage.getTrackFile(track.trackId, output).path)
    }
}

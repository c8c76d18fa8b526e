package app.track.thumbnail

import android.graphics.Bitmap
import io.reactivex.Observable
import app.util.Result

/**
 * Creates metadata for recorded tracks, such as the track thumbnail.
 */
interface TrackMetadataProvider {

    /**
     * Creates metadata for the given [trackId].
     *
     * @param isVideoTrack Whether the track is a video track.
     * @param trackId The ID of the track.
     * @param trackInputPath The path of the input file.
     * @param videoRecordingFrameForSoundMark Optional bitmap used as thumbnail for video tracks.
     * @param isArtworkSoundmark Whether the recording frame is saved as artwork.
     * @param isImportedVideoTrackSoundmark Whether to extract the thumbnail from the imported video track frame.
     * @return An observable of [Result] of [TrackMetadata].
     */
    fun createMetadata(
        isVideoTrack: Boolean,
        trackId: String,
        trackInputPath: String?,
        videoRecordingFrameForSoundMark: Bitmap?,
        isArtworkSoundmark: Boolean = false,
        isImportedVideoTrackSoundmark: Boolean = false,
    ): Observable<Result<TrackMetadata>>
}

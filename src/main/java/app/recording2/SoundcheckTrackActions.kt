package app.recording2

import app.recording5.TrackType
import app.track.dao.ConfigPrefs

/**
 * This file is created to gather functionality
 * that holds if-else logic only for soundcheck.
 */

fun ConfigPrefs.stopNonSoundcheckTrack(trackType: TrackType) = stopTrackIfNotSoundcheck(trackType)
fun ConfigPrefs.resumeNonSoundcheckTrack(trackType: TrackType) = resumeTrackIfNotSoundcheck(trackType)

private fun ConfigPrefs.stopTrackIfNotSoundcheck(trackType: TrackType) {
    // A sound-check track never uses a track number, so the stored last number stays unchanged.
    if (trackType != TrackType.LIVE_STREAM_SOUND_CHECK) {
        decrementLastTrackNumber()
    }
}

private fun ConfigPrefs.resumeTrackIfNotSoundcheck(trackType: TrackType) {
    // Undoes the decrement made by stopNonSoundcheckTrack for the same track type.
    if (trackType != TrackType.LIVE_STREAM_SOUND_CHECK) {
        incrementLastTrackNumber()
    }
}

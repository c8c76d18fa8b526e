package app.recording2

import app.recording5.TrackType
import app.track.dao.ConfigPrefs

/**
 * Recorded tracks are named from the last track number; soundchecks have a fixed name and leave
 * the count alone.
 */
internal fun onTrackRecorded(configDao: ConfigPrefs, trackType: TrackType) {
    if (trackType != TrackType.LIVE_STREAM_SOUND_CHECK) configDao.incrementLastTrackNumber()
}

/**
 * Takes back the number of a recorded track that was rolled back.
 */
internal fun onTrackRemoved(configDao: ConfigPrefs, trackType: TrackType) {
    if (trackType != TrackType.LIVE_STREAM_SOUND_CHECK) configDao.decrementLastTrackNumber()
}

package app.livestream.profile

import app.track.dao.RtmpPrefs

/**
 * Reports whether both the RTMP link and the stream key in [RtmpPrefs] are non-blank.
 * Use case for streaming/RTMP custom URL availability.
 */
class CustomUrlAvailabilityUseCase(
    private val customUrlLiveStreamDao: RtmpPrefs
) {
    suspend operator fun invoke(input: Unit): Boolean {
        val rtmpLink = customUrlLiveStreamDao.getRtmpLink()
        // A blank link returns false without reading the stream key.
        return !rtmpLink.isBlank() && !customUrlLiveStreamDao.getRtmpStreamKey().isBlank()
    }
}

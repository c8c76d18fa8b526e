/*
 * Logs one analytics event carrying the device's answer for the unprocessed-audio-source property,
 * and only while ConfigPrefs still marks the app's first start.
 */
package app.device

import android.media.AudioManager
import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsEvent2
import app.track.dao.ConfigPrefs

class AudioSourceReporter(
    private val configDao: ConfigPrefs,
    private val analyticsManager: AnalyticsTracker,
    private val audioManager: AudioManager
) {
    fun reportIfPending() {
        if (configDao.isAppFirstStart()) {
            reportAudioSourceSupport()
            // The flag is cleared only after logging, so a throw while reporting leaves it set and
            // the next call retries.
            configDao.setAppFirstStart(false)
        }
    }

    private fun reportAudioSourceSupport() {
        val supported =
            audioManager.getProperty("android.media.property.SUPPORT_AUDIO_SOURCE_UNPROCESSED")
        val params = mapOf("audio_source_unprocessed" to supported)
        analyticsManager.logEvent(AnalyticsEvent2.AUDIO_SOURCE_UNPROCESSED, params)
    }
}

/*
 * Builds a Recorder2 for the device, choosing the recorder variant from whether the platform
 * reports unprocessed audio capture, and wires one AudioEventForwarder as both its recorder and
 * measurement listener.
 */
package app.audio.pipeline

import android.annotation.SuppressLint
import android.media.AudioManager
import app.recording3.Recorder2
import app.recording3.RecorderFactory

object AudioCaptureFactory {
    private fun createRecorder(audioManager: AudioManager, artemisListenerFacade: AudioEventForwarder): Recorder2 {
        val unprocessedSourceSupported =
            isUnprocessedSourceSupported(audioManager)
        val recorder: Recorder2 = RecorderFactory.createRecorder(unprocessedSourceSupported)
        recorder.setRecorderListener(artemisListenerFacade)
        recorder.setMeasurementListener(artemisListenerFacade)
        return recorder
    }

    @SuppressLint("InlinedApi")
    private fun isUnprocessedSourceSupported(audioManager: AudioManager): Boolean {
        // getProperty may return null; comparing with the literal "true" turns null and any other
        // value, including "TRUE", into false.
        val supportProperty: String? = audioManager.getProperty(AudioManager.PROPERTY_SUPPORT_AUDIO_SOURCE_UNPROCESSED)
        return "true" == supportProperty
    }

    fun create(audioManager: AudioManager, artemisListenerFacade: AudioEventForwarder): Recorder2 {
        return createRecorder(audioManager, artemisListenerFacade)
    }
}

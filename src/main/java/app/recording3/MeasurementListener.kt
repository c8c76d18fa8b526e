package app.recording3

import app.media.AudioMeasurement

/**
 * Receives AudioMeasurement values and is registered through Recorder2.setMeasurementListener.
 */
interface MeasurementListener {
    fun onMeasurement(measure: AudioMeasurement)
}

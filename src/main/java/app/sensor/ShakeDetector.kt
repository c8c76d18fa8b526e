package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Reports a shake to [listener] once the accelerometer has seen [minMovesDetected] strong moves,
 * each within [MOVE_WINDOW_NANOS] of the one before.
 */
class ShakeDetector(private val listener: Listener) : SensorEventListener {

    interface Listener {
        fun onShuffle()
    }

    var minMovesDetected = DEFAULT_MIN_MOVES

    private var sensorManager: SensorManager? = null
    private var moves = 0
    private var lastMoveNanos = 0L

    /** Listens to the accelerometer; false when there is no sensor manager or no accelerometer. */
    fun start(sensorManager: SensorManager?, samplingPeriodUs: Int): Boolean {
        val accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return false
        this.sensorManager = sensorManager
        return sensorManager.registerListener(this, accelerometer, samplingPeriodUs)
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
        sensorManager = null
        moves = 0
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = Triple(event.values[0], event.values[1], event.values[2])
        if (x * x + y * y + z * z < MOVE_THRESHOLD * MOVE_THRESHOLD) return
        if (event.timestamp - lastMoveNanos > MOVE_WINDOW_NANOS) moves = 0
        lastMoveNanos = event.timestamp
        if (++moves >= minMovesDetected) {
            moves = 0
            listener.onShuffle()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    private companion object {
        const val DEFAULT_MIN_MOVES = 4
        /** Acceleration (m/s², gravity included) above which a sample counts as a move. */
        const val MOVE_THRESHOLD = 1.5f * SensorManager.GRAVITY_EARTH
        const val MOVE_WINDOW_NANOS = 500_000_000L
    }
}

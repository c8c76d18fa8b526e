/*
 * Relays audio measurements to two hot flows: one with each measurement's level list and one with
 * a clipping flag whose end is held back. Each onAudioMeasure call launches a coroutine on the
 * held scope. That coroutine emits the levels and then updates the clipping state. The pending end
 * signal is kept in clippingJob between measurements.
 */
package app.audio.measure

import app.media.AudioLevel
import app.media.AudioMeasurement
import app.scope.ScopeHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class InternalArtemisAudioMeasureObserver(
    private val coroutineScope: ScopeHolder,
) : AudioMeasureObserver {

    /**
     * With no replay or buffer, emit suspends until current collectors take the value, and a value
     * emitted with no collector is dropped.
     */
    private val measureEvents = MutableSharedFlow<List<AudioLevel>>()
    private val measures = measureEvents.asSharedFlow()

    override fun observeMeasures(): SharedFlow<List<AudioLevel>> {
        return measures
    }

    private val clippingEvents = MutableSharedFlow<Boolean>()
    private val clipping = clippingEvents.asSharedFlow()

    override fun observeClipping(): SharedFlow<Boolean> {
        return clipping
    }

    /**
     * Non-null while a delayed false is pending. A clipping measurement cancels it. Further
     * non-clipping measurements leave it running, so the second counts from the first non-clipping
     * one.
     */
    private var clippingJob: Job? = null

    // Clipping is reported at once; its end only after a second without clipping.
    private suspend fun handleClippingChanged(isClipping: Boolean) {
        if (isClipping) {
            clippingJob?.cancel()
            clippingJob = null

            clippingEvents.emit(true)
        } else {
            if(clippingJob == null) {
                clippingJob = coroutineScope.launch {
                    delay(1000)

                    clippingEvents.emit(false)

                    clippingJob = null
                }
            }
        }
    }

    fun onAudioMeasure(measure: AudioMeasurement) {
        coroutineScope.launch {
            measureEvents.emit(measure.audioLevels)

            handleClippingChanged(measure.isClipping)
        }
    }
}

/*
 * Contract for adding timed actions, reading current seconds and starting a countdown.
 */
package noise

import app.recording5.BackgroundNoiseCounterAction
import io.reactivex.Completable

interface NoiseScheduler {
    fun addAction(action: BackgroundNoiseCounterAction)
    fun getNowSeconds(): Long
    fun startCountdown(): Completable
}

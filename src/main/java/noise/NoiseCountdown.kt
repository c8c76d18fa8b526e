/*
 * Runs a countdown and fires registered callbacks at set delays within it, all on the computation
 * scheduler. addAction stores each action with its offset turned into a delay from the start.
 * Every subscription to startCountdown's Completable starts one end timer plus one timer per
 * stored action.
 */
package noise

import java.util.concurrent.TimeUnit
import app.recording5.BackgroundNoiseCounterAction
import app.rx.AppRxSchedulers
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import app.time.Clock
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class NoiseCountdown(private val appRxSchedulers: AppRxSchedulers) : NoiseScheduler {

    private val pendingActions = mutableListOf<BackgroundNoiseCounterAction>()

    override fun addAction(action: BackgroundNoiseCounterAction) {
        // Offsets not below the current seconds are only logged. Example: now 60 and offset 10
        // give a delay of 50.
        if (action.timeSeconds < getNowSeconds()) {
            // The action runs timeSeconds before the countdown ends
            pendingActions.add(BackgroundNoiseCounterAction(getNowSeconds() - action.timeSeconds, action.action))
        } else {
            Timber.e("Time should be smaller than noise duration")
        }
    }

    override fun getNowSeconds(): Long {
        // Truncates, so a timestamp of 2,500,000 microseconds gives 2.
        return TimeUnit.MICROSECONDS.toSeconds(Clock.timestamp)
    }

    // Starts the countdown; the returned source completes once the countdown has finished
    override fun startCountdown(): Completable {
        // Read when startCountdown is called, not when the Completable is subscribed.
        val timeSeconds = getNowSeconds()
        return Completable.create { emitter ->
            scheduleCountdown(timeSeconds, this, emitter)
        }
    }

    companion object {

        // Scheduling the counter and the background noise
        private fun scheduleCountdown(
            timeSeconds: Long,
            countdown: NoiseCountdown,
            emitter: CompletableEmitter
        ) {
            val disposable = CompositeDisposable()
            disposable.add(
                Completable.timer(
                    timeSeconds,
                    TimeUnit.SECONDS,
                    countdown.appRxSchedulers.computation
                ).subscribe(
                    {
                        emitter.onComplete()
                    },
                    {
                        // Only logged, and the emitter is not signalled here.
                        Timber.e("Error while background noise countdown: $it")
                    }
                )
            )

            // The list is read per subscription and never cleared, so every subscription schedules
            // all stored actions again.
            countdown.pendingActions.forEach { action ->
                disposable.add(
                    Completable.timer(
                        action.timeSeconds,
                        TimeUnit.SECONDS,
                        countdown.appRxSchedulers.computation
                    ).subscribe(
                        {
                            action.action()
                        },
                        {
                            Timber.e("Error while waiting to execute noise counter action: $it")
                        }
                    )
                )
            }

            // Disposing the subscriber cancels the end timer and all action timers together.
            emitter.setDisposable(disposable)
        }
    }
}

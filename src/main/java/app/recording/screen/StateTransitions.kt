/*
 * Picks the recording screen's next state from the current ScreenState subclass and the flags in
 * StateChangeConditions, and can rebuild a state with a different animation flag. Every Visibility
 * in a state takes its duration from animationDurationFor, so one withAnimation flag sets all
 * elements to 300 or to 0.
 */
package app.recording.screen

/**
 * Returns 300 when animating and 0 otherwise.
 */
private fun durationFor(withAnimation: Boolean) = if (withAnimation) 300 else 0
/**
 * A private top-level function is visible only in this file, so ScreenState in another file needs
 * this public wrapper.
 */
fun animationDurationFor(withAnimation: Boolean) = durationFor(withAnimation)

/**
 * Возвращает копию состояния с заданным значением withAnimation.
 */
fun ScreenState.restartWithAnimation(withAnimation: Boolean) =
    when (this) {
        is ScreenState.IntroState -> this.copy(withAnimation = withAnimation)
        is ScreenState.IdleState -> this.copy(withAnimation = withAnimation)
        is ScreenState.CountdownState -> this.copy(withAnimation = withAnimation)
        is ScreenState.RecordingState -> this.copy(withAnimation = withAnimation)
        is ScreenState.LastTrackStepState -> this.copy(withAnimation = withAnimation)
        is ScreenState.StoppingState -> this.copy(withAnimation = withAnimation)
    }

/**
 * Возвращает новое состояние на основе текущего состояния и условий.
 * @param conditions набор условий для определения следующего состояния
 * @param withAnimation включена ли анимация в следующем состоянии
 */
fun ScreenState.nextState(conditions: ScreenState.StateChangeConditions,
                          withAnimation: Boolean = true): ScreenState {
    // This when returns a value over a sealed class, so a new ScreenState subclass will not
    // compile until it gets a branch here.
    return when (this) {
        is ScreenState.IntroState -> ScreenState.IdleState(withAnimation)

        is ScreenState.IdleState -> {
            // isCountdownFinished is ignored here; only isCountdownEnabled decides.
            if (conditions.isCountdownEnabled) ScreenState.CountdownState(withAnimation)
            else ScreenState.RecordingState(withAnimation)
        }

        is ScreenState.CountdownState -> {
            // An unfinished countdown cancels back to IdleState.
            if (conditions.isCountdownFinished) ScreenState.RecordingState(withAnimation)
            else ScreenState.IdleState(withAnimation)
        }

        is ScreenState.RecordingState -> {
            // Interruption wins over the hint, so interrupted=true and hint=true yields IdleState.
            if (conditions.recordingInterrupted) ScreenState.IdleState(withAnimation)
            else if (conditions.recentTrackHintShouldBePresented) ScreenState.LastTrackStepState(withAnimation)
            else ScreenState.StoppingState(withAnimation)
        }

        is ScreenState.LastTrackStepState -> {
            // The hint flag is not checked in this state.
            if (conditions.recordingInterrupted) ScreenState.IdleState(withAnimation)
            else ScreenState.StoppingState(withAnimation)
        }

        is ScreenState.StoppingState -> ScreenState.IdleState(withAnimation)
    }
}

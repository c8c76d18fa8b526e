package app.recording.screen

/**
 * Animated states get a duration of 300; without animation it is 0.
 */
private fun durationFor(withAnimation: Boolean) = if (withAnimation) 300 else 0
/**
 * Public entry point that every ScreenState subclass uses for its durations.
 */
fun animationDurationFor(withAnimation: Boolean) = durationFor(withAnimation)

/**
 * Возвращает копию состояния с заданным значением withAnimation.
 */
fun ScreenState.restartWithAnimation(withAnimation: Boolean) =
    when (this) {
        is ScreenState.Intro -> this.copy(withAnimation = withAnimation)
        is ScreenState.Idle -> this.copy(withAnimation = withAnimation)
        is ScreenState.Countdown -> this.copy(withAnimation = withAnimation)
        is ScreenState.Recording -> this.copy(withAnimation = withAnimation)
        is ScreenState.LastTrackStep -> this.copy(withAnimation = withAnimation)
        is ScreenState.Stopping -> this.copy(withAnimation = withAnimation)
    }

/**
 * Возвращает новое состояние на основе текущего состояния и условий.
 * @param conditions набор условий для определения следующего состояния
 * @param withAnimation включена ли анимация в следующем состоянии
 */
fun ScreenState.nextState(conditions: ScreenState.StateChangeConditions,
                          withAnimation: Boolean = true): ScreenState {
    // Each state maps to one successor, and the when stays exhaustive over the sealed subclasses.
    return when (this) {
        is ScreenState.Intro -> ScreenState.Idle(withAnimation)

        is ScreenState.Idle -> {
            // With countdown disabled, Idle goes straight to Recording.
            if (conditions.isCountdownEnabled) ScreenState.Countdown(withAnimation)
            else ScreenState.Recording(withAnimation)
        }

        is ScreenState.Countdown -> {
            if (conditions.isCountdownFinished) ScreenState.Recording(withAnimation)
            else ScreenState.Idle(withAnimation)
        }

        is ScreenState.Recording -> {
            // Interruption is checked first, so it wins over the last-track hint.
            if (conditions.recordingInterrupted) ScreenState.Idle(withAnimation)
            else if (conditions.recentTrackHintShouldBePresented) ScreenState.LastTrackStep(withAnimation)
            else ScreenState.Stopping(withAnimation)
        }

        is ScreenState.LastTrackStep -> {
            // Without interruption, LastTrackStep always ends in Stopping.
            if (conditions.recordingInterrupted) ScreenState.Idle(withAnimation)
            else ScreenState.Stopping(withAnimation)
        }

        is ScreenState.Stopping -> ScreenState.Idle(withAnimation)
    }
}

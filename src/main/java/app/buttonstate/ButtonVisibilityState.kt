package app.buttonstate

/**
 * Visibility state of the button's content (text and progress bar).
 * Text represents the text of the button.
 * The progress bar replaces the text - they are mutually excluded.
 */
sealed class ButtonVisibilityState(
    private val buttonTextVisible: Boolean,
    private val progressBarVisible: Boolean
) {
    /**
     * ReadyState, IdleState and ButtonOnlyState all show the text and hide the progress bar. Only
     * ProgressOnlyState shows the bar.
     */
    object ReadyState : ButtonVisibilityState(true, false)

    object IdleState : ButtonVisibilityState(true, false)

    /**
     * Shows the progress bar only.
     */
    object ProgressOnlyState : ButtonVisibilityState(false, true)

    object ButtonOnlyState : ButtonVisibilityState(true, false)

    val isButtonTextVisible: Boolean get() = buttonTextVisible
    val isProgressBarVisible: Boolean get() = progressBarVisible
}

package app.transition

import androidx.transition.Transition

/** A transition listener that runs [onTransitionEnd] when the transition ends. */
class TransitionListenerAdapter(onTransitionEnd: (Transition) -> Unit) : androidx.transition.TransitionListenerAdapter() {
    private val onEnd = onTransitionEnd

    override fun onTransitionEnd(transition: Transition) = onEnd(transition)
}

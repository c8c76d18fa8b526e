/*
 * Two fixed sets of start and end alphas for a transition. FadeIn goes from half to full opacity
 * and FadeOut goes from full to half.
 */
package com.zalsalin.sessions.trackdetails

sealed class TransitionAlphas(
		val startRightArrowAlpha: Float,
		val startTextAlpha: Float,
		val startRingViewAlpha: Float,
		val startTimeTextAlpha: Float,
		val endLeftArrowAlpha: Float,
		val endTextAlpha: Float,
		val endRingViewAlpha: Float,
		val endTimeTextAlpha: Float
) {

	companion object

	object FadeIn : TransitionAlphas(0.5f, 0.5f, 0.5f, 0.5f, 1f, 1f, 1f, 1f)

	object FadeOut : TransitionAlphas(1f, 1f, 1f, 1f, 0.5f, 0.5f, 0.5f, 0.5f)
}

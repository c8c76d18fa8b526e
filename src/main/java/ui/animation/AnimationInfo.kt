package ui.animation

import android.animation.Animator

/**
 * Animation state holder with target visibility
 */
data class AnimationInfo(val animator: Animator, val targetVisible: Boolean)

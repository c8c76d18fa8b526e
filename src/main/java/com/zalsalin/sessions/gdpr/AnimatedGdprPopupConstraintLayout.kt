/*
 * A layout that queues view-swap animations into one shared AnimatorSet and plays them together.
 * rotateSwap and slideSwap each add the new view to the old view's parent, queue an outgoing and
 * an incoming animator, and when the outgoing animator ends they remove the old view and give its
 * id to the new one. Callers chain swaps and setAnimationEndListener, then call playAnimatorSet.
 * When the set ends, it is replaced with a fresh one and the end listener runs. Swaps have to be
 * queued before playAnimatorSet.
 */
package com.zalsalin.sessions.gdpr

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.sqrt

class AnimatedGdprPopupConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Reassigned after each run, so swaps queued later start a new set instead of replaying
     * earlier animators.
     */
    private var animatorSet = AnimatorSet()
    private var animationEndListener: (() -> Unit)? = null

    fun setAnimationEndListener(animationEndListener: () -> Unit): AnimatedGdprPopupConstraintLayout {
        this.animationEndListener = animationEndListener
        return this
    }

    fun rotateSwap(
        @IdRes oldViewId: Int,
        newView: View,
        duration: Long
    ): AnimatedGdprPopupConstraintLayout {
        // If no child has the id, the layout itself is treated as the old view, and the new view
        // is then added to this layout's parent.
        val oldView: View = findViewById(oldViewId) ?: this
        // Sharing the layout params puts the new view in the old view's slot.
        newView.layoutParams = oldView.layoutParams
        newView.rotation = 30f
        val parent: ViewGroup? = oldView.parent as? ViewGroup
        parent?.addView(newView)
        val desiredPivotX = oldView.width / 2f
        // Both views share a pivot below them, so they turn like spokes of one wheel. With width
        // 100 and height 50, the pivot is (50, 50 + 50 * 3.732 ≈ 236.6).
        val desiredPivotY = oldView.height + oldView.width / 2f * (2 + sqrt(3.0f))
        oldView.pivotX = desiredPivotX
        oldView.pivotY = desiredPivotY
        newView.pivotX = desiredPivotX
        newView.pivotY = desiredPivotY

        // The old view turns to -30 degrees while the new one turns from 30 to 0, so they swap
        // places across the shared pivot.
        val collapseAnimation = ObjectAnimator.ofFloat(oldView, View.ROTATION, -30.0f).apply {
            this.duration = duration
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    parent?.removeView(oldView)
                    // Handing over the id after removal lets a later swap find the new view with
                    // the same id.
                    newView.id = oldView.id
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
        }
        val expandAnimation =
            ObjectAnimator.ofFloat(newView, View.ROTATION, 0.0f).apply { this.duration = duration }

        // Each animator is added without a dependency, so all queued animators start together when
        // the set starts.
        animatorSet.playTogether(collapseAnimation)
        animatorSet.playTogether(expandAnimation)
        return this
    }

    fun slideSwap(
        @IdRes oldViewId: Int,
        newView: View,
        duration: Long
    ): AnimatedGdprPopupConstraintLayout {
        val oldView: View = findViewById(oldViewId) ?: this
        newView.layoutParams = oldView.layoutParams
        // Shifts the new view one layout width to the right. The incoming animator brings its
        // translation back to 0 while the old view slides to -width.
        newView.x += width
        val parent: ViewGroup? = oldView.parent as? ViewGroup
        parent?.addView(newView)

        val collapseAnimation =
            ObjectAnimator.ofFloat(oldView, View.TRANSLATION_X, -width.toFloat()).apply {
                this.duration = duration
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        parent?.removeView(oldView)
                        newView.id = oldView.id
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
            }
        val expandAnimation =
            ObjectAnimator.ofFloat(newView, View.TRANSLATION_X, 0.0f).apply { this.duration = duration }

        animatorSet.playTogether(collapseAnimation)
        animatorSet.playTogether(expandAnimation)
        return this
    }

    /**
     * Once cleared, the end of a running set no longer calls back.
     */
    fun clearAnimationEndListener() {
        animationEndListener = null
    }

    fun playAnimatorSet() {
        // The listener is attached to the current set only, which is then replaced when that set
        // ends.
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // The set is reset before the listener runs, so a listener that queues and plays
                // new swaps works on a fresh set.
                animatorSet = AnimatorSet()
                animationEndListener?.invoke()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        animatorSet.start()
    }

}

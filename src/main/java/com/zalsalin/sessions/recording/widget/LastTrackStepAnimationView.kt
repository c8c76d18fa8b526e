/*
 * A full-screen overlay that reveals a staged sequence of fading bands and hides it again with a
 * short fade-out. Both animator sets are built once from the inflated layout's child views and
 * reused for every show and hide. The overridden setVisibility drives them. Making the view
 * visible cancels the hide and plays the reveal. Any other value plays the hide, whose end
 * listener finally sets the view to GONE. playInAnimation and getCurrentInAnimationTime let a
 * caller start the reveal part-way through.
 */
package com.zalsalin.sessions.recording.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.ids2.LayoutIds
import app.ids2.ViewIds

class LastTrackStepAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    val soundMarkImageView: ThresholdAnimationView

    /**
     * The in set reveals the view and the out set hides it; both are filled once in init.
     */
    private val inAnimatorSet = AnimatorSet()
    private val outAnimatorSet = AnimatorSet()
    /**
     * Set to 5200, the end of the latest in animator: the dismiss fade starts at 4700 and runs for
     * 500.
     */
    private val inAnimationDuration: Long

    init {
        LayoutInflater.from(context).inflate(LayoutIds.lastTrackStepAnimation, this, true)

        soundMarkImageView = requireViewById<ThresholdAnimationView>(ViewIds.soundMark)
        soundMarkImageView.withFadeOut = false
        val dismissView = requireViewById<View>(ViewIds.dismiss)
        // The click goes through the overridden setVisibility, so the out animation plays instead
        // of an instant hide.
        dismissView.setOnClickListener { v -> hideOnClick(v) }

        val animatorList = ArrayList<ObjectAnimator>(34)
        val animatorListHide = ArrayList<ObjectAnimator>(26)
        val blackPaintView = requireViewById<View>(ViewIds.blackPaint)

        val firstBand = arrayListOf<View>(
            requireViewById(ViewIds.firstBand1),
            requireViewById<View>(ViewIds.firstBand2),
            requireViewById(ViewIds.firstBand3),
            requireViewById(ViewIds.firstBand4),
            requireViewById<View>(ViewIds.firstBand5),
            requireViewById(ViewIds.firstBand6),
            requireViewById(ViewIds.firstBand7),
            requireViewById<View>(ViewIds.firstBand8)
        )
        val firstBandGrey = arrayListOf<View>(
            requireViewById(ViewIds.firstBandGrey1),
            requireViewById<View>(ViewIds.firstBandGrey2),
            requireViewById(ViewIds.firstBandGrey3),
            requireViewById(ViewIds.firstBandGrey4),
            requireViewById<View>(ViewIds.firstBandGrey5),
            requireViewById(ViewIds.firstBandGrey6),
            requireViewById(ViewIds.firstBandGrey7),
            requireViewById<View>(ViewIds.firstBandGrey8)
        )
        val secondBandGrey = arrayListOf<View>(
            requireViewById(ViewIds.secondBandGrey1),
            requireViewById<View>(ViewIds.secondBandGrey2),
            requireViewById(ViewIds.secondBandGrey3),
            requireViewById(ViewIds.secondBandGrey4),
            requireViewById<View>(ViewIds.secondBandGrey5),
            requireViewById(ViewIds.secondBandGrey6),
            requireViewById(ViewIds.secondBandGrey7),
            requireViewById<View>(ViewIds.secondBandGrey8)
        )

        // The root view fades in first over 100 ms, then the black paint starts at 800 ms.
        animatorList.add(createFadeAnimator(this, 1f, 100, 0))
        animatorList.add(createFadeAnimator(blackPaintView, 1f, 300, 800))

        for (bandView in firstBand) {
            animatorList.add(createFadeAnimator(bandView, 1f, 400, 1100))
        }

        // The grey second band first fades only to 0.25 at 1100 ms, then the stagger loop below
        // takes it to full alpha.
        for (bandView in secondBandGrey) {
            animatorList.add(createFadeAnimator(bandView, 0.25f, 400, 1100))
        }

        // The stagger is 300 ms per band: i = 0 starts at 1500 ms, and i = 7 starts at 3600 ms and
        // ends at 4100 ms.
        for (i in 0..7) {
            val viewAlpha = firstBandGrey[i]
            animatorList.add(createFadeAnimator(viewAlpha, 1f, 500, (1500 + i * 300).toLong()))
        }

        for (i in 0..7) {
            val viewAlpha = secondBandGrey[i]
            animatorList.add(createFadeAnimator(viewAlpha, 1f, 500, (1500 + i * 300).toLong()))
        }

        animatorList.add(createFadeAnimator(dismissView, 1f, 500, 4700))
        // The children fade out within 300 ms, and the root fades from 300 to 400 ms, so the whole
        // set ends at 400 ms.
        animatorListHide.add(createFadeAnimator(this, 0f, 100, 300))
        animatorListHide.add(createFadeAnimator(blackPaintView, 0f, 300, 0))

        for (bandView in firstBand) {
            animatorListHide.add(createFadeAnimator(bandView, 0f, 300, 0))
        }

        for (bandView in secondBandGrey) {
            animatorListHide.add(createFadeAnimator(bandView, 0f, 300, 0))
        }

        for (bandView in firstBandGrey) {
            animatorListHide.add(createFadeAnimator(bandView, 0f, 300, 0))
        }

        animatorListHide.add(createFadeAnimator(dismissView, 0f, 300, 0))

        inAnimatorSet.playTogether(*animatorList.toTypedArray())
        outAnimatorSet.playTogether(*animatorListHide.toTypedArray())
        // super is called to bypass the override, which would otherwise start the out animation
        // again. This listener also fires when the set is cancelled.
        outAnimatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super@LastTrackStepAnimationView.setVisibility(View.GONE)
            }
        })
        inAnimationDuration = 5200L
    }

    private fun hideOnClick(view: View) {
        visibility = 8
    }

    private fun createFadeAnimator(
        view: View,
        destinationAlpha: Float,
        duration: Long,
        offset: Long
    ): ObjectAnimator {
        // With a single value, the fade starts from the view's current alpha, which is why the
        // show paths reset the root alpha to 0 first.
        val animator = ObjectAnimator.ofFloat(view, ALPHA, destinationAlpha)
        animator.duration = duration
        animator.startDelay = offset
        animator.interpolator = AccelerateDecelerateInterpolator()
        return animator
    }

    /**
     * The view is shown through super to skip the override. The in set is cancelled and then
     * seeked to playTime, so the reveal resumes from that point rather than from zero.
     */
    fun playInAnimation(playTime: Long) {
        this.alpha = 0f
        super.setVisibility(View.VISIBLE)
        soundMarkImageView.stopAnimation(true)
        soundMarkImageView.visibility = View.VISIBLE
        inAnimatorSet.cancel()
        inAnimatorSet.currentPlayTime = playTime
        inAnimatorSet.start()
    }

    /**
     * When the in set is not running, whether finished or never started, this reports the full
     * duration; passing that back to playInAnimation seeks to the end state.
     */
    fun getCurrentInAnimationTime() =
        if (inAnimatorSet.isRunning) inAnimatorSet.currentPlayTime
        else inAnimationDuration

    /**
     * No click listener is set on the view. Instead, the listener runs after a completed hide.
     * Each call adds another out-set listener, and earlier ones stay registered.
     */
    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        outAnimatorSet.addListener(object : Animator.AnimatorListener {
            var cancelled = false
            override fun onAnimationCancel(animator: Animator) { cancelled = true }
            override fun onAnimationEnd(animator: Animator) {
                // cancel() calls onAnimationCancel and then onAnimationEnd. The flag skips that
                // one end callback and is reset for the next run.
                if (cancelled) { cancelled = false; return }
                super@LastTrackStepAnimationView.setVisibility(8)
                clickListener?.onClick(this@LastTrackStepAnimationView)
            }
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationStart(animator: Animator) {}
        })
    }

    override fun setVisibility(visibility: Int) {
        // The view stays VISIBLE while the hide runs, so a VISIBLE request during a hide still
        // gets through and restarts the reveal.
        if (this.visibility == visibility && !outAnimatorSet.isRunning) return

        if (visibility == View.VISIBLE) {
            // This must come before super.setVisibility: cancelling fires the end listener that
            // sets GONE, and the next line undoes that.
            outAnimatorSet.cancel()
            this.alpha = 0f
            super.setVisibility(visibility)
            soundMarkImageView.visibility = View.VISIBLE
            inAnimatorSet.start()
        } else {
            // Both INVISIBLE and GONE play the out animation, and either way the view ends as
            // GONE.
            inAnimatorSet.cancel()
            soundMarkImageView.visibility = View.INVISIBLE
            outAnimatorSet.start()
        }
    }
}

/*
 * Static helpers, exposed to Java through @JvmStatic, bind data to Android views: fades, switch
 * state, MotionLayout constraint sets, images, dates, track times and clicks. The only state they
 * share is an AnimationInfo tag stored on each view under its own id. animateVisibility writes
 * that tag before starting a fade and reads it to skip duplicate requests and to cancel a running
 * fade. The fade listeners replace the tag when the animation starts and clear it when the
 * animation ends or is cancelled, and onAnimationEnd reads a null tag as a cancellation.
 */
package app.ui.binding2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import app.format.DurationFormatter
import click.setOnClick
import com.squareup.picasso.Picasso
import conversions.nanosToSeconds
import app.time.secondsToMicros
import org.threeten.bp.format.DateTimeFormatter as DateFormatter
import org.threeten.bp.Duration as TimeDifference
import org.threeten.bp.OffsetDateTime as TrackDate
import java.io.File
import kotlin.math.roundToLong
import app.ui.view.setVisible

object ViewUtils {

    // Stored as the view's tag to track the visibility animation in progress
    private class AnimationInfo(val animator: Animator?, val targetVisiblity: Int) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is AnimationInfo) return false

            if (this.animator != other.animator) return false

            if (this.targetVisiblity != other.targetVisiblity) return false

            return true
        }

        override fun hashCode(): Int {
            var result = animator?.hashCode() ?: 0
            result = 31 * result + Integer.hashCode(targetVisiblity)
            return result
        }

        override fun toString(): String {
            return "AnimationInfo(animator=$animator, targetVisiblity=$targetVisiblity)"
        }
    }

    /**
     * Fades alpha to 1 or 0. VISIBLE is applied before a fade-in, but any other value is applied
     * only after a fade-out ends without being cancelled. block gets cancelled=true when
     * onAnimationCancel has already cleared the tag.
     */
    @JvmStatic
    fun animateVisibility(
            view: View,
            visibility: Int,
            animatedVisibilityDuration: Int,
            animatedVisibilityDelay: Int = 0,
            block: ((cancelled: Boolean) -> Unit)? = null
    ) {
        // A request whose target matches the one already stored is ignored. For example, asking
        // for GONE twice during a fade-out leaves the first fade and its block untouched.
        val info = view.getTag(view.id) as? AnimationInfo
        if (info?.targetVisiblity == visibility) return

        // With no frames to play the visibility is set at once; the zero-length animation below
        // still cancels a running fade, sets the alpha and calls block once when it ends.
        if (animatedVisibilityDuration == 0 && (view.visibility != visibility)) {
            view.visibility = visibility
        }

        // Cancelling runs the old listener's onAnimationCancel, which clears the tag, and then its
        // onAnimationEnd, which reports cancelled=true to the old block. All of this happens
        // before the new tag is set.
        info?.let { i ->
            if (i.animator?.isRunning == true) {
                i.animator.cancel()
            }
        }


        // A placeholder without an animator records the target at once. A repeat call that arrives
        // during the start delay is therefore still skipped, and onAnimationStart later swaps in
        // the real animator.
        view.setTag(view.id, AnimationInfo(null, visibility))
        if (visibility == View.VISIBLE) {
            // The view has to be shown for the fade-in to be seen, so only alpha is animated after
            // this.
            view.visibility = visibility
            view.animate()
                    .alpha(1f)
                    .setDuration(animatedVisibilityDuration.toLong())
                    .setStartDelay(animatedVisibilityDelay.toLong())
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationCancel(animation: Animator) {
                            super.onAnimationCancel(animation)
                            view.setTag(view.id, null)
                        }

                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            view.setTag(view.id, AnimationInfo(animation, visibility))
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // If the tag is still set, the fade finished normally. Clearing the
                            // tag keeps a later call with the same target from being skipped as a
                            // duplicate.
                            val cancelled = view.getTag(view.id) == null
                            if (!cancelled) {
                                view.setTag(view.id, null)
                            }
                            block?.invoke(cancelled)
                        }
                    })
                    .start()
        } else {
            // Visibility stays as it is while fading out, so the view keeps its space until
            // onAnimationEnd.
            view.animate()
                    .alpha(0f)
                    .setDuration(animatedVisibilityDuration.toLong())
                    .setStartDelay(animatedVisibilityDelay.toLong())
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationCancel(animation: Animator) {
                            super.onAnimationCancel(animation)
                            view.setTag(view.id, null)
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            val cancelled = view.getTag(view.id) == null
                            if (!cancelled) {
                                // A cancelled fade-out leaves the view visible at whatever alpha
                                // it had reached.
                                view.visibility = visibility
                                view.setTag(view.id, null)
                            }

                            block?.invoke(cancelled)
                        }

                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            view.setTag(view.id, AnimationInfo(animation, visibility))
                        }
                    })
                    .start()
        }
    }

    @JvmStatic
    fun setSwitchChecked(switchView: Switch, checked: Boolean) {
        switchView.isChecked = checked
        // Jumping the drawables skips the thumb's toggle animation, so a bound value appears in
        // place at once.
        switchView.jumpDrawablesToCurrentState()
    }

    /**
     * Acts only when the parent is a MotionLayout. It writes the width, truncated toward zero
     * (120.7f becomes 120), into every constraint set and applies each set to the layout. Any
     * other parent leaves the view unchanged.
     */
    @JvmStatic
    fun setConstrainedWidth(view: View, width: Float) {
        if (view.parent is MotionLayout) {
            val layout = view.parent as MotionLayout
            val constraintSetIds = layout.constraintSetIds
            for (constraintSetId in constraintSetIds) {
                val set = layout.getConstraintSet(constraintSetId)
                set.constrainWidth(view.id, width.toInt())
                set.applyTo(layout)
            }
        }
    }

    @JvmStatic
    fun loadImage(view: ImageView, filePath: String?) {
        filePath?.let {
            Picasso.get().run {
                load(File(it)).fit().centerCrop().into(view)
            }
        }
    }

    @JvmStatic
    fun setDateTimeText(view: TextView, offsetDateTime: TrackDate?) {
        offsetDateTime?.let {
            // The pattern gives the abbreviated month, a comma, the weekday and the day of month,
            // then 12-hour time with AM/PM. A null date leaves the old text.
            view.text = it.format(DateFormatter.ofPattern("MMM, E d — h:mma"))
        }
    }

    @JvmStatic
    fun setClickListener(view: View, listener: View.OnClickListener?) {
        // A null listener removes click handling. Otherwise the listener is wrapped through
        // setOnClick and always receives this view.
        if (listener == null) view.setOnClickListener(null) else view.setOnClick { listener.onClick(view) }
    }

    @JvmStatic
    fun setOnClick(view: View, listener: View.OnClickListener?) = setClickListener(view, listener)

    @JvmStatic
    fun setShortDateText(view: TextView, offsetDateTime: TrackDate?) {
        offsetDateTime?.let {
            // The short date is followed by the separator " |", and a null date leaves the text
            // unchanged.
            view.text = it.format(DateFormatter.ofPattern("MMM, E d")) + " |"
        }
    }

    @JvmStatic
    fun setTrackDuration(view: TextView, trackDurationUs: Long?) {
        // A null duration becomes 1 µs, and formatTrackTime then raises it to 1 ms. 1 ms rounds to
        // 0 seconds, so the view still gets text.
        formatTrackTime(view, trackDurationUs ?: 1L, 1)
    }

    @JvmStatic
    fun setTrackPosition(view: TextView, trackPosition: Float?) {
        // A null position becomes 0 µs, and a minVal of 0 lets it show 0 seconds.
        formatTrackTime(view, trackPosition?.secondsToMicros() ?: 0L, 0)
    }

    /**
     * Truncates microseconds to whole milliseconds, raises the result to at least minVal, and then
     * rounds the seconds half up. 2,499,999 µs becomes 2,499 ms and 2.499 s, which rounds to 2,
     * while 2,500,000 µs becomes 2.5 s, which rounds to 3.
     */
    private fun formatTrackTime(view: TextView, trackDurationUs: Long, minVal: Long) {
        val nearestSecond: Long =
            nanosToSeconds(
                TimeDifference.ofMillis((trackDurationUs / 1000L).coerceAtLeast(minVal))
                    .toNanos()
            ).roundToLong()

        view.text = nearestSecond.run { DurationFormatter.formatSeconds(this) }
    }

    @JvmStatic
    fun setConstraintVisible(view: View, visible: Boolean) {
        if (view.parent is MotionLayout) {
            val layout = view.parent as MotionLayout
            val constraintSetIds = layout.constraintSetIds
            for (constraintSetId in constraintSetIds) {
                val set = layout.getConstraintSet(constraintSetId)
                if (visible) {
                    set.setVisibility(view.id,
                            View.VISIBLE)
                } else {
                    set.setVisibility(view.id,
                            View.INVISIBLE)
                }
                set.applyTo(layout)
            }
        }
    }

    @JvmStatic
    fun setVisible(view: View, isVisible: Boolean) = view.setVisible(isVisible)
}

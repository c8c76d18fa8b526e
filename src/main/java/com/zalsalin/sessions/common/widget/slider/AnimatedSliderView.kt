/*
 * A layout that inflates a slider, a Lottie animation view and a background view, and keeps the
 * last two in step with the slider's progress. Each progress change runs through seekBarListener,
 * which swaps the background, resizes the Lottie view and forwards the value to onValueChanged.
 * Setup restores the slider's starting progress, then waits for the first layout pass before
 * sizing and playing the animation. It also clears the callback once the view is detached.
 */
package com.zalsalin.sessions.common.widget.slider

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.slider.SliderView
import resources.R

class AnimatedSliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var pendingProgress = 0

    var onValueChanged: ((progress: Int) -> Unit)? = null
    /**
     * The setter writes straight to the slider, so a changed value also reaches seekBarListener
     * and updates the background, the Lottie width and the callback.
     */
    var progressValue: Int
        get() = slider.progress
        set(value) {
            pendingProgress = value
            slider.progress = value
        }

    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        // Order matters only for visuals: the view state is updated before outside code is told
        // about the new value.
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            updateBackground(progress)
            updateLottieWidth(progress)
            onValueChanged?.invoke(progress)
        }
    }

    private val slider: SliderView
    private val lottieView: LottieAnimationView
    private val backgroundView: View

    private val activeBackground: Drawable?
    private val inactiveBackground: Drawable?

    init {
        LayoutInflater.from(context).inflate(R.layout.view_animated_slider, this, true)

        slider = requireViewById(R.id.slider_value)
        lottieView = requireViewById(R.id.slider_lottie_view)
        backgroundView = requireViewById(R.id.slider_background)

        activeBackground = AppCompatResources.getDrawable(context, R.drawable.slider_widget_background_active)
        inactiveBackground = AppCompatResources.getDrawable(context, R.drawable.slider_widget_background_inactive)

        // The listener is registered before the progress is restored, so the restored value
        // already sets the right background. onValueChanged is still null at this point, so
        // nothing outside is notified.
        slider.setOnSeekBarChangeListener(seekBarListener)
        restoreInitialProgress()

        // delay adjusting the Lottie width and starting animation until layouting is completed
        if (!isLaidOut || isLayoutRequested) {
            // One-shot listener that removes itself on the first layout. Before layout the slider
            // width is 0, which would make the computed Lottie width 0.
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    l: Int,
                    t: Int,
                    r: Int,
                    b: Int,
                    oldL: Int,
                    oldT: Int,
                    oldR: Int,
                    oldB: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    updateLottieWidth(slider.progress)
                    lottieView.playAnimation()
                }
            })
        } else {
            updateLottieWidth(slider.progress)
            lottieView.playAnimation()
        }

        // If the view is already attached, the callback is cleared at once. Otherwise it is
        // cleared on the first detach, and that listener then removes itself.
        if (isAttachedToWindow) {
            onValueChanged = null
        } else {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}

                override fun onViewDetachedFromWindow(v: View) {
                    removeOnAttachStateChangeListener(this)
                    onValueChanged = null
                }
            })
        }
    }

    private fun updateBackground(progress: Int) {
        // Only progress 0 counts as inactive; every other value shows the active background.
        backgroundView.background = if (0 == progress) {
            inactiveBackground
        } else {
            activeBackground
        }
    }

    private fun updateLottieWidth(progress: Int) {
        // Integer division. With width 350, max 100 and minValue 0 this gives 3 px per step, and
        // progress 40 then gives 3 * 60 = 180 px. The Lottie view covers the part to the right of
        // the thumb.
        val onePercentWidth = slider.width / (slider.max - slider.minValue)
        val params = lottieView.layoutParams
        params.width = onePercentWidth * (slider.max - progress)
        lottieView.layoutParams = params
    }

    private fun restoreInitialProgress() = with(slider) {
        // With initialProgress 20 and minValue 10 the slider starts at progress 10, since progress
        // is counted from minValue.
        progress = initialProgress - minValue
    }

    fun setSliderAccessibility(@StringRes contentDescriptionId: Int) = with(slider) {
        // The string is resolved with the outer view's context, not the slider's.
        contentDescription = this@AnimatedSliderView.context.getString(contentDescriptionId)
    }
}

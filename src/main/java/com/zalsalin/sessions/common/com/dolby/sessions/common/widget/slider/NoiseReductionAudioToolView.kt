/*
 * Combines a SliderView with a value text, a status word, a Lottie animation sized like the
 * slider, and a fill layout whose width is proportional to the part of the range still above the
 * current progress. Progress is an offset from the slider's minValue, and progress 0 is treated as
 * off. The init block sets sizes and the starting position before it attaches the seek bar
 * listener, so those first steps fire no callbacks. After that, each progress change updates the
 * background, the status text and the fill width, then passes the offset to onValueChanged. The
 * animation starts once the view has been laid out.
 */
package com.zalsalin.sessions.common.com.dolby.sessions.common.widget.slider

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import common.R
import androidx.appcompat.content.res.AppCompatResources

class NoiseReductionAudioToolView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Exposes the slider's offset progress; setting a different value goes through the listener,
     * which refreshes every part of the view.
     */
    var level: Int = 0
        get() = slider.progress
        set(value) {
            field = value
            slider.progress = value
        }

    var onValueChanged: ((Int) -> Unit)? = null

    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            updateBackground(progress)
            updateStatusText(progress)
            updateFillWidth(progress)
            onValueChanged?.invoke(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) { /* Do Nothing */ }

        override fun onStopTrackingTouch(seekBar: SeekBar?) { /* Do Nothing */ }
    }

    private val slider: SliderView
    private val valueText: TextView
    private val animationView: LottieAnimationView
    private val fillLayout: ConstraintLayout
    private val backgroundView: View
    private val activeBackground: Drawable?
    private val inactiveBackground: Drawable?
    private val statusText: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.audio_tool_noise_reduction_level_slider_view, this, true)
        slider = requireViewById(R.id.noiseReductionSeekBar)
        valueText = requireViewById(R.id.noiseReductionValueText)
        animationView = requireViewById(R.id.animationView)
        fillLayout = requireViewById(R.id.fillLayout)
        backgroundView = requireViewById(R.id.noiseReductionBackgroundView)
        activeBackground = AppCompatResources.getDrawable(context, R.drawable.bg_reset_btn)
        inactiveBackground = AppCompatResources.getDrawable(context, R.drawable.bg_inactive_reset_btn)
        statusText = requireViewById(R.id.txtStatus)
        fitAnimationToSlider()
        resetSlider()
        // The slider may have no width yet during init, so this first pass can give a width of 0;
        // the layout listener below recomputes once the slider's width changes.
        updateFillWidth(slider.progress)
        // Only a change in width matters, because the fill is derived from slider.width alone.
        slider.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            if (right - left != oldRight - oldLeft) updateFillWidth(slider.progress)
        }
        slider.setOnSeekBarChangeListener(seekBarListener)
        slider.contentDescription = resources.getString(R.string.noiseReductionSliderDescription)

        // If a settled layout already exists, the animation plays at once. Otherwise a one-shot
        // listener plays it after the next layout pass, removing itself first so later layouts do
        // not restart it.
        if (isLaidOut && !isLayoutRequested) {
            animationView.playAnimation()
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    view.removeOnLayoutChangeListener(this)
                    animationView.playAnimation()
                }
            })
        }
    }

    /**
     * Progress 0 means off: the inactive background and the off string. Any other progress shows
     * the active background and progress plus minValue; for example, minValue 1 and progress 4
     * show 5.
     */
    private fun updateBackground(progress: Int) {
        when (progress) {
            0 -> {
                backgroundView.background = inactiveBackground
                valueText.text = context.getString(R.string.off)
            }
            else -> {
                backgroundView.background = activeBackground
                valueText.text = (progress + slider.minValue).toString()
            }
        }
    }

    private fun updateFillWidth(progress: Int) {
        // Integer division: with a slider width of 300 and max 10, each step is 30 px, so progress
        // 4 leaves a fill of (10 - 4) * 30 = 180. Any remainder is dropped, so the fill never
        // exceeds the slider width.
        val perProgressWidth = slider.width / slider.max

        fillLayout.layoutParams = fillLayout.layoutParams.apply {
            width = (slider.max - progress) * perProgressWidth
        }
    }

    private fun resetSlider() {
        // Runs before the listener is attached, so the label is set directly to initialProgress,
        // the value this offset stands for.
        slider.progress = slider.initialProgress - slider.minValue
        valueText.text = slider.initialProgress.toString()
    }

    /**
     * Copies the slider's declared layout sizes, so MATCH_PARENT or WRAP_CONTENT carry over as
     * those constants rather than as measured pixels.
     */
    private fun fitAnimationToSlider() {
        animationView.layoutParams = animationView.layoutParams.apply {
            height = slider.layoutParams.height
            width = slider.layoutParams.width
        }
    }

    /**
     * Compares the offset progress with slider.minValue and slider.maxValue directly. Equal to
     * minValue gives the light label with the noise-reduction-off description, equal to maxValue
     * gives strong, and anything else gives medium. The status text is set only from the listener,
     * so it keeps its inflated text until the first progress change.
     */
    private fun updateStatusText(progress: Int) {
        when (progress) {
            slider.minValue -> {
                statusText.text = resources.getString(R.string.light)
                statusText.contentDescription = resources.getString(R.string.noiseReductionValueOffText)
            }
            slider.maxValue -> {
                statusText.text = resources.getString(R.string.strong)
                statusText.contentDescription = resources.getString(R.string.strong)
            }
            else -> {
                statusText.text = resources.getString(R.string.medium)
                statusText.contentDescription = resources.getString(R.string.medium)
            }
        }
    }
}

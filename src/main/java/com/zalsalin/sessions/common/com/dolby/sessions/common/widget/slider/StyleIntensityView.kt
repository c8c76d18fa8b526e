package com.zalsalin.sessions.common.com.dolby.sessions.common.widget.slider

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.fragment.CommonIds
import app.fragment.DrawableRes
import app.fragment.IdResources
import androidx.appcompat.content.res.AppCompatResources

/**
 * The [ConstraintLayout] that contains the [SliderView] used for the Intensity Slider
 */
class StyleIntensityView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** The visual indicator showing the current level */
    private val indicatorView: View

    /** The [TextView] that is used to show the slider's value on the [indicatorView] */
    private val valueText: TextView

    /** The [SliderView] that is used for the slider functionality */
    private val slider: SliderView

    /** [Drawable] for showing a > 0 value on the [indicatorView] */
    private val activeDrawable: Drawable?

    /** [Drawable] for showing a value 0 on the [indicatorView] */
    private val zeroDrawable: Drawable?

    /** Level that was last set through [level]. */
    private var currentLevel: Int = 0

    /** Callback that can be set by the user to get notified about [level] changes */
    var onValueChanged: ((level: Int) -> Unit)? = null

    init {
        // The view must be attached here first, because the findViewById calls below look up the
        // inflated children.
        LayoutInflater.from(context).inflate(CommonIds.h, this, true)

        slider = requireViewById(IdResources.x)
        valueText = requireViewById(IdResources.I)
        indicatorView = requireViewById(IdResources.w)
        activeDrawable = AppCompatResources.getDrawable(context, DrawableRes.r)
        zeroDrawable = AppCompatResources.getDrawable(context, DrawableRes.s)
        // This runs before the listener is attached, so the initial value neither calls
        // updateIndicator nor notifies onValueChanged.
        applyInitialProgress()

        slider.setOnSeekBarChangeListener(SeekBarProgressListener())
    }

    /**
     * The current progress of the slider.
     *
     * Setting it also stores the value in [currentLevel].
     */
    var level: Int
        get() = slider.progress
        set(level) {
            currentLevel = level
            slider.progress = level
        }

    /**
     * Sets the content description of the slider.
     *
     * @param contentDescription Text that TalkBack will read out to the user.
     */
    fun setSliderContentDescription(contentDescription: String) {
        slider.contentDescription = contentDescription
    }

    /**
     * Updates the indicator based on the current [progress] of the [slider].
     *
     * @param progress The current progress of the [slider].
     */
    private fun updateIndicator(progress: Int) {
        // The zero drawable marks progress 0, which is the slider's minimum value, not necessarily
        // a shown 0.
        indicatorView.background = if (progress == 0) {
            zeroDrawable
        } else {
            activeDrawable
        }

        // Progress counts from the slider's minimum, so the text adds it back: progress 0 with
        // minValue 1 shows 1.
        valueText.text = (progress + slider.minValue).toString()
    }

    /**
     * Updates the [slider]s current progress and the [valueText] view based on the config values
     * of the [slider].
     */
    private fun applyInitialProgress() {
        // Progress is zero-based from minValue: initialProgress 5 with minValue 1 gives progress
        // 4, while the text shows 5.
        slider.progress = slider.initialProgress - slider.minValue
        valueText.text = slider.initialProgress.toString()
    }

    /** Implementation of the [SeekBar.OnSeekBarChangeListener] that updates the indicator and notifies [onValueChanged] */
    private inner class SeekBarProgressListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            updateIndicator(progress)
            // This passes the raw zero-based progress, not the shown value. Since fromUser is
            // ignored, setting level also notifies.
            onValueChanged?.invoke(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }
}

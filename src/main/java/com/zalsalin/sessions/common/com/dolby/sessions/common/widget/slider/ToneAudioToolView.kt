/*
 * Wraps a SliderView around a midpoint and mirrors its state in the view. Values above the
 * midpoint show a plus sign, the background is inactive only at the midpoint, and a description
 * text comes from the toneDescriptionText attribute. The description is read after the child views
 * are found and is applied to both the text view and the slider's content description. The seek
 * bar listener is attached before initSlider, so a changed starting progress can reach it while
 * midProgress is still 0. initSlider then rewrites the label, sets midProgress and redraws the
 * background directly, and each later change reaches onValueChanged as the offset progress.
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
import common.R
import androidx.appcompat.content.res.AppCompatResources

class ToneAudioToolView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var midProgress = 0

    /**
     * Null when the attribute is not set, because getString then returns null.
     */
    private var description: String? = ""

    /**
     * The slider's offset progress; the getter ignores the backing field.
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
            updateLabel(progress)
            onValueChanged?.invoke(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) { /* Do Nothing */ }

        override fun onStopTrackingTouch(seekBar: SeekBar?) { /* Do Nothing */ }
    }

    private val slider: SliderView
    private val backgroundView: View
    private val valueText: TextView
    private val descriptionText: TextView
    private val activeBackground: Drawable?
    private val inactiveBackground: Drawable?

    init {
        LayoutInflater.from(context).inflate(R.layout.audio_tool_tone_level_slider_view, this, true)
        slider = requireViewById(R.id.tone_slider)
        backgroundView = requireViewById(R.id.toneBackgroundView)
        valueText = requireViewById(R.id.toneValueText)
        descriptionText = requireViewById(R.id.description)
        activeBackground = AppCompatResources.getDrawable(context, R.drawable.bg_reset_btn)
        inactiveBackground = AppCompatResources.getDrawable(context, R.drawable.bg_inactive_reset_btn)
        readAttributes(attrs)
        applyDescription()
        slider.setOnSeekBarChangeListener(seekBarListener)
        initSlider()
    }

    /**
     * Example: minValue -6 and maxValue 6 give midProgress 6; progress 9 shows +3, progress 6
     * shows 0 and progress 2 shows -4.
     */
    private fun updateLabel(progress: Int) {
        val levelText = (slider.minValue + progress).toString()
        val leveltextWithSymbol = PLUS + levelText

        valueText.text = when {
            progress <= midProgress -> levelText
            else -> leveltextWithSymbol
        }
    }

    /**
     * Inactive only at the midpoint, such as progress 6 in the range above; every other position
     * uses the active drawable.
     */
    private fun updateBackground(progress: Int) {
        backgroundView.background = when (progress) {
            midProgress -> inactiveBackground
            else -> activeBackground
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        with(context.theme.obtainStyledAttributes(attrs, R.styleable.ToneAudioToolView, 0, 0)) {
            try {
                description = getString(R.styleable.ToneAudioToolView_toneDescriptionText)
            } finally {
                recycle()
            }
        }
    }

    private fun initSlider() {
        slider.progress = slider.initialProgress - slider.minValue
        valueText.text = slider.initialProgress.toString()
        midProgress = (slider.maxValue - slider.minValue) / 2
        // Called directly because midProgress was still 0 during any callback triggered by the
        // progress change above.
        updateBackground(slider.progress)
    }

    private fun applyDescription() {
        descriptionText.text = description
        slider.contentDescription = description
    }

    /**
     * Replaces only the slider's content description set by applyDescription; the visible
     * description text stays unchanged.
     */
    fun setSliderContentDescription(contentDescription: String) {
        slider.contentDescription = contentDescription
    }

    companion object {
        private const val PLUS = "+"
    }
}

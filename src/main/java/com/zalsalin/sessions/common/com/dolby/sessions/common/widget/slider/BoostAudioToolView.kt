/*
 * Wraps a SliderView in an inflated layout and mirrors its progress in a text label and in a
 * background that switches between an active and an inactive drawable. The slider's progress is an
 * offset from minValue, so progress 0 stands for minValue, and the label adds minValue back before
 * showing it. Every progress change, from touch or from the level setter, goes through one
 * listener. That listener refreshes the background and the label, then passes the raw offset to
 * onValueChanged. The listener is attached before initProgress, so a changed starting position can
 * reach it; initProgress then rewrites the label and sets midProgress.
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

class BoostAudioToolView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Half of the slider's range in offset units; progress above it gets a plus sign. It stays 0
     * until initProgress runs.
     */
    private var midProgress = 0

    /**
     * Reads and writes the slider's offset progress, not the shown value; the getter ignores the
     * backing field, and the seek bar clamps values outside 0..max.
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
    private val activeBackground: Drawable?
    private val inactiveBackground: Drawable?

    init {
        LayoutInflater.from(context).inflate(R.layout.audio_tool_boost_level_slider_view, this, true)
        slider = requireViewById(R.id.seekBar)
        backgroundView = requireViewById(R.id.backgroundView)
        valueText = requireViewById(R.id.valueText)
        activeBackground = AppCompatResources.getDrawable(context, R.drawable.bg_reset_btn)
        inactiveBackground = AppCompatResources.getDrawable(context, R.drawable.bg_inactive_reset_btn)
        slider.setOnSeekBarChangeListener(seekBarListener)
        initProgress()
        slider.contentDescription = resources.getString(R.string.boostSliderDescription)
    }

    private fun updateLabel(progress: Int) {
        // Example: minValue -10 and maxValue 10 give midProgress 10; progress 15 shows +5,
        // progress 10 shows 0 and progress 4 shows -6.
        val levelText = (slider.minValue + progress).toString()
        val leveltextWithSymbol = PLUS + levelText

        valueText.text = when {
            progress <= midProgress -> levelText
            else -> leveltextWithSymbol
        }
    }

    /**
     * Inactive only while the slider sits at its starting offset, initialProgress - minValue; for
     * example, initialProgress 0 and minValue -10 make progress 10 inactive.
     */
    private fun updateBackground(progress: Int) {
        backgroundView.background = when (progress) {
            // initialProgress - minValue is the slider's start position.
            slider.initialProgress - slider.minValue -> inactiveBackground
            else -> activeBackground
        }
    }

    /**
     * Overwrites any label the listener produced, without a plus sign, and only then computes
     * midProgress, so later changes compare against the real midpoint.
     */
    private fun initProgress() {
        slider.progress = slider.initialProgress - slider.minValue
        valueText.text = slider.initialProgress.toString()
        midProgress = (slider.maxValue - slider.minValue) / 2
    }

    companion object {
        private const val PLUS = "+"
    }
}

/*
 * Extends the AppCompat seek bar with a range, a starting value and a two-layer progress track,
 * all read from XML attributes. The init block reads the attributes first and then builds the
 * slider, because setupSlider derives max and the drawable from the fields that readAttributes
 * fills. The bar itself runs from 0 to maxValue - minValue. minValue, maxValue and initialProgress
 * stay plain public fields, which the wrapping views in this package use to convert between
 * offsets and shown values.
 */
package com.zalsalin.sessions.common.com.dolby.sessions.common.widget.slider

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatSeekBar
import app.accessibility.getThemeColor
import common.R
import design.R as DesignR

class SliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    /**
     * The real starting value, not an offset; it is -1 when the attribute is absent.
     */
    var initialProgress: Int = 0
    var minValue: Int = 0
    var maxValue: Int = 0

    private var startGradientColor: Int = 0
    private var endGradientColor: Int = 0
    private var backgroundColor: Int = 0
    private var radiusStart: Int = 0
    private var radiusEnd: Int = 0
    private var sliderHeight: Int = 0
    private var sliderWidth: Int = 0

    init {
        readAttributes(attrs)
        setupSlider()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // Colours fall back to the theme's primary and primary-variant attributes and to a design
        // colour resource; sizes and the range fall back to 0. The recycle call in finally
        // releases the typed array even if a read throws.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SliderView, 0, 0)
        with(typedArray) {
            try {
                sliderHeight = getDimensionPixelSize(R.styleable.SliderView_slider_height, 0)
                sliderWidth = getDimensionPixelSize(R.styleable.SliderView_slider_width, 0)
                minValue = getInt(R.styleable.SliderView_min_value, 0)
                maxValue = getInt(R.styleable.SliderView_max_value, 0)
                initialProgress = getInt(R.styleable.SliderView_initial_progress, -1)
                startGradientColor = getColor(R.styleable.SliderView_start_color, context.getThemeColor(
                    DesignR.attr.colorPrimary))
                endGradientColor = getColor(R.styleable.SliderView_end_color, context.getThemeColor(
                    DesignR.attr.colorPrimaryVariant))
                backgroundColor = getColor(R.styleable.SliderView_background_color, context.getColor(DesignR.color.slider_view_background_color))
                radiusStart = getDimensionPixelSize(R.styleable.SliderView_radius_start, 0)
                radiusEnd = getDimensionPixelSize(R.styleable.SliderView_radius_end, 0)
            } finally {
                recycle()
            }
        }
    }

    private fun applyGradientDrawable(
        startColor: Int,
        endColor: Int,
        bgColor: Int,
        startRadius: Int,
        endRadius: Int,
        width: Int,
        height: Int,
    ) {
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(startColor, endColor)
        )
        // Eight values in corner order top-left, top-right, bottom-right, bottom-left, each as an
        // x and y radius, so startRadius rounds the left corners and endRadius the right ones.
        gradient.cornerRadii = floatArrayOf(
            startRadius.toFloat(), startRadius.toFloat(),
            endRadius.toFloat(), endRadius.toFloat(),
            endRadius.toFloat(), endRadius.toFloat(),
            startRadius.toFloat(), startRadius.toFloat()
        )
        // Sets the intrinsic size from slider_width and slider_height; the background layer gets
        // no size.
        gradient.setSize(width, height)

        // The clip shows the gradient from the start edge in proportion to its level, which the
        // seek bar sets from progress. The coloured part therefore grows with the value over the
        // flat bgColor track in the first layer.
        val clip = ClipDrawable(gradient, Gravity.START, ClipDrawable.HORIZONTAL)

        val background = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(bgColor, bgColor)
        )
        background.cornerRadii = floatArrayOf(
            startRadius.toFloat(), startRadius.toFloat(),
            endRadius.toFloat(), endRadius.toFloat(),
            endRadius.toFloat(), endRadius.toFloat(),
            startRadius.toFloat(), startRadius.toFloat()
        )

        progressDrawable = LayerDrawable(arrayOf<Drawable>(background, clip))
    }

    private fun setupSlider() {
        isClickable = true
        isFocusable = true
        // Example: minValue -10 and maxValue 10 give a bar from 0 to 20.
        max = maxValue - minValue
        applyGradientDrawable(startGradientColor, endGradientColor, backgroundColor, radiusStart, radiusEnd, sliderWidth, sliderHeight)
        // Sets the raw initialProgress, not an offset; the seek bar clamps it into 0..max, so the
        // default -1 becomes 0. The wrapping views later replace it with initialProgress -
        // minValue.
        progress = initialProgress
    }
}

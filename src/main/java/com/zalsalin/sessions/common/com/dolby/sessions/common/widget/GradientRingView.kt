/*
 * Draws a circle filled with a linear gradient and a stroked ring on top that shares the same
 * gradient, and reports itself to accessibility as a SeekBar. onDraw calls prepareDrawing, which
 * rebuilds the shared shader only when the radius changes and creates each Paint once. The opacity
 * setters store the value, update the alpha of an existing Paint and request a redraw. Subclasses
 * can override getRadius to resize both circles.
 */
package com.zalsalin.sessions.common.com.dolby.sessions.common.widget

import app.fragment.ArrayResources
import app.fragment.StyleableIds
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar

/**
 * A view that draws a gradient filled circle with a gradient ring, announced to accessibility as a SeekBar.
 */
open class GradientRingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var ringPaint: Paint? = null
    private var backgroundPaint: Paint? = null
    private var gradientShader: Shader? = null
    /**
     * These start from the default arrays, are replaced when attrs is non-null, and updateShader
     * reads them on the first draw.
     */
    private var gradientColors: IntArray = resources.getIntArray(ArrayResources.defaultGradientColors)
    /**
     * Array entries are whole percents, so 25 becomes a gradient stop at 0.25.
     */
    private var gradientColorsPositions: FloatArray =
        resources.getIntArray(ArrayResources.defaultGradientColorsPositions)
            .map { percent -> percent / 100F }.toFloatArray()
    private var gradientDirection = 0
    private var backgroundOpacity = 0f
    private var ringOpacity = 0f
    /**
     * Starts at -1, which width / 2 can never equal, so the first updateShader call builds the
     * shader.
     */
    private var lastRadius = -1f
    private var strokeWidth = 0f

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, StyleableIds.GradientRingView)
            strokeWidth = a.getDimensionPixelSize(StyleableIds.GradientRingView_strokeWidth, 0).toFloat()
            gradientColors = resources.getIntArray(
                a.getResourceId(
                    StyleableIds.GradientRingView_gradientColors,
                    ArrayResources.defaultGradientColors
                )
            )
            gradientColorsPositions = resources.getIntArray(
                a.getResourceId(
                    StyleableIds.GradientRingView_gradientColorsPositions,
                    ArrayResources.defaultGradientColorsPositions
                )
            )
                .map { percent -> percent / 100F }.toFloatArray()
            // Zero makes the gradient run top to bottom across the circle; any other value makes
            // it run left to right.
            gradientDirection = a.getInt(StyleableIds.GradientRingView_gradientDirection, 0)
            a.recycle()
        }
    }

    private fun ensureBackgroundPaint() {
        if (backgroundPaint == null) {
            backgroundPaint = Paint().apply {
                shader = gradientShader
                // Alpha comes from backgroundOpacity only when the Paint is first made; its
                // default of 0 keeps the fill invisible until setGradientBackgroundOpacity raises
                // it.
                alpha = (backgroundOpacity * 255).toInt()
            }
        }
    }

    private fun prepareDrawing() {
        // The shader is updated before the Paints are created, so a new Paint starts with the
        // current shader instead of null.
        updateShader()
        ensureRingPaint()
        ensureBackgroundPaint()
    }

    private fun updateShader() {
        if (lastRadius != getRadius()) {
            lastRadius = getRadius()
            // The gradient spans the diameter through the centre: width 100, height 120 and
            // direction 0 give a line from (50, 10) to (50, 110).
            gradientShader = LinearGradient(
                if (gradientDirection == 0) width / 2f else width / 2f - getRadius(),
                if (gradientDirection == 0) height / 2f - getRadius() else height / 2f,
                if (gradientDirection == 0) width / 2f else width / 2f + getRadius(),
                if (gradientDirection == 0) height / 2f + getRadius() else height / 2f,
                gradientColors,
                gradientColorsPositions,
                Shader.TileMode.CLAMP
            )
            ringPaint?.shader = gradientShader
            backgroundPaint?.shader = gradientShader
        }
    }

    private fun ensureRingPaint() {
        if (ringPaint == null) {
            ringPaint = Paint().apply {
                strokeWidth = this@GradientRingView.strokeWidth
                isAntiAlias = true
                style = Paint.Style.STROKE
                shader = gradientShader
                // The initial ring alpha follows the enabled state, either 255 or 128;
                // setGradientRingOpacity replaces it afterwards.
                alpha = if (isEnabled) 255 else 128
            }
        }
    }

    protected open fun getRadius(): Float = width / 2f

    override fun getAccessibilityClassName(): CharSequence = SeekBar::class.java.name

    fun getGradientBackgroundOpacity(): Float = backgroundOpacity

    fun getGradientRingOpacity(): Float = ringOpacity

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        prepareDrawing()
        backgroundPaint?.let { paint ->
            canvas.drawCircle(width / 2f, height / 2f, getRadius(), paint)
        }
        ringPaint?.let { paint ->
            canvas.drawCircle(width / 2f, height / 2f, getRadius() - strokeWidth / 2f, paint)
        }
    }

    /** Sets the background opacity. Value should be [0.0-1.0]. */
    fun setGradientBackgroundOpacity(opacity: Float) {
        backgroundOpacity = opacity
        // The fraction is scaled to 0..255 and truncated, so 0.5 gives 127; before the first draw
        // no Paint exists yet, and only the stored value changes.
        backgroundPaint?.alpha = (opacity * 255f).toInt()
        invalidate()
    }

    /** Sets the ring stroke opacity. Value should be [0.0-1.0]. */
    fun setGradientRingOpacity(opacity: Float) {
        ringOpacity = opacity
        ringPaint?.alpha = (opacity * 255f).toInt()
        invalidate()
    }
}

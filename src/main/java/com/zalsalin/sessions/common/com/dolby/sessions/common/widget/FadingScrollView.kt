package com.zalsalin.sessions.common.com.dolby.sessions.common.widget

import app.fragment.StyleableIds
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import androidx.core.view.children
import androidx.core.view.doOnPreDraw
import kotlin.math.min

class FadingScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    /**
     * Intermediate variable to avoid object allocation while drawing.
     */
    private val topFadePaint = Paint().apply {
        // DST_IN keeps the already drawn content only as opaque as this paint's alpha. The
        // transparent end of the gradient hides content and the opaque end leaves it untouched.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    /**
     * Spans a unit height from y 0 to 1, transparent at the top edge and opaque below it.
     * updateFadeShaders scales it to the real fade height with topFadeMatrix.
     */
    private var topFadeGradient = LinearGradient(
        0.5f, 0f, 0.5f, 1f,
        intArrayOf(0x00000000, 0xFF000000.toInt()),
        floatArrayOf(0f, 1f),
        Shader.TileMode.CLAMP
    )

    /**
     * Intermediate variable to avoid object allocation while drawing.
     */
    private var topFadeRect = RectF()

    /**
     * Intermediate variable to avoid object allocation while drawing.
     */
    private var topFadeMatrix = Matrix()

    private var fadeSize = 0f

    /**
     * Intermediate variable to avoid object allocation while drawing.
     */
    private val bottomFadePaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    /**
     * This is the top gradient reversed: opaque at the start of its rect and transparent at the
     * view's bottom edge.
     */
    private var bottomFadeGradient = LinearGradient(
        0.5f, 0f, 0.5f, 1f,
        intArrayOf(0xFF000000.toInt(), 0x00000000),
        floatArrayOf(0f, 1f),
        Shader.TileMode.CLAMP
    )

    /**
     * Intermediate variable to avoid object allocation while drawing.
     */
    private var bottomFadeRect = RectF()

    /**
     * Intermediate variable to avoid object allocation while drawing.
     */
    private var bottomFadeMatrix = Matrix()

    /**
     * Intermediate variable to store amount needed to translate with before drawing [bottomFadeRect].
     */
    private var bottomOffset = 0f

    /**
     * A re-layout of the content child changes the scroll range, so the fades must be recomputed.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        updateFadeShaders()
    }

    private val scrollChangeListener = View.OnScrollChangeListener { _, _, _, _, _ ->
        updateFadeShaders()
    }

    init {
        attrs?.let { readAttributes(it) }

        // Heights are zero before the first layout. The child listener is removed before it is
        // added, so it is held a single time.
        doOnPreDraw {
            updateFadeShaders()
            children.firstOrNull()?.removeOnLayoutChangeListener(layoutChangeListener)
            children.firstOrNull()?.addOnLayoutChangeListener(layoutChangeListener)
        }
    }

    private fun readAttributes(attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, StyleableIds.FadingScrollView)
        fadeSize = a.getDimensionPixelSize(StyleableIds.FadingScrollView_fadeSize, 0).toFloat()
        a.recycle()
    }

    private fun updateFadeShaders() {
        // Nothing to fade if
        // there are no children OR
        // the content height is <= to the scrollview height
        if (childCount == 0 || children.first().height.toFloat() <= height) {
            // Empties the rects so nothing is masked.
            topFadeRect.setEmpty()
            bottomFadeRect.setEmpty()
            return
        }

        val totalOutside = computeVerticalScrollRange().toFloat()
        val scrollAmount = computeVerticalScrollOffset().toFloat()
        val scrollExtent = computeVerticalScrollExtent().toFloat()

        val heightF = height.toFloat()

        // fadeSizePercent * heightF gives back fadeSize whenever the height is positive.
        val fadeSizePercent = if (heightF > 0) fadeSize / heightF else 0f

        // Gives a height in pixels, not an alpha. It grows with the scroll up to fadeSize: with
        // fadeSize 48, a scroll of 12 gives a 12 px fade and any scroll of 48 or more gives 48 px.
        fun topAlpha(scrollAmount: Float): Float {
            val pxBelowTop = min(scrollAmount, fadeSize)
            return pxBelowTop / fadeSize * fadeSizePercent * heightF
        }

        // Takes the unscrolled fraction times the height, capped at fadeSize. With height 400,
        // fadeSize 48 and 95% scrolled, min(0.05, 0.12) * 400 gives 20 px, and at the end it gives
        // 0. A range equal to the extent counts as 0 scrolled.
        fun bottomAlpha(scrollAmount: Float): Float {
            val pxBeforeBottom = min(
                1f - (if (totalOutside - scrollExtent == 0f) 0f else scrollAmount / (totalOutside - scrollExtent)),
                fadeSizePercent
            ) * heightF
            return pxBeforeBottom
        }

        val topAlpha = topAlpha(scrollAmount)
        val bottomAlpha = bottomAlpha(scrollAmount)

        // Update the matrices that scales the gradient for drawing the fades

        // Top fade
        topFadeMatrix.setScale(1f, topAlpha)
        topFadeGradient.setLocalMatrix(topFadeMatrix)
        topFadePaint.shader = topFadeGradient
        topFadeRect.set(0f, 0f, width.toFloat(), topAlpha)

        // Bottom fade
        bottomFadeMatrix.setScale(1f, bottomAlpha)
        bottomFadeGradient.setLocalMatrix(bottomFadeMatrix)
        bottomFadePaint.shader = bottomFadeGradient
        // Moves the bottom rect so it ends at the bottom edge: height 400 and bottomAlpha 20 draw
        // it from 380 to 400.
        bottomOffset = height - bottomAlpha
        bottomFadeRect.set(0f, 0f, width.toFloat(), bottomAlpha)
    }

    /**
     * The offscreen layer makes DST_IN mask only this view's pixels, not whatever lies behind it.
     * Restoring the layer composites the result.
     */
    override fun dispatchDraw(canvas: Canvas) {
        // Save state for clipping
        val saveCount = canvas.saveLayer(null, null)

        // Draw our scrollview
        super.dispatchDraw(canvas)

        // Draw our fades
        val saveCount2 = canvas.save()
        // Content is drawn in scrolled coordinates. Shifting by the scroll position keeps the
        // fades pinned to the visible edges.
        canvas.translate(scrollX.toFloat(), scrollY.toFloat())
        canvas.drawRect(topFadeRect, topFadePaint)
        run {
            val saveCount3 = canvas.save()
            canvas.translate(0f, bottomOffset)
            try {
                canvas.drawRect(bottomFadeRect, bottomFadePaint)
            } finally {
                canvas.restoreToCount(saveCount3)
            }
        }
        canvas.restoreToCount(saveCount2)

        // Restore state for clipping
        canvas.restoreToCount(saveCount)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A View holds a single OnScrollChangeListener, so this replaces any listener set from
        // outside.
        setOnScrollChangeListener(scrollChangeListener)
        children.firstOrNull()?.removeOnLayoutChangeListener(layoutChangeListener)
        children.firstOrNull()?.addOnLayoutChangeListener(layoutChangeListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setOnScrollChangeListener(null)
        children.firstOrNull()?.removeOnLayoutChangeListener(layoutChangeListener)
    }
}

/*
 * Masks the top and bottom edges of a vertical list with gradients, so items fade as they near an
 * edge that still has more content beyond it. updateFades runs on each scroll and size change and
 * stores the rectangles, matrices and bottom offset that dispatchDraw uses after the children are
 * drawn. The scroll listener is added on attach and removed on detach.
 */
package com.zalsalin.sessions.common.com.dolby.sessions.common.widget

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

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

class LibraryItemsRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val topFadePaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    /**
     * A unit-height gradient whose local matrix scales it to the current fade height, so no shader
     * is created per scroll; CLAMP keeps everything past its end fully opaque.
     */
    private var topFadeGradient = LinearGradient(
        0.5f, 0f, 0.5f, 1f,
        intArrayOf(0x00000000, 0xFF000000.toInt()),
        floatArrayOf(0f, 1f),
        Shader.TileMode.CLAMP
    )

    private var topFadeRect = RectF()

    private var topFadeMatrix = Matrix()

    private val bottomFadePaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    private var bottomFadeGradient = LinearGradient(
        0.5f, 0f, 0.5f, 1f,
        intArrayOf(0xFF000000.toInt(), 0x00000000),
        floatArrayOf(0f, 1f),
        Shader.TileMode.CLAMP
    )

    private var bottomFadeRect = RectF()

    private var bottomFadeMatrix = Matrix()

    private var bottomOffset = 0f

    private val fadeScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            updateFades()
        }
    }

    private fun updateFades() {
        val itemCount = adapter?.itemCount ?: 0
        // With no items, the fade fields keep their previous values.
        if (itemCount == 0) return

        val totalOutside = computeVerticalScrollRange().toFloat()
        val scrollAmount = computeVerticalScrollOffset().toFloat()
        val scrollExtent = computeVerticalScrollExtent().toFloat()

        val heightF = height.toFloat()

        // The fade length is the average item height: a range of 1000 over 10 items gives 100.
        val childHeight = totalOutside / itemCount

        val fadeSizePercent = if (heightF > 0) childHeight / heightF else 0f

        // The top fade grows with the scroll offset up to one item height: with item height 100,
        // offset 40 gives a 40 px fade, and any offset of 100 or more gives 100.
        val topAlpha = min(scrollAmount, childHeight) / childHeight * fadeSizePercent * heightF
        // The bottom fade is the unscrolled fraction times the view height, capped at one item
        // height: extent 400, range 1000 and offset 300 give min(0.5, 0.25) × 400 = 100, and
        // offset 600 gives 0.
        val bottomAlpha = min(
            1f - (
                    if (totalOutside - scrollExtent == 0f) 0f else scrollAmount / (totalOutside - scrollExtent)
                    ), fadeSizePercent
        ) *
                heightF

        topFadeMatrix.setScale(1f, topAlpha)
        topFadeGradient.setLocalMatrix(topFadeMatrix)
        topFadePaint.shader = topFadeGradient
        topFadeRect.set(0f, 0f, width.toFloat(), top + topAlpha)

        bottomFadeMatrix.setScale(1f, bottomAlpha)
        bottomFadeGradient.setLocalMatrix(bottomFadeMatrix)
        bottomFadePaint.shader = bottomFadeGradient
        bottomOffset = height - bottomAlpha
        bottomFadeRect.set(0f, 0f, width.toFloat(), bottomAlpha)
    }

    /**
     * DST_IN keeps drawn pixels only where the mask is opaque; drawing into a layer limits that
     * masking to the list's own pixels.
     */
    override fun dispatchDraw(canvas: Canvas) {
        // Save state for clipping
        val saveCount = canvas.saveLayer(null, null)

        // Draw our list
        super.dispatchDraw(canvas)

        // Draw our fades
        canvas.drawRect(topFadeRect, topFadePaint)
        run {
            val saveCount2 = canvas.save()
            // The bottom rect starts at 0, so it is moved down by the height minus its own height
            // to sit against the bottom edge.
            canvas.translate(0f, bottomOffset)
            try {
                canvas.drawRect(bottomFadeRect, bottomFadePaint)
            } finally {
                canvas.restoreToCount(saveCount2)
            }
        }

        // Restore state for clipping
        canvas.restoreToCount(saveCount)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addOnScrollListener(fadeScrollListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeOnScrollListener(fadeScrollListener)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateFades()
    }
}

/*
 * Lays out carousel items with LinearLayoutManager and then rescales, shifts and fades every
 * attached child by its distance from the viewport centre. This restyling runs after each layout
 * pass and after each scroll along the configured axis. Distance is measured in units of one item
 * size read from a dimension resource, so items shrink toward 0.79 scale and fade toward 0.5 alpha
 * as they move away. Smooth scrolls run at a fixed speed per inch.
 */
package com.zalsalin.sessions.cysafen.cysafen

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.zalsalin.sessions.resources.R
import kotlin.math.abs

open class StyleCarouselLayoutManager(private val context : Context, orientation : Int, reverseLayout : Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {

    private var isScrollEnabled : Boolean = true
    private val millisecondsPerInch : Float = 75f

    private val childScaleMin : Float = 0.79f
    private val childAlphaMin : Float = 0.5f

    /**
     * Amount 0 gives start and 1 gives end; amounts above 1 run past end, so callers clamp the
     * result.
     */
    private fun interpolate(start : Float, end : Float, amount : Float) : Float = start - (start - end) * amount

    private fun transformScale(child : View, fraction : Float) {
        // Halving the fraction means one item size away gives 0.5, but the floor of 0.79 is
        // reached once the fraction exceeds 0.42.
        val scale = maxOf(1f - fraction / 2f, childScaleMin)

        child.scaleX = scale
        child.scaleY = scale

        val deltaScale = (1f - scale) / 2f
        // Scaling about the default centre pivot lifts the bottom edge. Shifting down by half the
        // lost height keeps the bottom in place: scale 0.8 on a 100px child moves it 10px.
        child.translationY = deltaScale * child.height
    }

    private fun transformAlpha(child : View, fraction : Float) {
        val fadeAlphaFactor = interpolate(1f, childAlphaMin, fraction)
        // Fractions above 1 push the interpolation below 0.5, so this clamp holds distant items at
        // half opacity; fraction 0.4 gives 0.8.
        val alpha = maxOf(fadeAlphaFactor, childAlphaMin)

        child.alpha = alpha
    }

    private fun transformView() {
        val isHorizontal = orientation == HORIZONTAL
        val center: Float = (if (isHorizontal) width else height) / 2.0f
        val size: Float = context.resources.getDimensionPixelSize(R.dimen.main_carousel_item_size).toFloat()

        (0 until  childCount).forEach {

            val child = getChildAt(it) ?: return@forEach
            // Decorated bounds include item decorations in the child's centre.
            val childCenter = if (isHorizontal) (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f else (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f
            // With centre 540, child centre 340 and size 400, the fraction is 0.5.
            val fraction = abs(center - childCenter) / size
            transformScale(child, fraction)
            transformAlpha(child, fraction)
        }
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {

        val linearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Returns milliseconds per pixel: 75 ms per inch divided by the screen's dots per
                // inch.
                return millisecondsPerInch / displayMetrics.densityDpi
            }
        }

        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        // Children placed by this pass get their scale and alpha before any scroll happens.
        transformView()
    }

    override fun canScrollHorizontally() : Boolean {
        // disable scrolling if required
        return isScrollEnabled and super.canScrollHorizontally()
    }

    override fun canScrollVertically() : Boolean {
        // disable scrolling if required
        return isScrollEnabled and super.canScrollVertically()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        var result = 0
        // Cross-axis requests consume 0 pixels, and the transforms are refreshed only after the
        // base class has moved the children.
        if (orientation == RecyclerView.HORIZONTAL) {
            result = super.scrollHorizontallyBy(dx, recycler, state)
            transformView()
        }
        return result
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        var result = 0
        if (orientation == RecyclerView.VERTICAL) {
            result = super.scrollVerticallyBy(dy, recycler, state)
            transformView()
        }
        return result
    }

    // Uses the default recycling behavior
    override fun removeAndRecycleViewAt(index: Int, recycler: RecyclerView.Recycler) {
        super.removeAndRecycleViewAt(index, recycler)
    }
}

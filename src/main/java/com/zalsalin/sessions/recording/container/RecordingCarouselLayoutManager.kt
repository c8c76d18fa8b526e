/*
 * Lays out a RecyclerView as a linear carousel that rescales, fades and shifts each attached child
 * by its distance from the middle of the list. This happens after every layout pass and every
 * scroll along the list's orientation. updateChildren is the shared step. It measures each child's
 * offset from the center in units of one carousel item size and passes that factor to the scale,
 * alpha and translation helpers. Scrolling can be switched off, and smooth scrolls run at a
 * custom, slower speed.
 */
package com.zalsalin.sessions.recording.container

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.fragment.DimenResources
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

open class RecordingCarouselLayoutManager(private val context: Context, @RecyclerView.Orientation orientation: Int,
                                          reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * Read by canScrollHorizontally and canScrollVertically; it is true until setScrollEnabled
     * changes it.
     */
    private var scrollEnabled = true

    /**
     * Its only use is in smoothScrollToPosition, where it acts as milliseconds per inch of scroll
     * travel.
     */
    protected open val baseChildSize = 75f
    protected open val minScale = 0.5f
    protected open val minAlpha = 0.65f
    /**
     * Linear interpolation: fraction 0 gives value1, 1 gives value2, and values above 1
     * extrapolate past value2, e.g. lerp(1, 0.5, 0.4) = 0.8.
     */
    private fun lerp(value1: Float, value2: Float, fraction: Float): Float {
        return value1 - (value1 - value2) * fraction
    }

    /**
     * The scale falls from 1 at the center to minScale at factor 1, then to 0 at factor 2, and is
     * clamped at 0 beyond that.
     */
    protected open fun applyScale(child: View, childScrolledFactor: Float) {
        //childScrolledFactor is 0 in child's center and will reach 1 when the child is the next one in line
        val scale = max(lerp(1f, minScale, childScrolledFactor), 0f)
        child.scaleX = scale
        child.scaleY = scale
    }

    /**
     * A child within one item size of the center is not moved. A farther child is pulled toward
     * the center by its excess distance, so it stays one item size away. For example, with a size
     * of 100 and a distance of 250, the translation is 150.
     */
    protected open fun applyTranslation(child: View, distToCenter: Float, isHorizontal: Boolean, childSize: Int, scrollDirection: ScrollDirection) {
        val translation = if (distToCenter > 0) {
            max(distToCenter - childSize, 0f)
        } else {
            min(distToCenter + childSize, 0f)
        }
        if (isHorizontal) {
            child.translationX = translation
        } else {
            child.translationY = translation
        }
    }

    /**
     * Alpha goes from 1 to minAlpha over the first item size. It then falls twice as fast to 0,
     * reaching it at factor 1.5.
     */
    private fun applyAlpha(child: View, childScrolledFactor: Float) {
        when {
            childScrolledFactor < 1f -> {
                val alpha = max(lerp(1f, minAlpha, childScrolledFactor), 0f)
                child.alpha = alpha
            }
            else -> {
                // This remaps factors 1..1.5 onto 0..1, so the second fade covers half an item
                // size.
                val childScrolledFactor1 = 2 * (childScrolledFactor - 1)
                val alpha = max(lerp(minAlpha, 0f, childScrolledFactor1), 0f)
                child.alpha = alpha
            }
        }
    }

    //Updates scale, alpha and translation of each child
    private fun updateChildren() {
        val isHorizontal: Boolean = this.orientation == RecyclerView.HORIZONTAL
        // This is the midpoint of the layout manager's full width or height; padding is not
        // subtracted.
        val center: Float = (if (isHorizontal) width else height) / 2f
        //Pixel size of a carousel item, taken from a dimension resource
        val childSize = context.resources.getDimensionPixelSize(DimenResources.carouselItemSize)

        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childStart: Int
            val childEnd: Int

            if (isHorizontal) {
                childStart = getDecoratedLeft(child)
                childEnd = getDecoratedRight(child)
            } else {
                childStart = getDecoratedTop(child)
                childEnd = getDecoratedBottom(child)
            }

            // Example: with childSize 200 and a child centered 300 px from the center, the factor
            // is 1.5, so the scale is 0.25 and the alpha is 0.
            val childCenter = (childStart + childEnd) / 2f
            //Compute distance to center
            val distToCenter = center - childCenter
            //childScrolledFactor is 0 in child's center and will reach 1 when the child is the next one in line
            val childScrolledFactor = abs(distToCenter) / childSize
            applyScale(child, childScrolledFactor)
            applyAlpha(child, childScrolledFactor)
            // Direction from the child's side of the center: horizontally, a child right of the
            // center gives LEFT_TO_RIGHT and one left of it gives RIGHT_TO_LEFT; vertically, a
            // child below gives TOP_TO_BOTTOM and one above gives BOTTOM_TO_TOP.
            applyTranslation(child, distToCenter, isHorizontal, childSize, if (isHorizontal) {
                if (distToCenter < 0) ScrollDirection.LEFT_TO_RIGHT else ScrollDirection.RIGHT_TO_LEFT
            } else {
                if (distToCenter < 0) ScrollDirection.TOP_TO_BOTTOM else ScrollDirection.BOTTOM_TO_TOP
            })
        }
    }


    /**
     * Returning 0 on a vertical carousel reports no consumed scroll. Transforms are applied after
     * super so they use the children's new positions.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {

        return if (orientation == LinearLayoutManager.HORIZONTAL) {
            //Keep track of the amount of scrolling.
            val scrolledDx: Int = super.scrollHorizontallyBy(dx, recycler, state)
            //Trigger alpha and scaling of children
            updateChildren()
            scrolledDx
        } else {
            0
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {

        return if (orientation == LinearLayoutManager.VERTICAL) {
            //Keep track of the amount of scrolling.
            val scrolledDy: Int = super.scrollVerticallyBy(dy, recycler, state)
            //Trigger alpha and scaling of children
            updateChildren()
            scrolledDy
        } else 0
    }

    /**
     * The transforms are reapplied after every full layout, so items look right before any scroll
     * happens.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        updateChildren()
    }

    fun removeViewAt(index: Int, recycler: RecyclerView.Recycler) {
        //do nothing
    }
    /**
     * When scrolling is disabled, RecyclerView treats the axis as non-scrollable, so drags and
     * flings on it are ignored.
     */
    override fun canScrollHorizontally(): Boolean {
        return scrollEnabled and super.canScrollHorizontally()
    }

    override fun canScrollVertically(): Boolean {
        return scrollEnabled and super.canScrollVertically()
    }

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller: LinearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            // 75 divided by densityDpi gives 75 ms per inch; at 420 dpi, 1000 px takes about 179
            // ms.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                //Scroll speed in milliseconds per pixel
                return baseChildSize / displayMetrics.densityDpi
            }
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    /**
     * Tells applyTranslation which side of the center a child is on, per orientation.
     */
    enum class ScrollDirection {
        LEFT_TO_RIGHT, RIGHT_TO_LEFT, TOP_TO_BOTTOM, BOTTOM_TO_TOP
    }
}

// Stand-in for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipe), which no registry here
// serves: only the members the app calls. A row whose last child (the surface) is dragged
// sideways to reveal its first child (the bottom panel, laid out at the end edge).
package com.daimajia.swipe

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

open class SwipeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class Status { Middle, Open, Close }

    /** PullOut drags the bottom panel in with the surface; LayDown leaves it under the surface. */
    enum class ShowMode { LayDown, PullOut }

    interface SwipeListener {
        fun onOpen(layout: SwipeLayout)
        fun onClose(layout: SwipeLayout)
    }

    private val listeners = ArrayList<SwipeListener>()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var showMode = ShowMode.PullOut
    private var swipeEnabled = true
    private var offset = 0f
    private var settled = Status.Close
    private var animator: ValueAnimator? = null
    private var downX = 0f
    private var downY = 0f
    private var downOffset = 0f
    private var dragging = false

    private val surface get() = if (childCount > 1) getChildAt(childCount - 1) else null
    private val bottom get() = if (childCount > 1) getChildAt(0) else null
    private val openOffset get() = -(bottom?.width ?: 0).toFloat()

    val openStatus: Status
        get() = when {
            offset == 0f -> Status.Close
            offset == openOffset -> Status.Open
            else -> Status.Middle
        }

    fun setShowMode(mode: ShowMode) {
        showMode = mode
        applyOffset()
    }

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }

    fun addSwipeListener(listener: SwipeListener) {
        listeners.add(listener)
    }

    fun removeSwipeListener(listener: SwipeListener) {
        listeners.remove(listener)
    }

    @JvmOverloads
    fun open(smooth: Boolean = true) = moveTo(openOffset, smooth)

    @JvmOverloads
    fun close(smooth: Boolean = true) = moveTo(0f, smooth)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // A panel that changed width while open stays fully open.
        if (settled == Status.Open) offset = openOffset
        applyOffset()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (!swipeEnabled || surface == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> startDrag(event)
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - downX
                if (!dragging && abs(dx) > touchSlop && abs(dx) > abs(event.y - downY)) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!swipeEnabled || surface == null) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> startDrag(event)
            MotionEvent.ACTION_MOVE -> {
                dragging = true
                setOffset((downOffset + event.x - downX).coerceIn(openOffset, 0f))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // Released past half of the panel, the row opens; otherwise it closes.
                if (offset < openOffset / 2) open() else close()
            }
        }
        return true
    }

    private fun startDrag(event: MotionEvent) {
        animator?.cancel()
        downX = event.x
        downY = event.y
        downOffset = offset
        dragging = false
    }

    private fun moveTo(target: Float, smooth: Boolean) {
        animator?.cancel()
        if (!smooth || offset == target) {
            setOffset(target)
            return
        }
        animator = ValueAnimator.ofFloat(offset, target).apply {
            addUpdateListener { setOffset(it.animatedValue as Float) }
            start()
        }
    }

    private fun setOffset(value: Float) {
        offset = value
        applyOffset()
        val status = openStatus
        if (status != Status.Middle && status != settled) {
            settled = status
            // A listener may remove itself while being told.
            for (listener in listeners.toList()) {
                if (status == Status.Open) listener.onOpen(this) else listener.onClose(this)
            }
        }
    }

    private fun applyOffset() {
        val surface = surface ?: return
        val bottom = bottom ?: return
        surface.translationX = offset
        // The panel's own layout is at the end edge; PullOut keeps it just past the surface's end.
        bottom.translationX = if (showMode == ShowMode.PullOut) bottom.width + offset else 0f
        bottom.visibility = if (offset == 0f) INVISIBLE else VISIBLE
    }
}

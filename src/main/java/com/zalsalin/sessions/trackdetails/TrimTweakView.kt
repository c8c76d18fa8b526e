package com.zalsalin.sessions.trackdetails

import androidx.core.view.GestureDetectorCompat as MainAudioLastTrackBinding
import app.format.DurationFormatter
import app.fragment.StringResources
import app.trackdetails.LayoutIds
import app.trackdetails.ResIds
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import org.threeten.bp.Duration as TimeDifference
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.GradientRingView

/**
 * Custom View with two ring controls used to trim the start and end of a track.
 *
 * It supports two types of input: gestures and accessibility events. Gestures move the active
 * handle by the amount the user scrolled. Accessibility scroll actions on the GradientRingView
 * children move the active handle by a fixed step.
 */
class TrimTweakView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var onStartValueChanged:((Float) -> Unit)? = null
    var onEndValueChanged:((Float) -> Unit)? = null

    var onStartTrimming: ((Boolean) -> Unit)? = null
    var onStopTrimming: ((Boolean) -> Unit)? = null

    private val startRing: GradientRingView
    private val endRing: GradientRingView
    internal val startHandle: View
    internal val endHandle: View
    private val startCaption: TextView
    private val endCaption: TextView
    private val startZeroMarker: ImageView
    private val endMaxMarker: ImageView
    private val startTimeText: TextView
    private val endTimeText: TextView
    private val statusText: TextView
    private var activeHandle: View? = null

    // Seconds per pixel of handle movement.
    private var pixelsPerSecond = 0f

    // Distance in pixels that a handle moves for one accessibility scroll step.
    private var maxPan = 0f

    private val gestureHelper: MainAudioLastTrackBinding
    private val gestureListener: GestureDetector.SimpleOnGestureListener
    private var announceTask: TimeAnnouncer? = null
    private var trackWidth = 0f

    // Duration of the track, set by the container; used to convert handle pixels to time.
    var duration = 0.0f
    var startTime = 0.0f
        set(input) {
            var value = input
            if (startTime != value) {
                // Keeps the start at least one second before the end, then floors it at zero; zero
                // wins, so with endTime below 1 the gap is not kept. With endTime 10, an input of
                // 9.5 becomes 9.0.
                if (endTime - value < 1.0f) {
                    value = endTime - 1.0f
                }
                if (value < 0.0f) {
                    value = 0.0f
                }
                field = value

                // Listeners receive the clamped value and are not called when the value is
                // unchanged.
                onStartValueChanged?.invoke(value)

                startTimeText.text = DurationFormatter.instance.formatPlaybackTime(value)
            }
        }

    var endTime = 0.0f
        set(input) {
            var value = input
            if (endTime != value) {
                // Keeps the end at least one second after the start, then caps it at duration; the
                // cap wins over the gap.
                if (value - startTime < 1.0f) {
                    value = startTime + 1.0f
                }
                if (value > duration) {
                    value = duration
                }
                field = value

                onEndValueChanged?.invoke(value)

                endTimeText.text = DurationFormatter.instance.formatPlaybackTime(value)
            }
        }

    init {
        LayoutInflater.from(context).inflate(LayoutIds.trimTweakView, this, /* attachToRoot */ true)

        startRing = requireViewById<GradientRingView>(ResIds.startRing)
        endRing = requireViewById<GradientRingView>(ResIds.endRing)
        startRing.accessibilityDelegate = createAccessibilityDelegate()
        endRing.accessibilityDelegate = createAccessibilityDelegate()

        startHandle = requireViewById<View>(ResIds.startHandle)
        endHandle = requireViewById<View>(ResIds.endHandle)

        startCaption = requireViewById<TextView>(ResIds.startCaption)
        endCaption = requireViewById<TextView>(ResIds.endCaption)

        startZeroMarker = requireViewById<ImageView>(ResIds.startZeroMarker)
        endMaxMarker = requireViewById<ImageView>(ResIds.endMaxMarker)

        startTimeText = requireViewById<TextView>(ResIds.startTimeText)
        endTimeText = requireViewById<TextView>(ResIds.endTimeText)
        statusText = requireViewById<TextView>(ResIds.statusText)
        applyAlphas(TransitionAlphas.FadeOut)
        activeHandle = startHandle
        gestureListener = object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                // Hit test uses x and y, which include translation, so it follows the handles
                // where they are drawn.
                activeHandle = if (e.x >= startHandle.x && e.x <= startHandle.x + startHandle.width
                                && e.y >= startHandle.y && e.y <= startHandle.y + startHandle.height) {
                    // Show start handle as active, end as semitransparent
                    applyAlphas(TransitionAlphas.FadeOut)
                    startHandle
                } else if (e.x >= endHandle.x && e.x <= endHandle.x + endHandle.width
                                && e.y >= endHandle.y && e.y <= endHandle.y + endHandle.height) {
                    // Show end handle as active, start as semitransparent
                    applyAlphas(TransitionAlphas.FadeIn)
                    endHandle
                } else {
                    null
                }

                if (null != activeHandle) {
                    onStartTrimming?.invoke(activeHandle == startHandle)
                }
                // Returning true for every down lets the detector go on to deliver the scroll
                // events.
                return true
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float,
                                  distanceY: Float): Boolean {
                updateStatusText(e2.action == MotionEvent.ACTION_MOVE)

                // If the pointer moves below the ring, apply a factor to the delta
                // to slow down the panning. The further below, the slower, down to
                // 1% of the original speed.
                val touchXScale = computeTouchScale(e2.y)
                val scaledX = distanceX * touchXScale
                // GestureDetector reports distanceX as previous minus current position, so
                // dragging right gives a negative value.
                return dragBy(scaledX)
            }
        }
        gestureHelper = MainAudioLastTrackBinding(context, gestureListener).apply {
            setIsLongpressEnabled(false)
        }
    }

    private fun createAccessibilityDelegate(): AccessibilityDelegate {
        return object : AccessibilityDelegate() {
            override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                super.onInitializeAccessibilityEvent(host, event)
                if (event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    // Accessibility focus on a ring makes its handle the one that scroll actions
                    // move.
                    activeHandle = if (host.id == ResIds.startRing) {
                        applyAlphas(TransitionAlphas.FadeOut)
                        startHandle
                    } else {
                        applyAlphas(TransitionAlphas.FadeIn)
                        endHandle
                    }
                    scheduleAnnouncement()
                }
            }

            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Scroll actions are offered only while the view is enabled
                if (!isEnabled) {
                    return
                }
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD)
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD)
            }

            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                return when (action) {
                    // Forward passes a negative delta to dragBy, which moves the handle to the
                    // right.
                    AccessibilityNodeInfo.ACTION_SCROLL_FORWARD -> stepHandle(true) // forward
                    AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD -> stepHandle(false) // backward
                    else -> super.performAccessibilityAction(host, action, args)
                }
            }
        }
    }

    /**
     * Computes the distance, in View coordinates, that a handle moves for one
     * accessibility scroll step: one hundredth of the duration.
     * @return the step distance in pixels
     */
    private fun computeMaxPan(): Float {
        val maxLeft = 0f
        val maxRight = width - startHandle.width - endHandle.width + endHandle.translationX
        val microSecond = duration / 100f
        // This ratio is pixels per second, the inverse of the field of the same name. With a range
        // of 500 px and duration 101, it is 5 px/s, and the step of 1.01 s is 5.05 px.
        val pixelsPerSecond = (maxRight - maxLeft) / (duration - 1.0f)
        return microSecond * pixelsPerSecond
    }

    /**
     * Scales down the scroll delta for finer trimming when the touch is below the
     * ring. Here we check how many pixels the touch is below the ring's centre and return
     * a value between 1 and 0.01 that reduces the amount of trimming.
     *
     * @return the scale accordingly (between 1 and 0.01)
     */
    private fun computeTouchScale(touchY: Float): Float {
        val distance = maxOf(touchY - (startRing.getY() + (startRing.height / 2)), 0.0f)
        var scale = 1.0f
        if (distance != 0.0f) {
            // Every 30 pixels below the ring reduce the scale by 0.1
            scale = maxOf(1.0f - (distance / 30) * 0.1f, 0.01f)
        }
        return scale
    }

    fun initScale() {
        // Only once the handles have been laid out
        if (pixelsPerSecond == 0.0f && endHandle.x != 0.0f) {
            pixelsPerSecond = computePixelsPerSecond()
            maxPan = computeMaxPan()

            startRing.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    fun layoutHandles() {
        // The width between the handles is cached on the first call; later calls reuse it.
        if (trackWidth == 0.0f) {
            val leftMargin = 0f
            val rightMargin = 0f
            trackWidth = endHandle.getX() - leftMargin - startHandle.getX() - startHandle.width - rightMargin
        }

        // With trackWidth 600 and duration 61 this is 10 px/s: startTime 5 shifts the start handle
        // 50 px right, endTime 51 shifts the end handle 100 px left.
        val pixelsPerSecond = trackWidth / (duration - 1.0f)
        startHandle.setTranslationX(startTime * pixelsPerSecond)
        // endTime never exceeds duration, so the end handle's translation is zero or negative.
        endHandle.setTranslationX((endTime - duration) * pixelsPerSecond)
        updateMarkers()
    }

    /**
     *  Moves the active handle by one accessibility step, notifies that trimming
     *  stopped and announces the new time.
     */
    private fun stepHandle(forward: Boolean): Boolean {
        dragBy(if (forward) -maxPan else maxPan)
        onStopTrimming?.invoke(activeHandle == startHandle)
        scheduleAnnouncement()
        // The action is reported as handled even when no handle is active.
        return true
    }

    /**
     * Announces the time of the active handle for accessibility.
     */
    private inner class TimeAnnouncer : Runnable {

        override fun run() {
            val sec = if (activeHandle == startHandle) startTime else endTime
            val hour = TimeDifference.ofSeconds(sec.toLong(), 0L)
            val minute = hour.toMinutes()
            val second = hour.minusMinutes(minute).getSeconds()
            // Takes two digits of the fraction: 75.5 s is announced with 1, 15 and 50.
            val milli = ((sec - sec.toInt()) * 100f).toInt()
            val template: String = context.getString(StringResources.trimTimeAnnouncement)
            // Each "%@" in the template is filled in order: minutes, seconds, then the fraction.
            val formattedString = template.replaceFirst("%@", minute.toString(), false).
                replaceFirst("%@", second.toString(), false).
                replaceFirst("%@", milli.toString(), false)
            announceForAccessibility(formattedString)
        }
    }

    private fun scheduleAnnouncement() {
        if (announceTask == null) {
            announceTask = TimeAnnouncer()
        } else {
            // A pending announcement is cancelled before reposting, so rapid steps announce only
            // the last time, 300 ms after the final step.
            removeCallbacks(announceTask)
        }
        postDelayed(announceTask, 300L)
    }

    private fun dragBy(deltaX: Float): Boolean {
        if (activeHandle == startHandle) {
            // The same pixel change is converted to seconds through pixelsPerSecond and added to
            // the time, whose setter applies its own clamps.
            val howMuchMove = startHandle.translationX - deltaX
            val minScroll = 0f
            // The bound includes the end handle's translation (zero or negative), so the start
            // handle cannot pass the end handle.
            val maxScroll = width - startHandle.width - endHandle.width + endHandle.translationX
            val kk = startHandle.translationX
            startHandle.translationX = minOf(maxOf(howMuchMove, minScroll), maxScroll)
            startTime += (startHandle.translationX - kk) * pixelsPerSecond
            updateStartMarker()
            return true
        } else if (activeHandle == endHandle) {
            val howMuchMove = endHandle.translationX - deltaX
            val maxScroll =  0f
            // Mirrors the start bound: the end handle cannot move left past the start handle.
            val minScroll = -(width - startHandle.width - endHandle.width - startHandle.translationX)
            val kk = endHandle.translationX
            endHandle.translationX = maxOf(minOf(howMuchMove, maxScroll), minScroll)
            endTime -= (kk - endHandle.translationX) * pixelsPerSecond
            updateEndMarker()
            return true
        }
        // With no active handle, the scroll is not consumed.
        return false
    }

    private fun updateEndMarker() {

        // Comparing formatted strings shows the marker when the end matches the duration at
        // display precision.
        if (DurationFormatter.instance.formatPlaybackTime(endTime) == DurationFormatter.instance.formatPlaybackTime(duration)) {
            endMaxMarker.visibility = View.VISIBLE
        } else {
            // hide the end max marker
            endMaxMarker.visibility = View.INVISIBLE
        }
    }

    private fun updateStartMarker() {
        if (DurationFormatter.instance.formatPlaybackTime(startTime) != "0:00.00") {
            // hide the start zero marker
            startZeroMarker.visibility = View.INVISIBLE
        } else {
            startZeroMarker.visibility = View.VISIBLE
        }
    }

    private fun updateMarkers() {
        updateStartMarker()
        updateEndMarker()
    }

    /** Applies the alphas of the given state to the views of both handles.  */
    private fun applyAlphas(state: TransitionAlphas) {
        startZeroMarker.alpha = state.startRightArrowAlpha
        startCaption.alpha = state.startTextAlpha
        startRing.setAlpha(state.startRingViewAlpha)
        startTimeText.alpha = state.startTimeTextAlpha

        endMaxMarker.alpha = state.endLeftArrowAlpha
        endCaption.alpha = state.endTextAlpha
        endRing.setAlpha(state.endRingViewAlpha)
        endTimeText.alpha = state.endTimeTextAlpha
    }

    private fun updateStatusText(isMoving: Boolean) {
        statusText.setText(
            if (isMoving) StringResources.trimStatusMoving
            else StringResources.trimStatusIdle
        )
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Let the gesture detector handle the event first.
        return gestureHelper.onTouchEvent(event) || super.dispatchTouchEvent(event)
    }

    override fun onDetachedFromWindow() {
        val task: Runnable? = announceTask
        if (task != null) {
            // Drops a pending announcement so it does not run after the view leaves the window.
            removeCallbacks(task)
        }

        super.onDetachedFromWindow()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            updateStatusText(/* isMoving = */ false)
            // Lifting the finger ends trimming for whichever handle is active.
            activeHandle?.let { onStopTrimming?.invoke(it == startHandle) }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Converts the pixel distance between the handles to seconds per pixel
     * @return a float time value
     */
    private fun computePixelsPerSecond(): Float {
        val maxLeft = 0f
        val maxRight = endHandle.x - startHandle.x - startHandle.width
        val secondsPerPixel = (duration - 1.0f) / (maxRight - maxLeft)
        return secondsPerPixel
    }

    companion object
}

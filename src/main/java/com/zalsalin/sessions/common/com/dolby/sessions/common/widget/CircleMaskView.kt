/*
 * Masks the view with one thick stroked circle whose centre line is outerRadius and whose width is
 * 2 × (outerRadius − radius). The stroke's inner edge therefore falls exactly at radius, and its
 * outer edge lies well past every corner. Styled attributes supply the starting radius and colour.
 * outerRadius is computed at construction if a layout already exists, otherwise on the first
 * layout, and again on every size change. Only radius is carried across save and restore; the
 * colour is re-read from attributes.
 */
package com.zalsalin.sessions.common.com.dolby.sessions.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import kotlin.math.sqrt
import app.fragment.StyleableIds

/**
 * A view that strokes everything outside a circle of [radius] around its centre, leaving the inside of
 * that circle undrawn so that the content behind the view shows through it.
 */
class CircleMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Radius of the clear hole in pixels. Setting it invalidates the view, so onDraw recomputes
     * the stroke width from the new value.
     */
    var radius: Float
        get() = _radius
        set(value) {
            _radius = value
            invalidate()
        }
    private var _radius: Float = 0f
    /**
     * Full diagonal of the view, using each side plus 0.5 px, used as the stroke's centre line. It
     * stays zero until a size is known.
     */
    private var outerRadius: Float = 0f
    private var strokeColor: Int = 0
    private val paint = Paint()

    /**
     * Reads the radius as a pixel dimension and the colour from the circleMaskView styleable, each
     * defaulting to 0 when absent. The TypedArray is recycled in finally even if a read throws.
     */
    private fun readStyleAttributes(attrs: AttributeSet) {
        val attributes = context.theme.obtainStyledAttributes(
            attrs, StyleableIds.circleMaskView, 0, 0
        )

        try {
            _radius = attributes.getDimensionPixelSize(StyleableIds.circleMaskViewRadius, 0).toFloat()
            strokeColor = attributes.getColor(StyleableIds.circleMaskViewColor, 0)
            paint.color = strokeColor
        } finally {
            attributes.recycle()
        }
    }

    init {
        paint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
        }

        attrs?.let {
            readStyleAttributes(it)
        }

        // With a valid layout already in place, outerRadius can be computed at once; otherwise it
        // must wait for the first layout pass.
        if (isLaidOut && !isLayoutRequested) {
            val w = width + 0.5f
            val h = height + 0.5f
            outerRadius = sqrt(w * w + h * h)
        } else {
            // Attach an on layout change listener so we can calculate the outer radius once the
            // view is laid out.
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // One-shot: later size changes update outerRadius in onSizeChanged.
                    view.removeOnLayoutChangeListener(this)
                    val w = width + 0.5f
                    val h = height + 0.5f
                    outerRadius = sqrt(w * w + h * h)
                }
            })
        }
    }

    /**
     * Keeps outerRadius in step with every later size change, once the one-shot listener has
     * removed itself.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val fw = w + 0.5f
        val fh = h + 0.5f
        outerRadius = sqrt(fw * fw + fh * fh)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: for a 100×100 view, outerRadius = √(100.5² + 100.5²) ≈ 142.1. With radius 40,
        // the width is 2 × 102.1 ≈ 204.3, so the inner edge sits at 142.1 − 102.1 = 40.
        paint.strokeWidth = 2 * (outerRadius - radius)
        canvas.drawCircle(width / 2f, height / 2f, outerRadius, paint)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only a SavedState carries a radius; any other state is passed to the superclass
        // unchanged.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        // Sets the backing field rather than the property, so no invalidate() is triggered here.
        _radius = state.getRadius()
    }

    override fun onSaveInstanceState(): Parcelable? {
        // When the superclass saves nothing, null is returned and the radius is not saved.
        val superState: Parcelable = super.onSaveInstanceState() ?: return null
        return SavedState(superState).also {
            it.setRadius(radius)
        }
    }

    /**
     * Appends the radius as one float after the superclass state. The private Parcel constructor
     * must read fields in the same order that writeToParcel writes them.
     */
    class SavedState : BaseSavedState {

        private var radius: Float = 0f

        constructor(superState: Parcelable) : super(superState)

        private constructor(inObj: Parcel) : super(inObj) {
            radius = inObj.readFloat()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeFloat(radius)
        }

        fun getRadius(): Float {
            return radius
        }

        fun setRadius(r: Float) {
            radius = r
        }

        companion object {
            /**
             * Static CREATOR that Parcelable requires so the framework can rebuild SavedState from
             * a Parcel.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(inObj: Parcel): SavedState {
                    return SavedState(inObj)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }
}

/*
 * Draws a square progress ring: a grey full-circle track with a blue arc that starts at the top
 * and sweeps clockwise in proportion to progress over maxValue. Stroke width, starting progress,
 * duration and range are read from styled attributes once at construction. An ObjectAnimator
 * drives progress through a FloatProperty, and each write to progress invalidates the view so
 * onDraw repaints. Only one animator is stored at a time, and starting a new one or detaching the
 * view cancels it.
 */
package com.zalsalin.sessions.sharing.soundcloud.view

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.FloatProperty
import android.util.Property
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import app.fragment.StyleableIds

import app.resources.ColorResources

open class ShareCircleProgressView @JvmOverloads constructor(
		context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(
		context, attrs,
		defStyleAttr,
) {

	companion object {
		/**
		 * A typed property lets the animator read and write progress through its setter, so each
		 * frame also triggers a redraw.
		 */
		private val progressProperty: Property<ShareCircleProgressView, Float> =
				object : FloatProperty<ShareCircleProgressView>("progressValue") {

					override fun get(view: ShareCircleProgressView): Float = view.progress

					override fun setValue(view: ShareCircleProgressView, value: Float) {
						view.progress = value
					}
				}
	}

	private val strokeWidth: Float
	var progress = 0F
		set(value) {
			field = value
			invalidate()
		}
	private var duration = 3000
	private val minValue: Int
	private val maxValue: Int

	private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
	private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)

	private var bounds = RectF()

	private var animator: ObjectAnimator? = null

	init {
		val attributes =
				context.theme.obtainStyledAttributes(attrs, StyleableIds.ShareCircleProgressView, 0, 0)

		try {
			strokeWidth = attributes.getDimension(StyleableIds.ShareCircleProgressView_strokeWidth, 4F)
			progress = attributes.getFloat(StyleableIds.ShareCircleProgressView_progress, progress)
			duration = attributes.getInt(StyleableIds.ShareCircleProgressView_duration, duration)
			minValue = attributes.getInt(StyleableIds.ShareCircleProgressView_min, 0)
			maxValue = attributes.getInt(StyleableIds.ShareCircleProgressView_max, 100)
		} finally {
			// Recycling in finally returns the TypedArray even if a read throws.
			attributes.recycle()
		}

		trackPaint.apply {
			color = resources.getColor(ColorResources.ds_grey_900)
			style = Paint.Style.STROKE
			// The qualified this is needed because a bare strokeWidth inside apply would name the
			// Paint's own property.
			strokeWidth = this@ShareCircleProgressView.strokeWidth
		}

		progressPaint.apply {
			color = resources.getColor(ColorResources.ds_blue)
			style = Paint.Style.STROKE
			strokeWidth = this@ShareCircleProgressView.strokeWidth
		}
	}

	fun startAnimation() {
		animator?.cancel()
		// With a single value, the animator starts from the current progress read through
		// progressProperty and ends at maxValue.
		animator = ObjectAnimator.ofPropertyValuesHolder(
				this@ShareCircleProgressView,
				PropertyValuesHolder.ofFloat(
						progressProperty, maxValue.toFloat()
				)
		)
		animator?.apply {
			this.duration = this@ShareCircleProgressView.duration.toLong()
			this.interpolator = AccelerateDecelerateInterpolator()
			start()
		}
	}

	fun animateFrom(start: Float) {
		animator?.cancel()

		val progressLeft = maxValue.toFloat() - start
		// The animator runs from the current progress to maxValue, not from start; start only sets
		// the duration. With max 100 and 3000 ms, from 40, 60 is left, so 60 / 100 × 3000 = 1800 ms.
		val totalDuration = progressLeft / maxValue.toFloat() * duration
		animator = ObjectAnimator.ofPropertyValuesHolder(
				this@ShareCircleProgressView,
				PropertyValuesHolder.ofFloat(
						progressProperty, maxValue.toFloat()
				)
		)
		animator?.apply {
			this.duration = totalDuration.toLong()
			this.interpolator = AccelerateDecelerateInterpolator()
			start()
		}
	}

	fun getCurrentAnimator(): ObjectAnimator? {
		return animator
	}

	/**
	 * Storing a new animator does not cancel the old one, so later cancel calls reach only what is
	 * stored here.
	 */
	fun setCurrentAnimator(currentAnimator: ObjectAnimator?) {
		this.animator = currentAnimator
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		animator?.cancel()
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		trackPaint?.also { canvas.drawOval(bounds, it) }

		// Maps progress to degrees: with max 100, a progress of 25 gives 90, a quarter arc from 12
		// to 3 o'clock.
		val normalizedValue = (progress * 360 / maxValue)
		progressPaint?.also { canvas.drawArc(bounds, -90F, normalizedValue, false, it) }
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		val measuredHeight = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
		val measuredWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)

		// Takes the smaller side, so a 300 by 200 measure becomes 200 by 200.
		val squareSide = minOf(measuredWidth, measuredHeight)
		setMeasuredDimension(squareSide, squareSide)

		// The stroke is centred on the path, so insetting by half keeps it inside: with stroke 4
		// and side 200, the oval spans 2 to 198.
		bounds?.set(
				strokeWidth / 2,
				strokeWidth / 2,
				squareSide - strokeWidth / 2,
				squareSide - strokeWidth / 2,
		)
	}

	/** Starts the progress over from zero. */
	fun reset() {
		// Then it animates from zero to maxValue over the full duration.
		progress = 0F
		startAnimation()
	}
}

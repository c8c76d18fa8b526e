/*
 * A tooltip bubble built on ConstraintLayout: it inflates a title, icon and optional content text,
 * paints its own background and a tail pointing at an anchor view found by id in the root view,
 * and places itself next to that anchor. Attributes read at construction fix the anchor, tail
 * side, texts, icon and the large style, which picks the background and tail inset. onLayout
 * measures if needed, positions the view, sizes the bubble, computes tailOffset from window
 * coordinates and refreshes the texts; dispatchDraw then paints bubble and tail under the
 * children. show fades in and adds a full-size touch blocker to the root that hides on touch, hide
 * fades out, sets GONE and calls onHideListener, and detaching removes the blocker.
 */
package com.zalsalin.sessions.common.com.dolby.sessions.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.accessibility.isAccessibilityEnabled
import app.ids2.LayoutIds
import res.DimenResources
import app.fragment.DrawableRes
import app.fragment.IdResources
import app.fragment.StyleableIds

class TooltipView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Side of the bubble that carries the tail; readAttributes maps attribute values 1, 2, 3, 4 to
   * LEFT, TOP, RIGHT, BOTTOM and any other value to NONE.
   */
  enum class TailPosition {
    LEFT, RIGHT, TOP, BOTTOM, NONE
  }

  var onHideListener: Runnable? = null

  private var anchorId = -1
  /**
   * Without attributes this must be set through setTitle before the first layout that finds the
   * anchor, because onLayout then calls updateContent, which reads it; the same holds for icon,
   * which attributes set only when an icon resource is given.
   */
  private lateinit var titleText: String
  private var attrContentText: String? = null
  private var contentText: String? = null
  private lateinit var icon: Drawable
  private var isLarge = false

  private val contentView: View
  private var tailPosition = TailPosition.NONE
  /**
   * Position along the tail edge in the canvas frame after the rotation dispatchDraw applies for
   * the tail side, recomputed in onLayout.
   */
  private var tailOffset = 0
  /**
   * Becomes true only when the fade-in finishes and false when the fade-out finishes, so a show or
   * hide issued mid-fade is not blocked by it.
   */
  private var showing = false
  private var touchBlocker: View? = null

  /**
   * Never added as a child: it only supplies the background drawable, laid out in onLayout and
   * drawn by hand in dispatchDraw.
   */
  private val bubbleView = View(context)
  /**
   * Laid out once at tailWidth by tailDepth so it can draw while not attached to any parent.
   */
  private val tail: View by lazy {
    View(context).apply {
      background = AppCompatResources.getDrawable(context, DrawableRes.tooltipTail)
      alpha = 0.95f
      layout(0, 0, tailWidth, tailDepth)
    }
  }
  private val tailWidth: Int
  private val tailDepth: Int

  /**
   * Running fades, kept so a new show or hide can cancel the previous one, which also drops its
   * pending end action.
   */
  private val animators = mutableSetOf<ViewPropertyAnimator>()

  private val tailInset: Float

  init {
    tailWidth = resources.getDimensionPixelSize(DimenResources.tooltipTailWidth)
    tailDepth = resources.getDimensionPixelSize(DimenResources.tooltipTailHeight)

    contentView = View.inflate(context, LayoutIds.tooltipLayout, this)

    if (attrs != null) {
      readAttributes(attrs)
    }

    // isLarge comes from readAttributes, so this branch must follow it; only the large background
    // moves the tail inward by tailInset.
    if (isLarge) {
      bubbleView.background = AppCompatResources.getDrawable(context, DrawableRes.tooltipBackgroundLarge)
      tailInset = resources.getDimension(DimenResources.tooltipTailInset)
    } else {
      bubbleView.background = AppCompatResources.getDrawable(context, DrawableRes.tooltipBackground)
      tailInset = 0f
    }

    // Needs tailDepth and the attribute tail position, which are both set above.
    setPaddings(this)
  }

  /**
   * Adds one MATCH_PARENT view on top of the root; the listener returns false, so the touch is not
   * consumed after hide is called.
   */
  private fun addTouchBlocker() {
    if (touchBlocker == null) {
      touchBlocker = View(context).apply {
        setOnTouchListener { _, _ ->
          this@TooltipView.hide()
          false
        }
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        (this@TooltipView.rootView as? ViewGroup)?.addView(this)
      }
    }
  }

  private fun cancelAnimations() {
    animators.forEach { it.cancel() }
    animators.clear()
  }

  /**
   * Centres horizontally in the parent; for BOTTOM the bubble ends at the anchor's top edge,
   * otherwise it starts tailDepth below the anchor. Example: anchor at window y 300 and height 50,
   * parent at y 100, tailDepth 20 gives startY 300 - 100 + 50 + 20 = 270. Without the anchor it
   * keeps the given left and top.
   */
  private fun layoutAnchored(
    left: Int, top: Int
  ) {
    val anchorView = rootView.findViewById<View>(anchorId)

    if (anchorView != null) {
      val anchorXY = intArrayOf(-1, -1)
      val parentXY = intArrayOf(-1, -1)
      anchorView.getLocationInWindow(anchorXY)
      val parentView = parent as? View
      parentView?.getLocationInWindow(parentXY)

      val startX = ((parentView?.width ?: 0) - measuredWidth) / 2
      val startY = when (tailPosition) {
        TailPosition.BOTTOM -> anchorXY[1] - parentXY[1] - measuredHeight
        else -> anchorXY[1] - parentXY[1] + anchorView.height + tailDepth
      }

      super.layout(startX, startY, startX + measuredWidth, startY + measuredHeight)
    } else {
      super.layout(left, top, left + measuredWidth, top + measuredHeight)
    }
  }

  private fun removeTouchBlocker() {
    touchBlocker?.let {
      it.setOnTouchListener(null)
      (rootView as ViewGroup).removeView(it)
    }
    touchBlocker = null
  }

  /**
   * The attribute content text wins over setContentText; the content view is hidden only when both
   * are null.
   */
  private fun updateContent() {
    contentView.findViewById<TextView>(IdResources.tooltipTitle)!!.text = titleText
    contentView.findViewById<ImageView>(IdResources.tooltipIcon)!!.setImageDrawable(icon)
    if (attrContentText == null && contentText == null) {
      contentView.findViewById<TextView>(IdResources.tooltipContent)!!.visibility = GONE
    } else {
      contentView.findViewById<TextView>(IdResources.tooltipContent)!!.visibility = VISIBLE
      contentView.findViewById<TextView>(IdResources.tooltipContent)!!.text = attrContentText ?: contentText
    }
    invalidate()
    requestLayout()
  }

  /**
   * The tail strip is added to the padding on its side so children stay clear of it; horizontal
   * padding 16 with tailDepth 10 and LEFT gives left 26 and right 16.
   */
  private fun setPaddings(view: View) {
    val paddingHorizontal = view.resources.getDimensionPixelSize(DimenResources.tooltipPaddingHorizontal)
    val paddingVertical = view.resources.getDimensionPixelSize(DimenResources.tooltipPaddingVertical)
    view.setPadding(
      paddingHorizontal + if (tailPosition == TailPosition.LEFT) tailDepth else 0,
      paddingVertical + if (tailPosition == TailPosition.TOP) tailDepth else 0,
      paddingHorizontal + if (tailPosition == TailPosition.RIGHT) tailDepth else 0,
      paddingVertical + if (tailPosition == TailPosition.BOTTOM) tailDepth else 0
    )
  }

  fun hide() {
    // Fading starts from fully opaque, and a second hide during the fade restarts it because
    // showing is still true.
    if (!showing) return

    alpha = 1f
    cancelAnimations()
    animate().alpha(0f).setDuration(200).withEndAction {
      visibility = GONE
      onHideListener?.run()
      showing = false
    }.also(animators::add).start()
  }

  fun isShowing(): Boolean = showing

  fun show() {
    // Nothing appears while accessibility is enabled; the touch blocker is added at once, before
    // the fade ends, and only if none exists.
    if (context.isAccessibilityEnabled() || showing) return

    alpha = 0f
    visibility = VISIBLE
    cancelAnimations()
    animate().alpha(1f).setDuration(200).withEndAction {
      showing = true
    }.also(animators::add).start()
    addTouchBlocker()
  }

  /**
   * The bubble is one tailDepth smaller than the view on the tail axis, so for LEFT and TOP it is
   * shifted to leave the strip before it, and for RIGHT and BOTTOM the strip is left after it.
   */
  override fun dispatchDraw(canvas: Canvas) {
    if (tailPosition == TailPosition.RIGHT || tailPosition == TailPosition.BOTTOM) {
      bubbleView.draw(canvas)
    } else {
      val count = canvas.save()
      try {
        canvas.translate(
          (if (tailPosition == TailPosition.LEFT) tailDepth else 0).toFloat(),
          (if (tailPosition == TailPosition.TOP) tailDepth else 0).toFloat()
        )
        bubbleView.draw(canvas)
      } finally {
        canvas.restoreToCount(count)
      }
    }

    // The tail is drawn unrotated for TOP and rotated about the origin otherwise, so translations
    // are in rotated axes. For RIGHT, rotate 90 then translate (tailOffset, inset - width) puts
    // the tail at screen x width - inset - tailDepth to width - inset and y tailOffset to
    // tailOffset + tailWidth.
    if (tailPosition != TailPosition.NONE) {
      val count = canvas.save()
      try {
        when (tailPosition) {
          TailPosition.LEFT -> {
            canvas.rotate(270f)
            canvas.translate(tailOffset.toFloat(), tailInset)
          }

          TailPosition.RIGHT -> {
            canvas.rotate(90f)
            canvas.translate(tailOffset.toFloat(), -measuredWidth.toFloat() + tailInset)
          }

          TailPosition.TOP -> canvas.translate(tailOffset.toFloat(), tailInset)

          TailPosition.BOTTOM -> {
            canvas.rotate(180f)
            canvas.translate(-tailOffset.toFloat(), -measuredHeight.toFloat() + tailInset)
          }

          else -> {}
        }
        tail.draw(canvas)
      } finally {
        canvas.restoreToCount(count)
      }
    }

    // Children are drawn last so they sit above the bubble and tail.
    super.dispatchDraw(canvas)
  }

  override fun onDetachedFromWindow() {
    removeTouchBlocker()
    super.onDetachedFromWindow()
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    val currentWidth = right - left
    val currentHeight = bottom - top
    // Because && binds tighter, this measures whenever the width is zero, or when the height is
    // zero inside a MotionLayout, using at most the parent width (display width without a parent)
    // and an unbounded height.
    if (measuredWidth == 0 || measuredHeight == 0 && parent is MotionLayout) {
      val parentView: View? = parent as? View
      measure(
        MeasureSpec.makeMeasureSpec(
          parentView?.width ?: resources.displayMetrics.widthPixels,
          MeasureSpec.AT_MOST
        ),
        MeasureSpec.makeMeasureSpec(
          0,
          MeasureSpec.UNSPECIFIED
        )
      )

    }
    // Position relative to the anchor while the bounds don't match the measured size...
    if (measuredWidth > 0 && measuredHeight > 0 && (currentWidth != measuredWidth || currentHeight != measuredHeight)) {
      layoutAnchored(left, top)
    } else {
      // ... otherwise lay out the children normally.
      super.onLayout(changed, left, top, right, bottom)
    }
    // Example: measured width 300 with a LEFT tail of depth 20 gives a bubble 280 wide.
    val contentWidth = measuredWidth - if (tailPosition == TailPosition.LEFT || tailPosition == TailPosition.RIGHT) tailDepth else 0
    val contentHeight = measuredHeight - if (tailPosition == TailPosition.TOP || tailPosition == TailPosition.BOTTOM) tailDepth else 0
    bubbleView.layout(0, 0, contentWidth, contentHeight)
    // Without an anchor, tailOffset keeps its last value and the content is not refreshed.
    if (anchorId == -1) return

    val anchorXY = intArrayOf(-1, -1)
    val anchor = rootView.findViewById<View>(anchorId) ?: return
    anchor?.getLocationInWindow(anchorXY)
    val selfXY = intArrayOf(-1, -1)
    getLocationInWindow(selfXY)

    tailOffset =
    when (tailPosition) {
      // Negated because the 270 degree rotation flips the axis; with anchor centre 120 px below
      // the top of the view and tailWidth 30, the tail spans screen y 105 to 135.
      TailPosition.LEFT -> -anchorXY[1] - anchor.height / 2 - tailWidth / 2 + selfXY[1]
      TailPosition.RIGHT -> anchorXY[1] + anchor.height / 2 - tailWidth / 2 - selfXY[1]
      TailPosition.TOP -> {
        // The tail points at the anchor's centre only when the anchor's left edge lies within the
        // bubble; otherwise it is centred on the bubble. Anchor x 400 width 100, self x 240,
        // tailWidth 30 gives 195.
        if (anchorXY[0] >= selfXY[0] && anchorXY[0] <= selfXY[0] + contentWidth) {
          anchorXY[0] + anchor.width / 2 - tailWidth / 2 - selfXY[0]
        } else {
          contentWidth / 2 - tailWidth / 2
        }
      }

      TailPosition.BOTTOM -> {
        if (anchorXY[0] >= selfXY[0] && anchorXY[0] <= selfXY[0] + contentWidth) {
          // Plus half a tail because the 180 degree rotation draws the tail leftward from
          // tailOffset, so it still spans the anchor centre plus or minus tailWidth / 2.
          anchorXY[0] + anchor.width / 2 + tailWidth / 2 - selfXY[0]
        } else {
          contentWidth / 2 + tailWidth / 2
        }
      }

      else -> 0
    }
    updateContent()
  }

  fun setContentText(contentText: String) {
    this.contentText = contentText
    updateContent()
  }

  /**
   * A missing drawable leaves the previous icon; the change shows at the next updateContent.
   */
  fun setIcon(icon: Int) {
    this.icon = ContextCompat.getDrawable(context, icon) ?: return
  }

  /**
   * Sets the flag directly without animating, which changes what the guards in show and hide let
   * through.
   */
  fun setShowing(showing: Boolean) {
    this.showing = showing
  }

  fun setTailPosition(position: TailPosition) {
    tailPosition = position
    setPaddings(this)
  }

  /**
   * Takes a string resource id; the text appears at the next updateContent.
   */
  fun setTitle(title: Int) {
    titleText = context.getString(title)
  }

  private fun readAttributes(attrs: AttributeSet) {
    val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.tooltipView)
    anchorId = typedArray.getResourceId(StyleableIds.tooltipViewAnchor, -1)
    tailPosition = when (typedArray.getInt(StyleableIds.tooltipViewTailPosition, 0)) {
      1 -> TailPosition.LEFT
      2 -> TailPosition.TOP
      3 -> TailPosition.RIGHT
      4 -> TailPosition.BOTTOM
      else -> TailPosition.NONE
    }
    // The template always gives a non-null String, so the lateinit title is set whenever
    // attributes exist.
    titleText = "${typedArray.getString(StyleableIds.tooltipViewTitle)}"
    attrContentText = typedArray.getString(StyleableIds.tooltipViewContent)
    val resId = typedArray.getResourceId(StyleableIds.tooltipViewIcon, -1)
    if (resId != -1) icon = AppCompatResources.getDrawable(context, resId)!!
    isLarge = typedArray.getBoolean(StyleableIds.tooltipViewLarge, false)
    typedArray.recycle()
  }

  companion object

  /** Runs [listener] once the tooltip has faded out; null removes it. */
  fun setOnHideListener(listener: (() -> Unit)?) {
    // Stored in onHideListener, so it replaces any Runnable assigned there directly.
    onHideListener = listener?.let { Runnable(it) }
  }
}

package app.util

import android.graphics.Rect
import android.view.View
import app.resource.DimenIds

/**
 * Expands the touch area of views to a minimum width and height by registering a [TouchDelegateGroup] on the
 * parent view. The minimum size defaults to the [DimenIds.touchTargetMin] dimension.
 */
object TouchTargetExpander {

  /**
   * The hit rect is read when the posted runnable runs, not at call time. A target whose parent is
   * not a View is left unchanged.
   */
  fun expandTouchTarget(
    target: View,
    minWidth: Int = target.context.resources.getDimensionPixelSize(DimenIds.touchTargetMin),
    minHeight: Int = target.context.resources.getDimensionPixelSize(DimenIds.touchTargetMin)
  ) {
    (target.parent as? View)?.let { it.post(ExpandTouchRunnable(it, target, minWidth, minHeight)) }
  }

  /**
   * When the default sizes are used they are read from targets[0], so an empty array throws here
   * before the loop runs.
   */
  fun expandTouchTargets(
    targets: Array<View>,
    minWidth: Int = targets[0].context.resources.getDimensionPixelSize(DimenIds.touchTargetMin),
    minHeight: Int = targets[0].context.resources.getDimensionPixelSize(DimenIds.touchTargetMin)
  ) {
    for (target in targets) {
      expandTouchTarget(target, minWidth, minHeight)
    }
  }

  /** The same for targets listed one by one, at the default minimum size. */
  fun expandTouchTargets(vararg targets: View) = expandTouchTargets(arrayOf(*targets))

  private class ExpandTouchRunnable(
    private val view: View,
    private val target: View,
    private val minWidth: Int,
    private val minHeight: Int
  ) :
    Runnable {
    override fun run() {
      var bounds = Rect()
      target.getHitRect(bounds)
      // Each axis only grows, so a view already larger than the minimum keeps its own size on that
      // axis.
      if (minWidth > bounds.width()) {
        // Integer division splits the gap evenly. For example, width 17 and min 48 leave a gap of
        // 31, so 15 is added per side and the width becomes 47.
        val deltaWidth = (minWidth - bounds.width()) / 2
        bounds.left -= deltaWidth
        bounds.right += deltaWidth
      }
      if (minHeight > bounds.height()) {
        val deltaHeight = (minHeight - bounds.height()) / 2
        bounds.top -= deltaHeight
        bounds.bottom += deltaHeight
      }
      // Reusing an existing group lets several targets under one parent add up. Any other kind of
      // TouchDelegate already set is replaced.
      val delegate =  if (view.touchDelegate is TouchDelegateGroup){
        view.touchDelegate as TouchDelegateGroup
      } else {
        TouchDelegateGroup(view)
      }
      delegate.addDelegate(bounds, target)
      view.touchDelegate = delegate
    }
  }
}

/*
 * A TouchDelegate holding several child delegates, one per bounds and view, that routes each touch
 * to those whose view is visible; its own empty rect is unused.
 */
package app.util

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View

class TouchDelegateGroup(view: View): TouchDelegate(EMPTY_RECT, view) {
  private val delegateViews:MutableMap<TouchDelegate, View> = mutableMapOf()

  fun addDelegate(bounds: Rect, delegateView: View) {
    val delegate = TouchDelegate(bounds, delegateView)
    delegateViews[delegate] = delegateView

  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    val x = event.x
    val y = event.y
    // Every visible delegate gets the event; the result is true if any of them handled it
    return delegateViews.entries
      .filter { it.value.visibility == View.VISIBLE }
      .map { it.key }
      .fold(false) { handled, delegate ->
        event.setLocation(x,y)
        // The delegate is called before the ||, so every delegate still runs after one has handled
        // the event.
        delegate.onTouchEvent(event) || handled
      }
  }

  companion object {
    private val EMPTY_RECT = Rect()
  }
}

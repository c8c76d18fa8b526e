/*
 * Touch listener that controls which events a RecyclerView takes from its children. Move events
 * are never intercepted. While the list scrolls, every other event is intercepted. While the list
 * is idle, one event reaches the children, and later ones are intercepted until a reset posted to
 * the view's queue runs. setCanIntercept lets callers set the flag directly.
 */
package app.ui.soundmark

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class ScrollInterceptGuard() : RecyclerView.OnItemTouchListener {
    private var canIntercept = true;

    fun setCanIntercept(value: Boolean) {
        canIntercept = value;
    }

    private fun resetIntercept() {
        canIntercept = true;
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent): Boolean {
        when (event.action) {
            // Returning false here leaves every move event with the children, whatever the scroll
            // state.
            MotionEvent.ACTION_MOVE -> return false
        }

        return when (recyclerView.scrollState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // While idle, pass one event to the children and intercept the rest until the posted reset runs
                if (canIntercept) {
                    canIntercept = false;
                    recyclerView.post { resetIntercept() };
                    false;
                } else {
                    true;
                }
            };
            else -> true;
        }
    }

    override fun onTouchEvent(recyclerView: RecyclerView, event: MotionEvent) {
    }
};

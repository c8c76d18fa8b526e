package items.recycler

import com.daimajia.swipe.SimpleSwipeListener
import com.daimajia.swipe.SwipeLayout

/**
 * Emits one action per use. e and f both pass this listener to P, and only f invokes the action.
 */
class TrackSwipeListener(
    private val swipeLayout: SwipeLayout,
    private val adapter: TrackAdapter,
    private val action: RecyclerItem
) : SimpleSwipeListener() {

    override fun e(layout: SwipeLayout) {
        swipeLayout.P(this)
    }

    override fun f(layout: SwipeLayout) {
        swipeLayout.P(this)
        adapter.actionCallback?.invoke(action)
    }
}

package items.recycler

import com.daimajia.swipe.SimpleSwipeListener
import com.daimajia.swipe.SwipeLayout

/**
 * Emits one action per use. onOpen and onClose both remove this listener, and only onClose invokes the action.
 */
class TrackSwipeListener(
    private val swipeLayout: SwipeLayout,
    private val adapter: TrackAdapter,
    private val action: RecyclerItem
) : SimpleSwipeListener() {

    override fun onOpen(layout: SwipeLayout) {
        swipeLayout.removeSwipeListener(this)
    }

    override fun onClose(layout: SwipeLayout) {
        swipeLayout.removeSwipeListener(this)
        adapter.actionCallback?.invoke(action)
    }
}

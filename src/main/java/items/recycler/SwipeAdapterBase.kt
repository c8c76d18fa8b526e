/*
 * Base for ListAdapters whose rows swipe open. The subclass supplies a SwipeHelper, and listing
 * open layouts and closing all swipes both delegate to it, so it must exist before either call.
 */
package items.recycler

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import swipe.contract.SwipeAdapterInterface
import swipe.contract.SwipeItemManagerInterface
import swipe.manager.SwipeHelper

abstract class SwipeAdapterBase<T, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, VH>(diffCallback), SwipeItemManagerInterface, SwipeAdapterInterface {

    protected abstract val swipeHelper: SwipeHelper

    open fun getOpenSwipeLayouts(): List<SwipeLayout> {
        return swipeHelper.openLayouts
    }

    open fun closeAllSwipes() {
        swipeHelper.closeAllItems()
    }
}

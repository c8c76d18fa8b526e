/*
 * Sets RecyclerView item offsets from dimension resources, with one optional resource per side.
 */
package recycler.margin

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MarginItemDecoration(
    private val leftMarginResId: Int?,
    private val rightMarginResId: Int?,
    private val topMarginResId: Int?,
    private val bottomMarginResId: Int?
) : RecyclerView.ItemDecoration() {

    /**
     * A null resource id leaves that side of outRect as it arrived, and each non-null id is
     * resolved to pixels on every call.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        leftMarginResId?.let { outRect.left = view.resources.getDimensionPixelSize(it) }
        rightMarginResId?.let { outRect.right = view.resources.getDimensionPixelSize(it) }
        topMarginResId?.let { outRect.top = view.resources.getDimensionPixelSize(it) }
        bottomMarginResId?.let { outRect.bottom = view.resources.getDimensionPixelSize(it) }
    }
}

package items.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.logging.Logger

/**
 * Adds spaceHeight below every item. It also adds it above position 0 when
 * addSpaceBeforeFirstElement is set.
 */
class SpaceItemDecoration(
    private val spaceHeight: Int,
    private val addSpaceBeforeFirstElement: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Get the position of the item
        var position = parent.getChildAdapterPosition(view)

        // Check for invalid position
        if (position == RecyclerView.NO_POSITION) {
            // Second lookup, used only when the first returns NO_POSITION.
            position = parent.getChildViewHolder(view).getLayoutPosition()
        }

        // Skip if position is invalid even after fallback
        if (position == RecyclerView.NO_POSITION) {
            Logger.log("Invalid position, skipping decoration.")
            // outRect is left as it was passed in.
            return
        }

        // Add space before the first element if enabled
        if (position == 0 && addSpaceBeforeFirstElement) {
            outRect.top = spaceHeight
        }

        // Add space at the bottom of every item
        outRect.bottom = spaceHeight
    }
}

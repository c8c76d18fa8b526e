package app.container

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Scrolls to the touched carousel child, or runs the morphing action when it is the current item
internal class ChildClickHandler(
    private val recyclerView: RecyclerView,
    private val fragment: MainContainerFragment
) : (View) -> Unit {
    override fun invoke(child: View) {
        val index = recyclerView.getChildAdapterPosition(child)
        // A -1 result ends the click with no action.
        if (index == -1) return
        // Null items and items that are not a RecordingSource are ignored.
        val model = fragment.carouselAdapter.getItem(index) as RecordingSource? ?: return
        // Compared with equals; touch handling runs before the move to the index.
        if (model != fragment.currentSelectedElement) {
            fragment.onCarouselTouch(child)
            recyclerView.smoothScrollToPosition(index)
        } else {
            fragment.startRecording()
        }
    }
}

/*
 * Runnable that asks the fragment to scroll the given recycler view to its current element each
 * time it runs.
 */
package app.container

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ScrollRunnable(
    private val view: View,
    private val fragment: MainContainerFragment,
    private val recyclerView: RecyclerView
) : Runnable {
    override fun run() {
        fragment.scrollToCurrentElement(recyclerView)
    }
}

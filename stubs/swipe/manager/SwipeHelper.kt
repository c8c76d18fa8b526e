// Stand-in for AndroidSwipeLayout's item manager (com.daimajia.swipe), which no registry here
// serves: only the members the app calls. It keeps the swipe rows an adapter has bound and lets
// one row stay open at a time.
package swipe.manager

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SimpleSwipeListener
import com.daimajia.swipe.SwipeLayout
import java.util.Collections
import java.util.WeakHashMap

class SwipeHelper(private val adapter: RecyclerView.Adapter<*>) {

    private val layouts = Collections.newSetFromMap(WeakHashMap<SwipeLayout, Boolean>())

    /** The bound rows that are open or being swiped. */
    val openLayouts: List<SwipeLayout>
        get() = layouts.filter { it.openStatus != SwipeLayout.Status.Close }

    fun bindView(view: View, position: Int) {
        val layout = findSwipeLayout(view) ?: return
        if (layouts.add(layout)) {
            layout.addSwipeListener(object : SimpleSwipeListener() {
                override fun onOpen(layout: SwipeLayout) {
                    layouts.filter { it !== layout }.forEach { it.close() }
                }
            })
        }
    }

    fun closeAllItems() {
        layouts.toList().forEach { it.close() }
    }

    private fun findSwipeLayout(view: View): SwipeLayout? {
        if (view is SwipeLayout) return view
        if (view !is ViewGroup) return null
        for (i in 0 until view.childCount) {
            findSwipeLayout(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}

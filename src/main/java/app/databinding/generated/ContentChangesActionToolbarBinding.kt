/*
 * Looks up the close button, title and done button by id through ViewsBinding when the binding is
 * constructed. inflate always inflates without attaching. It adds the root to the parent itself
 * when asked, then wraps that single root view.
 */
package app.databinding.generated

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zalsalin.sessions.R

/** The views of the settings toolbar: close, title and done. */
class ContentChangesActionToolbarBinding(component: DataBindingComponent?, views: Array<View>) :
    ViewsBinding(component, views) {
    val closeButton: View = find(R.id.closeButton)
    val toolbarTitle: TextView = find(R.id.toolbarTitle)
    val doneButton: View = find(R.id.doneButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ContentChangesActionToolbarBinding {
            val root = inflater.inflate(R.layout.content_changes_action_toolbar, parent, false)
            // Attaching by hand after inflating keeps the root view itself in hand, instead of the
            // parent that inflate returns when it attaches.
            if (attachToParent) parent.addView(root)
            return ContentChangesActionToolbarBinding(null, arrayOf(root))
        }
    }
}

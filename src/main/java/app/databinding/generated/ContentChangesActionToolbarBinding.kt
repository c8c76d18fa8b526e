package app.databinding.generated

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalsalin.sessions.R

/** The views of the settings toolbar: close, title and done. */
class ContentChangesActionToolbarBinding private constructor(
    val root: View,
    val closeButton: View,
    val toolbarTitle: TextView,
    val doneButton: View,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ContentChangesActionToolbarBinding {
            val root = inflater.inflate(R.layout.content_changes_action_toolbar, parent, false)
            if (attachToParent) parent.addView(root)
            return ContentChangesActionToolbarBinding(
                root,
                root.requireViewById(R.id.closeButton),
                root.requireViewById(R.id.toolbarTitle),
                root.requireViewById(R.id.doneButton),
            )
        }
    }
}

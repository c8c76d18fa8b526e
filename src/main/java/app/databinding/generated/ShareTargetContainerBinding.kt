/*
 * Inflates the share target container and finds its icon and label in the root through the base
 * class find. find throws NullPointerException naming the id when a view is absent.
 */
package app.databinding.generated

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zalsalin.sessions.R

/** The views of the share target container: the target's icon and its label. */
class ShareTargetContainerBinding(component: DataBindingComponent?, views: Array<View>) :
    ViewsBinding(component, views) {
    val targetIcon: ImageView = find(R.id.targetIcon)
    val targetLabel: TextView = find(R.id.targetLabel)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ShareTargetContainerBinding {
            // Inflating unattached returns the container root rather than the parent. The root is
            // added to the parent only when asked.
            val root = inflater.inflate(R.layout.view_share_target_container, parent, false)
            if (attachToParent) parent.addView(root)
            return ShareTargetContainerBinding(null, arrayOf(root))
        }
    }
}

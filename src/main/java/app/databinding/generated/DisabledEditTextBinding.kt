/*
 * Binds a merge layout, whose views become direct children of the parent. inflate therefore has to
 * attach, and it collects the children added by the inflation. The hint and value texts are then
 * looked up among those views.
 */
package app.databinding.generated

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zalsalin.sessions.R

/** The views of a read-only form field: its hint and its value, merged into the field's view. */
class DisabledEditTextBinding(component: DataBindingComponent?, views: Array<View>) :
    ViewsBinding(component, views) {
    val hintText: TextView = find(R.id.hintText)
    val valueText: TextView = find(R.id.valueText)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): DisabledEditTextBinding {
            require(attachToParent) { "disabled_edit_text is a merge layout: it must be attached to its parent" }
            // Children from this index on are the merged views; for example, a parent with 3
            // children that has 5 after inflating yields children 3 and 4.
            val start = parent.childCount
            inflater.inflate(R.layout.disabled_edit_text, parent, true)
            return DisabledEditTextBinding(null, Array(parent.childCount - start) { parent.getChildAt(start + it) })
        }
    }
}

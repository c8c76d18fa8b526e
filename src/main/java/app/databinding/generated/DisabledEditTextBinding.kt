package app.databinding.generated

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zalsalin.sessions.R

/** The views of a read-only form field: its hint and its value, merged into the field's view. */
class DisabledEditTextBinding private constructor(
    val root: ViewGroup,
    val hintText: TextView,
    val valueText: TextView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): DisabledEditTextBinding {
            require(attachToParent) { "disabled_edit_text is a merge layout: it must be attached to its parent" }
            inflater.inflate(R.layout.disabled_edit_text, parent, true)
            return DisabledEditTextBinding(parent, parent.requireViewById(R.id.hintText), parent.requireViewById(R.id.valueText))
        }
    }
}

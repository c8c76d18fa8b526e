package views

import android.util.TypedValue
import android.view.View

object ViewUtils {

    /** Gives a clickable view the theme's touch feedback as its foreground. */
    fun applyDefaults(view: View) {
        val value = TypedValue()
        if (view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
            view.foreground = view.context.getDrawable(value.resourceId)
        }
    }

    fun setSelectedState(view: View, selected: Boolean) {
        view.isSelected = selected
    }
}

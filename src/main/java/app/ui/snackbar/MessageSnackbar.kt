/*
 * Builds a long-duration Material snackbar for an activity. It attaches an optional action and
 * anchors to a view only when the current window contains one.
 */
package app.ui.snackbar

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import app.fragment.IdResources
import app.resources.ColorResources
import com.google.android.material.snackbar.Snackbar

open class MessageSnackbar(private val message: String, private val action: Action?) {

    /**
     * The label comes from either a string resource or a literal string. The block runs with the
     * activity as its receiver.
     */
    abstract class Action(val labelRes: Int? = null, val labelValue: String? = null, val actionBlock: Activity.() -> Unit)

    fun createSnackbar(activity: Activity): Snackbar {
        /**
         * The non-null assertion throws if the window has no view with the container id.
         */
        var snackbar: Snackbar = Snackbar.make(
            activity.window.findViewById<View>(IdResources.snackbarContainer)!!,
            message,
            Snackbar.LENGTH_LONG
        )

        if (action != null) {
            if (action.labelRes != null) {
                snackbar.setAction(action.labelRes) { action.actionBlock(activity) }
            }
            // When both labels are set, this second setAction call replaces the resource label
            // with the string.
            if (action.labelValue != null) {
                snackbar.setAction(action.labelValue) { action.actionBlock(activity) }
            }

            // The action colour is applied whenever an action exists, even if neither label is
            // set.
            snackbar.setActionTextColor(ContextCompat.getColor(activity, ColorResources.snackbarActionText))
        }

        //anchor view may be not present in the current layout
        activity.window.findViewById<View>(IdResources.snackbarAnchor)?.let {
            snackbar = snackbar.setAnchorView(IdResources.snackbarAnchor)
        }

        return snackbar
    }
}

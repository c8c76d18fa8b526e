/*
 * Makes the given view visible by setting its visibility to VISIBLE.
 */
package views

import android.view.View

object ViewVisibility {

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }
}

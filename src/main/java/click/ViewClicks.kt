package click

import android.view.View

/**
 * Runs [action] on each click of this view.
 */
fun View.setOnClick(action: () -> Unit) = setOnClickListener { action() }

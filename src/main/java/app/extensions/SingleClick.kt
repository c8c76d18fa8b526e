package app.extensions

import android.view.View
import app.view.setOnSafeClickListener

private const val SINGLE_CLICK_INTERVAL_MS = 500L

/** Runs [action] on a click, ignoring further clicks that come within half a second of it. */
fun View.setOnSingleClickListener(action: (View) -> Unit) =
    setOnSafeClickListener(SINGLE_CLICK_INTERVAL_MS, action)

package app.ui.click

import android.view.View

/**
 * Runs [listener] with this view on each click; null removes the listener.
 */
fun View.setClickListener(listener: ((View) -> Unit)?) =
    setOnClickListener(listener?.let { action -> View.OnClickListener { action(it) } })

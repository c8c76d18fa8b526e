package app.view

import android.os.SystemClock
import android.view.View

/** Clicks that come within this many milliseconds of the last one handled are dropped. */
private const val SAFE_CLICK_INTERVAL_MS = 1000L

/** Sets [onClick] as the click listener, dropping repeated clicks so that one tap acts once. */
fun View.setOnSafeClickListener(intervalMs: Long = SAFE_CLICK_INTERVAL_MS, onClick: (View) -> Unit) {
    var lastClickAt = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClickAt == 0L || now - lastClickAt >= intervalMs) {
            lastClickAt = now
            onClick(view)
        }
    }
}

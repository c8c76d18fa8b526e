package app.koin

import android.content.ComponentCallbacks

/**
 * Receivers that are not vg.a_2 fall back to wg.b_2.a.get().
 */
fun ComponentCallbacks.getKoinInstance(): ug.a_2 = if (this is vg.a_2) i() else wg.b_2.a.get()

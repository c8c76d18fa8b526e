package app.koin

import android.content.ComponentCallbacks

/**
 * Branches are checked in order, so a receiver matching several types takes the first.
 */
fun ComponentCallbacks.getKoinScope(): Eg.a_2 = when (this) {
    is ng.a_2 -> a()
    is vg.b_2 -> a()
    is vg.a_2 -> i().h().d()
    else -> wg.b_2.a.get().h().d()
}

/*
 * Hides or shows system bars through an insets controller, such as one from
 * Fragment.getWindowInsetsController; status bars can only be hidden here.
 */
package g3

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

fun WindowInsetsControllerCompat.hideStatusBars() =
    hide(WindowInsetsCompat.Type.statusBars())

fun WindowInsetsControllerCompat.hideNavigationBars() =
    hide(WindowInsetsCompat.Type.navigationBars())

fun WindowInsetsControllerCompat.showNavigationBars() =
    show(WindowInsetsCompat.Type.navigationBars())

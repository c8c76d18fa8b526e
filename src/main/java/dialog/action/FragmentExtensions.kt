/*
 * Fragment helpers: one registers a listener for parcelable AlertDialogResults keyed by the
 * AlertDialogFragment class and hands each result to a callback; the other tells whether the
 * current configuration is landscape.
 */
package dialog.action

import android.content.res.Configuration
import androidx.fragment.app.Fragment
import com.zalsalin.sessions.common.navigation.dialog.container.AlertDialogFragment
import dialog.AlertDialogResult
import g3.setParcelableResultListener

/**
 * Listens for the [AlertDialogResult]s of [AlertDialogFragment].
 */
inline fun Fragment.observeDialogActions(crossinline action: (AlertDialogResult) -> Unit) {
    setParcelableResultListener<AlertDialogResult>(AlertDialogFragment::class) {
        action(it)
    }
}

val Fragment.isLandscape: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

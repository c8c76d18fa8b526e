package dialog.action

import com.zalsalin.sessions.common.navigation.dialog.container.AlertDialogAction
import dialog.AlertDialogResult
import kotlin.reflect.KClass

/**
 * @param source If there are multiple dialogs in the fragment, this [source] param is used to handle only
 * the [AlertDialogResult] of the given dialog class.
 */
inline fun AlertDialogResult.dispatchDialogResult(
    source: KClass<out Any>,
    onAction: AlertDialogAction.(AlertDialogAction) -> Unit
) {
    // Only results whose tag equals the source class's canonical name reach onAction; others are
    // dropped.
    if (source.java.canonicalName == tag) {
        action.onAction(action)
    }
}

/**
 * The same for the dialog config class [T].
 */
inline fun <reified T : Any> AlertDialogResult.dispatchDialogResult(onAction: AlertDialogAction.(AlertDialogAction) -> Unit) =
    dispatchDialogResult(T::class, onAction)

/*
 * Passes each dialog result straight on, holding the fragment strongly for as long as this
 * callback is kept.
 */
package app.container

import dialog.AlertDialogResult

// Reference to MainContainerFragment.onDialogResult
internal class DialogResultReference(
    private val fragment: MainContainerFragment
) : (AlertDialogResult) -> Unit {
    override fun invoke(result: AlertDialogResult) {
        fragment.onDialogResult(result)
    }
}

/*
 * One-shot outcomes of an import that the progress screen turns into either a success dialog or an
 * error dialog.
 */
package app.importprogress

import androidx.annotation.StringRes

internal sealed class ImportProgressAction {

    object ImportSuccess : ImportProgressAction()

    data class SingleImportError(@StringRes val messageRes: Int) : ImportProgressAction()

    data class BatchImportError(
        @StringRes val messageRes: Int,
        val totalCount: Int,
        val failureCount: Int,
    ) : ImportProgressAction()
}

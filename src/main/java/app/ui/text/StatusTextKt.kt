/*
 * Sets a TextView's status text to one of three import messages: an external import takes
 * priority, then a batch import with the file count, and otherwise the default message.
 */
package app.ui.text

import android.widget.TextView
import app.fragment.StringResources

fun TextView.setStatusText(externalImport: Boolean, batchImport: Boolean, importFileSize: Int) {
    text = if (externalImport) {
        resources.getString(StringResources.importExternal)
    } else if (!externalImport) {
        if (batchImport) {
            // importFileSize is passed as the format argument of the batch string.
            resources.getString(StringResources.importBatch, importFileSize)
        } else if (!batchImport) {
            resources.getString(StringResources.importDefault)
        } else {
            throw NoWhenBranchMatchedException()
        }
    } else {
        throw NoWhenBranchMatchedException()
    }
}

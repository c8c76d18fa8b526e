/*
 * Immutable pair of URIs: a source file and a target folder.
 */
package app.britelor

import android.net.Uri

data class CalmeFenInput(
    val sourceFile: Uri,
    val targetFolder: Uri,
)

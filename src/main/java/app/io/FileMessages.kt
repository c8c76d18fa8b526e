/*
 * Builds an error text as "file -> other: reason", leaving out each null part.
 */
package app.io

import java.io.File

internal fun File.describeFailure(other: File?, reason: String?): String = buildString {
    append(this@describeFailure)
    if (other != null) append(" -> ").append(other)
    if (reason != null) append(": ").append(reason)
}

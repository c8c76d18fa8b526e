/*
 * File helpers for recursive deletion and for splitting a name at its last dot.
 */
package app.io

import java.io.File

fun File.deleteRecursively(): Boolean {
    var allDeleted = true
    for (f in walkBottomUp()) {
        // A file that is already gone counts as deleted, and failures don't stop the walk.
        if (f.delete() || !f.exists()) {

        } else
            allDeleted = false
    }
    return allDeleted
}

val File.extension: String
    get() {
        val name = getName()
        return name.substringAfterLast('.', missingDelimiterValue = "")
    }

val File.nameWithoutExtension: String
    get() =getName().substringBeforeLast(delimiter = ".")

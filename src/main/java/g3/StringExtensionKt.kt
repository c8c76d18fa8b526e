/*
 * String helpers for optional blocks, capitalizing, extensions and MIME lookup.
 */
package g3

import android.webkit.MimeTypeMap
import java.util.Locale

fun <R> String.runIfNotEmpty(block: String.() -> R) = (length > 0).runIfTrue {
    block()
}

fun String.capitalize() = if (isNotEmpty()) replaceFirstChar {
    it.uppercase(Locale.getDefault())
} else this

/**
 * Text after the last dot, or empty without one: "a.b.mp4" gives "mp4".
 */
fun String.removeDots() = substringAfterLast('.', "")

fun String.getMimeType(): String =
    MimeTypeMap.getSingleton().getMimeTypeFromExtension(removeDots()) ?: ""

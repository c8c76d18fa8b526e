/*
 * Extension of the last path segment; empty without a dot, null without segments.
 */
package g3

import android.net.Uri

fun Uri.getLastPathSegmentNoDots() = lastPathSegment?.substringAfterLast('.', "")

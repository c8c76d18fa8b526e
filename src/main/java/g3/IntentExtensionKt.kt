/*
 * Marks an Intent with a fixed string extra and later checks for that mark.
 */
package g3

import android.content.Intent

fun Intent.putOnTokenExtra() =
    this.apply { putExtra(EXTRA_KEY, ON_TOKEN) }

val Intent.hasOnToken: Boolean
    get() = getStringExtra(EXTRA_KEY) == ON_TOKEN

private const val EXTRA_KEY = "IntentExtraToken&DolbyOn"
private const val ON_TOKEN = "DolbyOn"

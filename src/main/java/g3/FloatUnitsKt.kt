/*
 * Converts float milliseconds to whole seconds, truncating: 1999f gives 1.
 */
package g3

fun Float.millisToSeconds(): Long = (this / 1000).toLong()

/*
 * Runs a block only when a Boolean matches, otherwise giving null.
 */
package g3

fun <R> Boolean.runIfFalse(block: () -> R): R? = if (this) null else block()

fun <R> Boolean.runIfTrue(block: () -> R): R? = if (this) block() else null

fun Boolean?.orFalse() = this ?: false

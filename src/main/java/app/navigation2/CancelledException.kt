/*
 * One shared Throwable instance with no message or cause.
 */
package app.navigation2

object CancelledException : Throwable()

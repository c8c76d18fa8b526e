/*
 * Subclasses Throwable directly, so catch (e: Exception) blocks do not catch it.
 */
package app.exception2

class AppException(s: String) : Throwable(s)

/*
 * Errors from texture loading; LoadFailure is thrown when GL returns no texture name.
 */
package app.gl.texture

sealed class LoadException : Throwable() {
    object LoadFailure : LoadException()
}

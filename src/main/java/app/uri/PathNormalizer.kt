/*
 * Normalizes a path by trimming whitespace and edge slashes, then adding one trailing slash unless
 * the result is empty.
 */
package app.uri

class PathNormalizer {
    /**
     * Example: " /a/b/ " becomes "a/b/", and "/" becomes an empty string with no slash added.
     */
    suspend fun normalizePath(input: String): String = input.trim().trim('/').appendSlash()

    private fun String.appendSlash(): String = if (length > 0) "$this/" else this

    companion object
}

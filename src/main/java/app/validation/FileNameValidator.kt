package app.validation

/**
 * Makes a track title usable as a file name: characters that file systems reject become '_',
 * surrounding blanks go.
 */
class FileNameValidator {
    fun sanitize(name: String): String = name.trim().replace(forbidden, "_")

    private companion object {
        val forbidden = Regex("[\\\\/:*?\"<>|\\u0000-\\u001f]")
    }
}

package app.io

import java.io.File

/**
 * Holds no state.
 */
class FileUtils {
    companion object {
        /** The name a file is shown under: its name without the extension. */
        fun getDisplayName(file: File): String = file.nameWithoutExtension
    }
}

/*
 * Reads one Android system property by running getprop and taking the first line of its output. It
 * returns an empty string when there is no output or when anything fails.
 */
package app.sysprop

import java.io.BufferedReader
import java.io.InputStreamReader
import timber.log.Timber

object SystemPropertyReader {
    fun getSystemProperty(propName: String): String {
        var value = ""
        var reader: BufferedReader? = null
        var process: Process? = null
        try {
            // stderr is merged into stdout, so any text getprop writes there is read as the value.
            process = ProcessBuilder()
                .command("/system/bin/getprop", propName)
                .redirectErrorStream(true)
                .start()
            reader = BufferedReader(InputStreamReader(process.inputStream))
            value = reader.readLine() ?: ""
            Timber.i("Read System Property: $propName=$value")
        } catch (ex: Exception) {
            Timber.e("Failed to read System Property: $propName Error: $ex")
        } finally {
            // Both run even after a failure, and the null checks cover a process that never
            // started.
            reader?.close()
            process?.destroy()
        }
        return value
    }
}

/*
 * Sealed status whose only state is the ExportIdle object.
 */
package app.state

sealed class RecordingStatus : Throwable() {
    object ExportIdle : RecordingStatus()
}

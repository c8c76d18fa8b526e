/*
 * Sealed states for debug export: idle, stopped, or a failed progress callback from the debug or
 * the instant exporter. Each failure carries a RecorderError.
 */
package app.state

import app.recording3.RecorderError

sealed class DebugExportState : Throwable() {
    object DebugExportIdle : DebugExportState()

    data class DebugExporterProgressCallbackFailed(
        val error: RecorderError,
    ) : DebugExportState()

    object DebugExportStopped : DebugExportState()

    data class InstantExporterProgressCallbackFailed(
        val error: RecorderError,
    ) : DebugExportState()
}

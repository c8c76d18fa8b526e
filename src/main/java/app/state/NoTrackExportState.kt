/*
 * Sealed state: an idle object, or a running case holding a Throwable.
 */
package app.state

sealed class NoTrackExportState : Throwable() {
    object NoTrackExportIdle : NoTrackExportState()
    data class NoTrackExportingRunning(
        val error: Throwable,
    ) : NoTrackExportState()
}

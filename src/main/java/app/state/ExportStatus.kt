/*
 * Sealed export status whose only state is the pending object.
 */
package app.state

sealed class ExportStatus : Throwable() {
    object ExportPending : ExportStatus()
}

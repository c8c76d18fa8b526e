/*
 * Lists the stages an export can be in; ExportProgressConfig parcels them by name.
 */
package app.export

enum class ExportState {
    NOT_STARTED,
    IN_PROGRESS,
    FAILED,
    FINISHED
}

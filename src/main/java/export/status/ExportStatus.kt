/*
 * Outcome of an export, which ExportAnalyticsTracker maps into success and forbidden-directory
 * flags.
 */
package export.status

enum class ExportStatus {
    SUCCESS, CANCEL, FORBIDDEN_DIRECTORY
}

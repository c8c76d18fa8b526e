/*
 * Request that tells the manager to start an export; when omitted, the batch id is null and the
 * bulk flag is false.
 */
package app.export2

data class TrackExportersManagerExportingConfig(
    val trackId: String,
    val batchId: String? = null,
    val videoExporting: Boolean,
    val shareToDolbyExporting: Boolean,
    val losslessExporting: Boolean,
    val isBulkExport: Boolean = false
)

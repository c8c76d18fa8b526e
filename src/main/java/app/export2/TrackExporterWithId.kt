/*
 * Pairs a track exporter with the id of the track it belongs to.
 */
package app.export2

data class TrackExporterWithId(val trackId: String, val trackExporter: TrackExport)

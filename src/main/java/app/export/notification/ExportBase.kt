package app.export.notification

import com.zalsalin.ap3.share.progress.bulkexport.TrackItem

/**
 * Because the constructor is private, only declarations nested inside this class can extend it.
 */
abstract class ExportBase private constructor() {
    abstract fun getExporter(): TrackItem

    /** A tap on an exporting row's state icon: that track's export stops. */
    class CancelTrackExport(private val trackItem: TrackItem) : ExportBase() {
        override fun getExporter(): TrackItem = trackItem
    }

    /** A tap on a failed or stopped row's state icon: that track is exported again. */
    class RetryTrackExport(private val trackItem: TrackItem) : ExportBase() {
        override fun getExporter(): TrackItem = trackItem
    }
}

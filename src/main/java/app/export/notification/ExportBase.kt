package app.export.notification

import com.zalsalin.ap3.share.progress.bulkexport.TrackItem

/**
 * Because the constructor is private, only declarations nested inside this class can extend it.
 */
abstract class ExportBase private constructor() {
    abstract fun getExporter(): TrackItem

}

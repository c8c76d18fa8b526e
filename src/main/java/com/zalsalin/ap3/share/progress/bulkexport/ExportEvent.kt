/*
 * Events for the bulk-export screen: a new view state, or a chosen export directory media type.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import media.source.MediaType

sealed class ExportEvent {
    class ViewStateUpdated(val shareBulkItemViewState: ShareBulkItemViewState) : ExportEvent()
    class ExportDirectorySelected(val exportDirectoryType: MediaType) :
        ExportEvent()
}

/*
 * Popup state: success stays false until initWith sees a FINISHED export.
 */
package app.share.inappexport

data class ExportFinishedInAppPopupViewState(
    val success: Boolean
){
    companion object{
        val DEFAULT = ExportFinishedInAppPopupViewState(
            success = false
        )
    }
}

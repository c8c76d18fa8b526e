package app.sharing.view

/**
 * What the upload screen reads from its view model: which panel shows, whether a tap outside
 * closes it, and the close button.
 */
interface ShareUploadView {

    fun isUploadingVisible(): Boolean

    fun isExportingVisible(): Boolean

    fun isDismissible(): Boolean

    fun onCloseClicked()
}

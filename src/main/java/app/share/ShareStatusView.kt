package app.share

/** What a share screen reads from its view model while a share runs, and how it is stopped. */
interface ShareStatusView {

    val isCompleted: Boolean

    val isCancelable: Boolean

    var isVideo: Boolean

    fun cancelExport()
}

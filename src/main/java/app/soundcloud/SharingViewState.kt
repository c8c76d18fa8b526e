/*
 * Base class for sharing screen states. Every panel flag defaults to hidden, subclasses pass true
 * for the panels they show, and JvmName gives Java getters prefixed with "is".
 */
package app.soundcloud

sealed class SharingViewState(
    @get:JvmName("isWebViewVisible")
    val webViewVisible: Boolean = false,
    @get:JvmName("isLoginVisible")
    val loginVisible: Boolean = false,
    @get:JvmName("isExportingVisible")
    val exportingVisible: Boolean = false,
    @get:JvmName("isUploadingVisible")
    val uploadingVisible: Boolean = false,
)

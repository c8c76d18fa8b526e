/*
 * Lists the one-shot events the fragment handles: finishing the activity, or showing the dialog
 * for video or non-video content.
 */
package com.zalsalin.ap3.share.progress

sealed interface Ap3ExportToDeviceSideEffect {
    object Dismiss : Ap3ExportToDeviceSideEffect
    data class ShowLanviNorPopup(
        val isVideo: Boolean
    ) : Ap3ExportToDeviceSideEffect
}

/*
 * Immutable screen state. Default means tips closed, the MiscIds.miscId icon, no source name, and
 * not opened while recording.
 */
package app.norderix

import app.ids2.MiscIds

data class NordeRixViewState(
    val recordingTipsOpened: Boolean,
    val microphoneRes: Int,
    val sourceName: String?,
    @get:JvmName("isOpenedWhileRecording") val openedWhileRecording: Boolean,
) {
    companion object {
        private val DEFAULT = NordeRixViewState(false, MiscIds.miscId, null, false)

        val Default: NordeRixViewState
            get() = DEFAULT
    }
}

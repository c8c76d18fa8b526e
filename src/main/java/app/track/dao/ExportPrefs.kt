/*
 * Holds export settings under separate keys: whether the target confirmation popup is shown, the
 * audio and video directory paths, and a user-directory export toggle. Each setting has an inline
 * default.
 */
package app.track.dao

import app.system.SharedPrefsWrapper

class ExportPrefs(private val prefs: SharedPrefsWrapper) {

    /**
     * Defaults to true, so the popup shows until false is written.
     */
    fun isShowLanviNorPopup() = prefs
        .readBoolean(SHOW_TARGET_CONFIRMATION_POPUP, true)

    fun setShowLanviNorPopup(isShowLanviNorPopup: Boolean) {
        prefs.writeValue(SHOW_TARGET_CONFIRMATION_POPUP, isShowLanviNorPopup)
    }

    /**
     * Empty string when no path has been saved; the video path below behaves the same way.
     */
    fun getAudioDirectoryPath() = prefs.readString(AUDIO_DIRECTORY_PATH, "")

    fun setAudioDirectoryPath(value: String) {
        prefs.writeValue(AUDIO_DIRECTORY_PATH, value)
    }

    fun getVideoDirectoryPath() = prefs.readString(VIDEO_DIRECTORY_PATH, "")

    fun setVideoDirectoryPath(value: String) {
        prefs.writeValue(VIDEO_DIRECTORY_PATH, value)
    }

    /**
     * Off unless it is explicitly enabled.
     */
    fun isExportToUserDirectoryEnabled() = prefs.readBoolean(
        EXPORT_TO_USER_DIRECTORY_ENABLED, false
    )

    fun setExportToUserDirectoryEnabled(isExportToUserDirectoryEnabled: Boolean) {
        prefs.writeValue(EXPORT_TO_USER_DIRECTORY_ENABLED, isExportToUserDirectoryEnabled)
    }

    companion object {
        private const val SHOW_TARGET_CONFIRMATION_POPUP = "pc_export_show_target_confirmation_popup"
        private const val AUDIO_DIRECTORY_PATH = "pc_export_audio_directory_path"
        private const val VIDEO_DIRECTORY_PATH = "pc_export_video_directory_path"
        private const val EXPORT_TO_USER_DIRECTORY_ENABLED = "pc_export_to_user_directory_enabled"

    }

}

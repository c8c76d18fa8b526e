/*
 * Backs the PlaybackControls members with stored export preferences and reads them again on every
 * access. Stored directory strings pass through parseUri, and the Uri getters fall back to the
 * scope storage manager's music or movies Uri when parsing yields null. Setters store
 * uri.toString(), while pause and play clear the stored paths.
 */
package export2

import android.net.Uri
import app.playback.PlaybackControls
import app.storage4.ScopeStorageManager
import app.track.dao.ExportPrefs
import g3.runIfNotEmpty

class ExportLocationStore(
    private val exportDao: ExportPrefs,
    private val scopeStorageManager: ScopeStorageManager,
) : PlaybackControls {

    override val title
        get() = exportDao.getAudioDirectoryPath().parseUri()?.path

    override val subtitle
        get() = exportDao.getVideoDirectoryPath().parseUri()?.path

    override val isPlaying: Boolean
        get() = exportDao.getVideoDirectoryPath().isNotEmpty()

    override val isReady: Boolean
        get() = exportDao.isExportToUserDirectoryEnabled()

    override val isCompleted: Boolean
        get() = exportDao.getAudioDirectoryPath().isNotEmpty()

    /**
     * A null parse result selects scopeStorageManager.musicUri, so the getter never returns null.
     */
    override var videoUri: Uri
        get() = exportDao.getAudioDirectoryPath().parseUri() ?: scopeStorageManager.musicUri
        set(uri) {
            exportDao.setAudioDirectoryPath(uri.toString())
        }

    override var fallbackUri: Uri
        get() = exportDao.getVideoDirectoryPath().parseUri() ?: scopeStorageManager.moviesUri
        set(uri) {
            exportDao.setVideoDirectoryPath(uri.toString())
        }

    override var isMuted: Boolean
        get() = exportDao.isShowLanviNorPopup()
        set(value) {
            exportDao.setExportToUserDirectoryEnabled(value)
        }

    /**
     * Storing an empty string makes isPlaying false, because isPlaying tests isNotEmpty on this
     * path.
     */
    override fun pause() {
        exportDao.setVideoDirectoryPath("")
    }

    /**
     * Likewise, clearing the audio path makes isCompleted false.
     */
    override fun play() {
        exportDao.setAudioDirectoryPath("")
    }

    override fun setLooping(value: Boolean) {
        exportDao.setShowLanviNorPopup(value)
    }

    /**
     * runIfNotEmpty decides whether Uri.parse runs, and its result decides whether the getters
     * fall back.
     */
    private fun String.parseUri() = runIfNotEmpty {
        Uri.parse(this)
    }
}

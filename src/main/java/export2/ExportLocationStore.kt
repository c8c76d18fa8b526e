package export2

import android.net.Uri
import app.playback.PlaybackControls
import app.storage4.ScopeStorageManager
import app.track.dao.ExportPrefs
import app.util.runIfNotEmpty

/**
 * Every property reads or writes exportDao directly, so nothing is cached and changes show up on
 * the next read.
 */
class ExportLocationStore(
    private val exportDao: ExportPrefs,
    private val scopeStorageManager: ScopeStorageManager,
) : PlaybackControls {

    override val title
        get() = exportDao.audioDirectoryPath.parseUri()?.path

    override val subtitle
        get() = exportDao.videoDirectoryPath.parseUri()?.path

    override val isPlaying: Boolean
        get() = exportDao.videoDirectoryPath.isNotEmpty()

    override val isReady: Boolean
        get() = exportDao.isExportToUserDirectoryEnabled

    override val isCompleted: Boolean
        get() = exportDao.audioDirectoryPath.isNotEmpty()

    /**
     * When the stored path gives no Uri, the scoped-storage music location is returned instead.
     */
    override var videoUri: Uri
        get() = exportDao.audioDirectoryPath.parseUri() ?: scopeStorageManager.musicUri
        set(uri) {
            exportDao.videoDirectoryPath = uri.toString()
        }

    override var fallbackUri: Uri
        get() = exportDao.videoDirectoryPath.parseUri() ?: scopeStorageManager.moviesUri
        set(uri) {
            exportDao.audioDirectoryPath = uri.toString()
        }

    override var isMuted: Boolean
        get() = exportDao.isShowLanviNorPopup
        set(value) {
            exportDao.isExportToUserDirectoryEnabled = value
        }

    /**
     * Clearing the path makes isPlaying read false afterwards.
     */
    override fun pause() {
        exportDao.videoDirectoryPath = ""
    }

    /**
     * Clearing the path makes isCompleted read false afterwards.
     */
    override fun play() {
        exportDao.audioDirectoryPath = ""
    }

    override fun setLooping(value: Boolean) {
        exportDao.isShowLanviNorPopup = value
    }

    private fun String.parseUri() = runIfNotEmpty {
        Uri.parse(this)
    }
}

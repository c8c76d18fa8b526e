package app.artwork

import android.content.Context
import app.storage3.TrackStorage
import app.system.SharedPrefsWrapper
import io.reactivex.Completable

/**
 * Copies each artwork style's animation from the app's raw resources into the artwork folder,
 * where exports read it by its file name. Done once per app version, so an update brings its
 * animations along.
 */
class ArtworkVideoCopier(
    private val context: Context,
    private val trackStorage: TrackStorage,
    private val prefs: SharedPrefsWrapper
) {
    fun copyArtworkVideos(versionCode: Int): Completable = Completable.fromAction {
        if (prefs.readInt(KEY_COPIED_VERSION, NOT_COPIED) == versionCode) return@fromAction
        ArtworkStyle.values().forEach { style ->
            context.resources.openRawResource(style.animatedArtworkId).use { input ->
                trackStorage.getArtworkFile(style.animatedArtworkStringId).outputStream().use { input.copyTo(it) }
            }
        }
        prefs.writeValue(KEY_COPIED_VERSION, versionCode)
    }

    private companion object {
        const val KEY_COPIED_VERSION = "artwork_videos_copied_version"
        const val NOT_COPIED = -1
    }
}

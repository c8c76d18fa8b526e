package app.rename

import app.tracks.TrackRepository as TrackActionsRepository
import player.PlayerNotificationManager
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * Adapts the tracks repository to the rename interface and also updates the player notification on
 * rename.
 */
class TrackRepositoryImpl(
    private val trackActions: TrackActionsRepository,
    private val ap3PlayerNotificationManager: PlayerNotificationManager
) : TrackRepository {

    override fun renameTrack(trackId: String, newTitle: String): Completable {
        return trackActions.renameTrack(trackId, newTitle)
            .k { updateNotificationTitle(newTitle) }
    }

    /**
     * Tag updates and reads leave the notification untouched.
     */
    override fun setTags(trackId: String, newTag: String): Completable {
        return trackActions.updateTags(trackId, newTag)
    }

    override fun getFrequentTags(): Flowable<List<String>> {
        return trackActions.getAllTagNames()
    }

    private fun updateNotificationTitle(title: String) {
        ap3PlayerNotificationManager.setTitle(title, true)
    }
}

package app.rename

import app.tracks.TrackRepository as TrackActionsRepository
import player.PlayerNotificationManager
import sd.b_2
import sd.h_2

/**
 * Adapts the tracks repository to the rename interface and also updates the player notification on
 * rename.
 */
class TrackRepositoryImpl(
    private val trackActions: TrackActionsRepository,
    private val ap3PlayerNotificationManager: PlayerNotificationManager
) : TrackRepository {

    override fun renameTrack(trackId: String, newTitle: String): b_2 {
        return trackActions.renameTrack(trackId, newTitle)
            .k { updateNotificationTitle(newTitle) }
    }

    /**
     * Tag updates and reads leave the notification untouched.
     */
    override fun setTags(trackId: String, newTag: String): b_2 {
        return trackActions.updateTags(trackId, newTag)
    }

    override fun getFrequentTags(): h_2<List<String>> {
        return trackActions.getAllTagNames()
    }

    private fun updateNotificationTitle(title: String) {
        ap3PlayerNotificationManager.setTitle(title, true)
    }
}

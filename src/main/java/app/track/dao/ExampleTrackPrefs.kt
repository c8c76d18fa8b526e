/*
 * Keeps two string sets of example track IDs, one for added tracks and one for tracks the user
 * removed. It reports an example as available only while its ID is in neither set.
 */
package app.track.dao

import app.system.SharedPrefsWrapper
import timber.log.Timber

class ExampleTrackPrefs(private val prefs: SharedPrefsWrapper) {

    fun getAddedExampleTracks() = prefs
        .readStringSet(ADDED_EXAMPLE_TRACKS, defaultAddedExampleTracks)

    fun getRemovedExampleTracks() = prefs
        .readStringSet(REMOVED_EXAMPLE_TRACKS, defaultRemovedExampleTracks)

    fun addExampleTrack(exampleTrackId: String) {
        // Copies into a new HashSet before adding, so neither the set read from prefs nor the
        // shared companion default is changed in place. The write happens even when the ID was
        // already present.
        val addedExampleTracks = HashSet(getAddedExampleTracks())
        addedExampleTracks.add(exampleTrackId)
        setAddedExampleTracks(addedExampleTracks)
    }

    fun removeExampleTrack(exampleTrackId: String) {
        val removedExampleTracks = HashSet(getRemovedExampleTracks())
        // Writes and logs only when the ID is new to the set, so a repeated removal does nothing.
        if (removedExampleTracks.add(exampleTrackId)) {
            setRemovedExampleTracks(removedExampleTracks)
            Timber.d("Example track removed by user: $exampleTrackId")
        }
    }

    fun setAddedExampleTracks(value: Set<String>) {
        prefs.writeValue(ADDED_EXAMPLE_TRACKS, value)
    }

    fun setRemovedExampleTracks(value: Set<String>) {
        prefs.writeValue(REMOVED_EXAMPLE_TRACKS, value)
    }

    /**
     * Reads both sets on every call; true only when the ID appears in neither.
     */
    fun isExampleTrackAvailable(exampleTrackId: String) =
        !getRemovedExampleTracks().contains(exampleTrackId)
                && !getAddedExampleTracks().contains(exampleTrackId)

    companion object {

        private const val ADDED_EXAMPLE_TRACKS = "pc_added_example_tracks"
        // One shared empty instance serves as the default for every read, which is why the
        // mutating methods copy before adding.
        private val defaultAddedExampleTracks = HashSet<String>()
        private const val REMOVED_EXAMPLE_TRACKS = "pc_example_tracks_removed_by_user"
        private val defaultRemovedExampleTracks = HashSet<String>()

    }

}

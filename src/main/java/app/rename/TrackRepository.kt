package app.rename

import sd.b_2
import sd.h_2

interface TrackRepository {
    fun getFrequentTags(): h_2<List<String>>
    /**
     * newTag holds the whole comma-separated tag string, not a single tag.
     */
    fun setTags(trackId: String, newTag: String): b_2
    fun renameTrack(trackId: String, newTitle: String): b_2
}

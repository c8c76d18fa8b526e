package app.track.dao

import android.database.sqlite.SQLiteBlobTooBigException
import android.database.sqlite.SQLiteException
import app.audio.model.TrackTag
import app.storage2.StorageEvents
import io.reactivex.Flowable

/**
 * Tag-related database operations
 */
abstract class TagRepository {
    /**
     * Stores a list of track tags in the database
     */
    abstract fun insertTags(tags: List<TrackTag>)

    /**
     * Deletes all tags associated with a specific track
     */
    abstract fun deleteTagsForTrack(trackId: String)

    /**
     * Gets the most frequently used tags, limited to the specified count.
     *
     * @param limit Maximum number of tags to return
     * @return tags and their frequencies
     */
    abstract fun getMostFrequentTags(limit: Int): Flowable<List<TagFrequency>>

    /**
     * Gets the most frequently used tags, falling back to an empty list on errors.
     * SQLite errors caused by oversized data are additionally reported to [StorageEvents].
     *
     * @param limit Maximum number of tags to return (default: 10)
     * @return tags and their frequencies, or an empty list if the query failed
     */
    fun getMostFrequentTagsSafely(limit: Int = 10): Flowable<List<TagFrequency>> {
        // Errors never reach the subscriber. Every failure is turned into an empty list, and some
        // failures also call StorageEvents.requestClear.
        return getMostFrequentTags(limit)
            .onErrorReturn { throwable ->
                when (throwable) {
                    is SQLiteBlobTooBigException -> {
                        // An oversized blob always requests a storage clear before returning an
                        // empty list.
                        StorageEvents.requestClear()
                        emptyList()
                    }

                    is SQLiteException -> {
                        // Other SQLite errors request a clear only when the message mentions the
                        // failed byte[] allocation, ignoring case. A null message counts as no
                        // match.
                        if (throwable.message?.contains(
                                "could not create new byte[]", ignoreCase = true
                            ) == true
                        ) {
                            StorageEvents.requestClear()
                        }
                        emptyList()
                    }

                    else -> emptyList()
                }
            }
    }

    /**
     * Replaces all tags for a track (deletes existing and inserts new ones)
     */
    open fun replaceTags(trackId: String, newTags: List<TrackTag>) {
        // Delete existing tags first
        deleteTagsForTrack(trackId)

        // Insert new tags if the list is not empty
        if (newTags.isNotEmpty()) {
            // Deletion runs first, so tags missing from newTags do not survive. An empty list
            // leaves the track with no tags.
            insertTags(newTags)
        }
    }
}

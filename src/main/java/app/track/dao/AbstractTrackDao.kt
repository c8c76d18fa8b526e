package app.track.dao

import android.database.sqlite.SQLiteBlobTooBigException
import android.database.sqlite.SQLiteException
import app.audio.model.Track
import app.audio.model.TrackTag
import app.storage2.StorageEvents
import app.util.Result
import com.zalsalin.sessions.data.dao.MemoryPressureException
import io.reactivex.Flowable

abstract class AbstractTrackDao {
  // Normalized query for which a search yields no results
  private val blank = ""

  /**
   * Normalize the search query.
   *
   * Returns null (every track) for null, empty or a lone `#`, [blank] for blank or "# " / "#,"
   * prefixed queries, and the trimmed query otherwise.
   */
  private fun normalizeSearchQuery(query: String?): String? {
    if (query.isNullOrEmpty()) return null
    if (query.isBlank() || query.startsWith("# ") || query.startsWith("#,")) return blank
    if (query.startsWith("# ")) return blank
    if (query == "#") return null
    return query.trim()
  }

  // ============================================================================
  // Read operations
  // ============================================================================

  /**
   * Searches tracks by tag query and filters. A query that normalizes to [blank] yields an empty
   * list. Errors also yield an empty list; oversized BLOB errors additionally request a clear.
   */
  fun searchTracks(
    searchQuery: String?,
    isFavorite: Boolean?,
    isLossless: Boolean?,
    isAudio: Boolean?,
    isVideo: Boolean?,
    isWithVisualization: Boolean?,
    isWithHashtags: Boolean?
  ): Flowable<List<Track>> {
    val query = normalizeSearchQuery(searchQuery)
    if (query == blank) {
      return Flowable.just(emptyList<Track>())
    }
    return searchTracksWithFilters(query, isFavorite, isLossless, isAudio, isVideo, isWithVisualization, isWithHashtags)
        .onErrorReturn { error ->
          if (error is SQLiteBlobTooBigException ||
              (error is SQLiteException && error.message?.contains("could not create new byte[]", ignoreCase = true) == true)
          ) {
            StorageEvents.requestClear()
          }
          emptyList()
        }
  }

  abstract fun searchTracksWithFilters(
      searchQuery: String?,
      isFavorite: Boolean?,
      isLossless: Boolean?,
      isAudio: Boolean?,
      isVideo: Boolean?,
      isWithVisualization: Boolean?,
      isWithHashtags: Boolean?
  ): Flowable<List<Track>>

  abstract fun observeAllTracks(): Flowable<List<Track>>

  /**
   * Variant of observeAllTracks that returns an empty list instead of failing. When the error is
   * an oversized BLOB error, a clear is requested as well.
   */
  fun observeAllTracksSafely(): Flowable<List<Track>> {
    return observeAllTracks()
        .onErrorReturn { error ->
          val storage = StorageEvents
          if (storage.isOversizedBlobError(error)) {
            storage.requestClear()
          }
          emptyList()
        }
  }

  /**
   * Synchronous version of observeAllTracks.
   */
  abstract fun getAllTracks(): List<Track>

  /**
   * Guarded variant of getAllTracks(). Returns an empty list on SQLite errors; for oversized BLOB
   * errors a clear is requested as well.
   */
  fun getAllTracksSafely(): List<Track> {
    return try {
      getAllTracks()
    } catch (e: SQLiteException) {
      if (StorageEvents.isOversizedBlobError(e)) StorageEvents.requestClear()
      emptyList()
    }
  }

  /**
   * Asynchronous read of the tracks with IDs in the provided list.
   */
  abstract fun observeTracksByIds(trackIdList: List<String>): Flowable<List<Track>>

  /**
   * Wraps observeTracksByIds into a Result; no tracks found and read errors become failures.
   */
  fun observeTracksByIdsSafely(trackIdList: List<String>): Flowable<Result<List<Track>>> {
    return observeTracksByIds(trackIdList)
        .map { result ->
          if (result.isEmpty()) {
            Result.failure(Exception("Tracks doesn't exist"))
          } else {
            Result.success(result)
          }
        }
        .onErrorReturn { error ->
          val isBlob = error is SQLiteBlobTooBigException ||
              (error is SQLiteException && error.message?.contains("could not create new byte[]", ignoreCase = true) == true)
          if (isBlob) {
            StorageEvents.requestClear()
            Result.failure(MemoryPressureException("Can't load tracks due to low memory"))
          } else {
            Result.failure(error)
          }
        }
  }

  /**
   * Synchronous read; mirrors observeTracksByIds but returns a concrete list.
   */
  abstract fun getTracksByIds(trackIdList: List<String>): List<Track>

  /**
   * Guarded variant of getTracksByIds. Returns an empty list on SQLite errors; for oversized BLOB
   * errors a clear is requested as well.
   */
  fun getTracksByIdsSafely(trackIdList: List<String>): List<Track> {
    return try {
      getTracksByIds(trackIdList)
    } catch (e: SQLiteException) {
      if (StorageEvents.isOversizedBlobError(e)) StorageEvents.requestClear()
      emptyList()
    }
  }

  abstract fun getLastTrackForSession(sessionId: String, isVideo: Boolean, areAllFilesSavedToDisk: Boolean): Flowable<List<Track>>

  fun getLastTrackForSessionSafely(sessionId: String, isVideo: Boolean = false, areAllFilesSavedToDisk: Boolean = true): Flowable<List<Track>> {
    return getLastTrackForSession(
        sessionId,
        isVideo,
        areAllFilesSavedToDisk
    ).onErrorReturn { error ->
      if (StorageEvents.isOversizedBlobError(error)) StorageEvents.requestClear()
      emptyList()
    }
  }

  abstract fun getNotFinishedTracksFromPreviousSessions(currentSessionId: String, areAllFilesSavedToDisk: Boolean): List<Track>

  fun getNotFinishedTracksFromPreviousSessionsSafely(currentSessionId: String, areAllFilesSavedToDisk: Boolean = false): List<Track> {
    return try {
      getNotFinishedTracksFromPreviousSessions(currentSessionId, areAllFilesSavedToDisk)
    } catch (e: SQLiteException) {
      if (StorageEvents.isOversizedBlobError(e)) StorageEvents.requestClear()
      emptyList()
    }
  }

  abstract fun getAllSessionTracks(): List<Track>

  fun getAllSessionTracksSafely(): List<Track> {
    return try {
      getAllSessionTracks()
    } catch (e: SQLiteException) {
      if (StorageEvents.isOversizedBlobError(e)) StorageEvents.requestClear()
      emptyList()
    }
  }

  fun observeTrackById(trackId: String): Flowable<Result<Track>> {
    return observeTracksByTrackId(trackId)
        .map { result ->
          if (result.isEmpty()) {
            Result.failure(Exception("Track doesn't exist"))
          } else {
            Result.success(result.first())
          }
        }
        .onErrorReturn { error ->
          val isBlob = error is android.database.sqlite.SQLiteBlobTooBigException ||
              (error is android.database.sqlite.SQLiteException && error.message?.contains("could not create new byte[]", ignoreCase = true) == true)
          if (isBlob) {
            StorageEvents.requestClear()
            Result.failure(com.zalsalin.sessions.data.dao.MemoryPressureException("Can't load tracks due to low memory"))
          } else {
            Result.failure(error)
          }
        }
  }

  abstract fun observeTracksByTrackId(trackId: String): Flowable<List<Track>>

  fun getTrackByIdSafely(trackId: String): Track {
    return try {
      getTrackById(trackId)
    } catch (e: SQLiteException) {
      if (e is android.database.sqlite.SQLiteBlobTooBigException ||
          (e.message?.contains("could not create new byte[]", ignoreCase = true) == true)
      ) {
        StorageEvents.requestClear()
      }
      Track()
    }
  }

  abstract fun getTrackById(trackId: String): Track

  abstract fun observeTrackCount(): Flowable<Int>

  // ============================================================================
  // Write operations
  // ============================================================================

  abstract fun insertTrack(track: Track)

  abstract fun updateTrack(track: Track)

  abstract fun setInputArtworkPath(trackId: String, inputArtworkPath: String?)

  abstract fun setInputAudioPath(trackId: String, inputAudioPath: String)

  abstract fun setInputVideoPath(trackId: String, inputVideoPath: String?)

  abstract fun updateUsedInputOutput(trackId: String?, usedInputType: String?, usedInputName: String?, usedOutputType: String?, usedOutputName: String?)

  abstract fun setAreAllFilesSavedToDisk(trackId: String, areAllFilesSavedToDisk: Boolean)

  abstract fun setVideo(trackId: String, isVideo: Boolean)

  abstract fun setFavorite(trackId: String, isFavorite: Boolean)

  abstract fun updateTrackTitleAndAudioPath(trackId: String, newTitle: String, newAudioPath: String)

  abstract fun setTags(trackId: String, tags: String)

  open fun updateTrackTags(trackId: String, newTags: String, trackTagDao: TagRepository) {
    setTags(trackId, newTags)
    // Re-save the track after updating its tags
    saveTrack(getTrackById(trackId))
    // Store the distinct hashtags through the tag DAO
    val splittedTags = newTags.split(",").map { it.trim().lowercase() }
    val tags = splittedTags.filter { it.startsWith("#") && it.length > 1 }.distinct()
    trackTagDao.replaceTags(trackId, tags.map { TrackTag(trackId = trackId, tag = it) })
  }

  abstract fun setOutputPath(trackId: String, outputPath: String)

  abstract fun setNoiseDuration(trackId: String, noiseDurationUs: Long)

  abstract fun setThumbnailPath(trackId: String, thumbnailPath: String?)

  abstract fun setExported(trackId: String, isExported: Boolean)

  abstract fun saveTrack(track: Track)

  abstract fun deleteTrack(trackId: String)

  abstract fun deleteTracks(trackIdList: List<String>)
}

/*
 * Attaches an artwork to a track, re-exports the track, and stores a thumbnail built from the
 * supplied bitmap. The chain in setTrackArtwork first reads the track from the DAO and marks it as
 * a video with the new artwork in the database. It then runs a bulk export, and rolls the database
 * back if the export fails. After that it re-reads the track, builds metadata from the bitmap, and
 * saves the thumbnail path. The cache is cleared when the chain is subscribed, before the track is
 * read.
 */
package app.resources2

import android.graphics.Bitmap
import app.audio.model.Track
import app.export2.TrackExportersManager
import app.export2.TrackExportersManagerExportingConfig
import app.rx.AppRxSchedulers
import app.share.model.ShareTarget
import app.storage3.TrackStorage
import app.track.dao.AbstractTrackDao
import app.track.dao.ConfigPrefs
import app.track.thumbnail.TrackMetadata
import app.track.thumbnail.TrackMetadataProvider
import app.tracks.CacheCleaner
import app.util.Result
import app.util.fold
import io.reactivex.Single
import io.reactivex.Completable
import io.reactivex.exceptions.Exceptions
import timber.log.Timber

class TrackArtworkManager(
  private val configDao: ConfigPrefs,
  private val filesManager: TrackStorage,
  private val exportersManager: TrackExportersManager,
  private val cacheCleaner: CacheCleaner,
  private val metadataCreator: TrackMetadataProvider,
  private val tracksDao: AbstractTrackDao,
  private val rxSchedulers: AppRxSchedulers
) : TrackArtworkController {

    /**
     * Backed by the config prefs' shaken flag: reads call isShaken and writes call setShaken.
     */
    override var isArtworkEnabled: Boolean
        get() = configDao.isShaken()
        set(value) = configDao.setShaken(value)

    /**
     * Emits the track as re-read from the DAO after the export, so the caller sees the stored
     * state rather than the pre-export copy. An empty DAO stream fails at singleOrError, and a
     * failed Result is rethrown as an error.
     */
    private fun addArtworkToTrack(
        trackId: String,
        artworkId: String,
        showAddVideoPopup: () -> Unit
    ): Single<Track> = tracksDao.observeTrackById(trackId)
        .take(1)
        .singleOrError()
        .map { it.fold({ track -> track }, { thr -> throw Exceptions.propagate(thr) }) }
        .flatMap { track ->
            // check if artwork is already set
            if (track.inputArtworkPath != null && track.inputArtworkPath == artworkId) {
                // Selecting the same id again stops the chain before any database write or export.
                // For example, stored "a1" with artworkId "a1" fails here, while "a2" continues.
                Single.error(Exception("Track already has this artwork set."))

            } else {
                Single.just(track)
            }
        }.flatMap { track ->
            val isArtworkAlreadySet = track.inputArtworkPath != null

            // The database is updated before the export starts; if the export fails, it is
            // reverted below.
            updateTrackArtworkState(
                isVideo = true,
                track,
                trackId,
                artworkId
            )
            // The export config is built for this trackId only.
            val config = TrackExportersManagerExportingConfig(trackId, null, true, false, false, false)
            exportersManager.createBulkExporter(config)
                .doOnSubscribe { showAddVideoPopup() }
                .toSingle { Result.success(track) }
                .onErrorResumeNext {
                    // roll the track state back when it had no artwork before
                    if (!isArtworkAlreadySet) {
                        // Rollback writes run on the io scheduler, and the failure is wrapped in a
                        // Result that the later fold turns back into an error.
                        Single.create<Result<Track>> { e ->
                            updateTrackArtworkState(isVideo = false, track, trackId, artworkId)
                            // The export's own error is replaced by this generic exception in the
                            // no-previous-artwork case.
                            e.onSuccess(Result.failure(Exception("Adding artwork failed")))
                        }.subscribeOn(rxSchedulers.io)
                    } else {
                        // A track that already had artwork gets its previous artwork back, and the
                        // original error is passed on.
                        Single.create<Result<Track>> { e ->
                            updateTrackArtworkState(isVideo = true, track, trackId, track.inputArtworkPath)
                            e.onSuccess(Result.failure(it))
                        }.subscribeOn(rxSchedulers.io)
                    }

                }
        }
        .doOnSubscribe { cacheCleaner.clearCache() }
        .map { it.fold( { t -> t }, { thr -> throw Exceptions.propagate(thr) }) }
        .flatMap { track ->
            tracksDao.observeTrackById(track.trackId)
                .take(1)
                .singleOrError()
                .map { it.fold({ it }, { throw Exceptions.propagate(it) }) }
        }

  /**
   * The trackId argument is the key for every write, while track supplies only the input audio
   * path. With isVideo true, track.inputAudioPath must be non-null, or the `!!` throws.
   */
  private fun updateTrackArtworkState(
    isVideo: Boolean,
    track: Track,
    trackId: String,
    selectedArtworkId: String?
  ) {
      if (isVideo) {
          tracksDao.setInputArtworkPath(trackId, selectedArtworkId)
          tracksDao.setVideo(trackId, true)
          val resultFile = filesManager.getInputFile(track.trackId, track.inputAudioPath!!)
          // The video filename is derived from the input audio file's base name. For example,
          // "song.m4a" gives "song" before compressedTrackFilenameWithExt adds its suffix.
          val videoPath = resultFile.nameWithoutExtension
          val inputVideoPath =
              filesManager.compressedTrackFilenameWithExt(videoPath, isVideo = true, isLossless = false, isArtwork = true)
          tracksDao.setInputVideoPath(trackId, inputVideoPath)
      } else {
          // The reverse branch clears all three fields that the video branch sets.
          tracksDao.setInputArtworkPath(trackId, null)
          tracksDao.setVideo(trackId, false)
          tracksDao.setInputVideoPath(trackId, null)
      }
  }

  override fun setTrackArtwork(
    trackId: String,
    shareTarget: ShareTarget?,
    artworkBitmap: Bitmap,
    selectedArtworkId: String,
    showAddVideoPopup: () -> Unit
  ): Completable {

      // The order matters: metadata is built from the track as re-read after the export, and the
      // thumbnail is saved last. The track result is then dropped.
      return addArtworkToTrack(trackId, selectedArtworkId, showAddVideoPopup)
                .flatMap { track ->
                    createArtworkMetadata(track, artworkBitmap)
                    }
                .flatMap{ trackAndMetadata -> saveTrackMetadata(trackId, trackAndMetadata) }
                .ignoreElement()
        }

    /**
     * Only the first metadata emission is used. An empty stream errors, and the track is paired
     * with the result so that the next step can return it.
     */
    private fun createArtworkMetadata(track: Track, bitmap: Bitmap): Single<Pair<Track, Result<TrackMetadata>>> {
        return metadataCreator.createMetadata(
            isVideoTrack = true, trackId = track.trackId,
            trackInputPath = track.inputAudioPath, videoRecordingFrameForSoundMark = bitmap,
            isArtworkSoundmark = true
        )
            .take(1)
            .singleOrError()
            .map { Pair(track, it) }
    }

    private fun saveTrackMetadata(
        trackId: String,
        trackAndtrackMetadataResultPair: Pair<Track, Result<TrackMetadata>>
    ): Single<Track> {

        // On success, only the thumbnail path is persisted.
        trackAndtrackMetadataResultPair.second.fold(
            {
                tracksDao.setThumbnailPath(trackId, it.thumbnailPath)
            },
            {
                Timber.e("Error while creating metadata for track: $trackId: $it")
                // Throwing inside the flatMap turns this into an error signal for the Completable.
                throw Exceptions.propagate(it)
            }
        )
        // Returns the track taken from the pair, not a fresh read after the thumbnail update.
        return Single.just(trackAndtrackMetadataResultPair.first)
      }
}

/*
 * Keeps SoundCloud access and refresh tokens in the dao, uploads a track's share data, and reports
 * account state through one PublishSubject. authorize and publishResult push results into that
 * subject, and observeAccount hands the same subject to callers. observeTrack reads the track
 * once, maps it, then uploads it with the stored token and privacy flag. logout asks for the
 * current user; on an Unauthorized error it refreshes the tokens, and clears both if the refresh
 * is also rejected.
 */
package app.soundcloud

import app.audio.model.Track
import app.export2.TrackExportersManager
import app.logging.Logger
import app.network.result.ErrorMapper
import app.network.result.NetworkResult
import app.util.fold
import app.soundcloud.mapper.TrackShareMapper
import app.soundcloud.session.ErrorResult
import app.soundcloud.session.ExportResult
import app.soundcloud.session.LoggedOutResult
import app.soundcloud.session.SoundCloudSession
import app.soundcloud.session.SuccessResult
import app.soundcloud.session.TokenResult
import app.soundcloud.session.TrackExporter
import app.soundcloud.share.ShareEvent
import app.soundcloud.share.ShareProgress
import app.soundcloud.storage.SoundCloudDao
import app.storage3.TrackStorage
import app.track.dao.AbstractTrackDao
import app.upload.TrackShareData
import app.upload.TrackUploader
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import io.reactivex.subjects.PublishSubject

class SoundCloudTrackRepository(
  private val soundCloudDao: SoundCloudDao,
  private val soundCloudClient: TrackUploader,
  private val tracksDao: AbstractTrackDao,
  private val trackMapper: TrackShareMapper,
  private val networkErrorMapper: ErrorMapper,
  private val trackExportersManager: TrackExportersManager,
  private val filesManager: TrackStorage
) : SharingRepository, SoundCloudSession, TrackExporter {

  /**
   * A PublishSubject keeps no last value, so an observer that subscribes after an event never sees
   * it.
   */
  private val stateRelay: PublishSubject<ExportResult> = PublishSubject.create()

  override fun observeAccount(): PublishSubject<ExportResult> {
    return stateRelay
  }

  /**
   * Completes after the exporter lookup and the first track emission; a result holding a track
   * deletes that track's cached file, while an error result deletes nothing.
   */
  override fun exportTrack(trackId: String): Completable =
    trackExportersManager.getExporter(trackId)
      .andThen(tracksDao.observeTrackById(trackId).take(1)
      .doOnNext { trackResult -> trackResult.getOrNull()?.let { filesManager.deleteCachedTrack(it.trackId) } })
      .ignoreElements()

  override fun authorize(authorizationCode: String) =
    soundCloudClient.exchangeAuthCode(authorizationCode)
      .doOnSuccess { token ->
        soundCloudDao.saveAccessToken(token.accessToken)
        soundCloudDao.saveRefreshToken(token.refreshToken)
        // Emitted only after both tokens are saved, so observers already find isLoggedIn true.
        stateRelay.onNext(SuccessResult)
      }
      .ignoreElement()
      .doOnError { error -> stateRelay.onNext(ErrorResult(error)) }

  override fun isLoggedIn2(): Boolean {
    return isLoggedIn()
  }

  /**
   * Only the first emission is used; an error result or a failed share mapping fails the stream,
   * and each upload value is wrapped as a ShareProgress event.
   */
  override fun observeTrack(trackId: String): Observable<ShareEvent> =
    tracksDao.observeTrackById(trackId)
      .take(1)
      .firstOrError()
      .map { result ->
        result.fold(
          { track ->
            toShareData(track) ?: throw Exceptions.propagate(Exception("Couldn't create TrackShareData"))
          },
          { error -> throw Exceptions.propagate(error) })
      }
      .flatMapObservable { data ->
        soundCloudClient
          .uploadTrack(accessToken = soundCloudDao.getAccessToken(), data = data, private = soundCloudDao.isPrivate())
          .toObservable()
          .map { ShareProgress(it) } }

  override fun publishResult(result: ExportResult) {
    // A TokenResult only stores the token and does not notify observers.
    when (result) {
      is TokenResult -> soundCloudDao.setAccessToken(result.token)
      is LoggedOutResult -> stateRelay.onNext(LoggedOutResult)
      is ErrorResult -> stateRelay.onNext(result)
    }
  }

  override fun isLoggedIn(): Boolean = soundCloudDao.getAccessToken().isNotEmpty()

  override fun observeToken(): Observable<String> =
    soundCloudDao.observeAccessToken()
      .doOnSubscribe { soundCloudDao.setAccessToken("") }
      .filter { it.isNotEmpty() }

  override fun logout2() {
    soundCloudDao.clearTokens()
  }

  // Falls back to refreshing the session when the access token is rejected.
  override fun logout(): Completable =
    soundCloudClient.getCurrentUser(accessToken = soundCloudDao.getAccessToken())
      .onErrorResumeNext { error ->
        if (networkErrorMapper.toResult(error) is NetworkResult.Unauthorized) {
          Logger.log("SoundCloud access token expired.")
          refreshSession()
        } else {
          // Errors not mapped to Unauthorized are passed on unchanged.
          Completable.error(error)
        }
      }

  private fun refreshSession(): Completable =
    soundCloudClient.refreshAccessToken(refreshToken = soundCloudDao.getRefreshToken())
      .doOnSuccess { token ->
        soundCloudDao.saveAccessToken(token.accessToken)
        // Both tokens are replaced together, because the refresh returns a new pair.
        soundCloudDao.saveRefreshToken(token.refreshToken)
      }
      .doOnError { error ->
        // A rejected refresh clears the stored tokens.
        if (networkErrorMapper.toResult(error) is NetworkResult.Unauthorized) {
          // Other refresh errors leave the stored tokens as they are, and the error still reaches
          // the caller.
          soundCloudDao.saveAccessToken("")
          soundCloudDao.saveRefreshToken("")
        }
      }
      .ignoreElement()

  private fun toShareData(track: Track): TrackShareData? {
    return trackMapper.map(track)
  }
}

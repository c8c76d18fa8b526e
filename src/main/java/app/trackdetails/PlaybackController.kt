package app.trackdetails

import android.app.Activity
import androidx.media3.ui.PlayerView
import app.audio.model.Track
import app.audio.model.TrackTweaks
import app.util.Result
import player.PlayerStatus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Flowable

/** Controls playback of tracks in a player view. */
interface PlaybackController {
    fun isMuted(): Boolean
    fun isRepeating(): Boolean
    fun isStopped(): Boolean
    fun isReady(): Boolean
    fun isPaused(): Boolean
    fun hasError(): Boolean
    fun isSeeking(): Boolean
    fun isPlaying(): Boolean

    /**
     * Returns a source which emits the number of stored tracks.
     *
     * @return observable
     */
    fun observeTracksCount(): Flowable<Int>
    fun detachView()
    fun release()

    /**
     * Returns an observable which emits whether the player is playing.
     *
     * @return observable
     */
    fun observeIsPlaying(): Observable<Boolean>

    /**
     * Returns an observable which emits the player status.
     *
     * @return observable
     */
    fun observeState(): Observable<PlayerStatus>
    fun observeTrackResult(trackId: String): Flowable<Result<Track>>
    fun openTrack(activityClass: Class<Activity>, track: Track): Boolean

    /**
     * Deletes the track with the given id.
     *
     * @param trackId track id to remove
     * @return observable
     */
    fun removeTrack(trackId: String): Completable

    /**
     * Shows a progress position without seeking the player.
     *
     * @param positionInPromiles Value between 0 and 1000 depending on how much the user want to seek
     * from total length.
     */
    fun seekToPromille(positionInPromiles: Int)

    /**
     * Sets position of player if available.
     *
     * @param positionInPromiles Value between 0 and 1000 depending on how much the user want to seek
     * from total length.
     */
    fun setPlayerPosition(positionInPromiles: Int)
    fun stopPlayback()
    fun next()
    fun skipNext()
    fun skipPrevious()

    /**
     * Attaches the player view.
     *
     * @param playerView view where player should be shown.
     */
    fun attachView(playerView: PlayerView)

    fun play()
    fun pause()
    fun setFavorite(trackId: String, isFavorite: Boolean): Completable
    fun resume()
    /**
     * No track id is passed here, unlike playTrackWithTweaks, which also chooses the track to
     * play.
     */
    fun applyTweaks(tweaks: TrackTweaks)
    /**
     * setStartPosition and setEndPosition take positions in microseconds, following the Us suffix. seekToPromille and
     * setPlayerPosition instead take a 0–1000 promille scale, so seekTo(250) asks for a quarter of the
     * track length.
     */
    fun setStartPosition(startPositionUs: Long)
    fun setEndPosition(endPositionUs: Long)
    fun reload()
    fun clearQueue()

    /**
     * Play a track with the given tweaks
     *
     * @param trackId The id of the track to play
     * @param tweaks The tweaks to apply to the track
     */
    fun playTrackWithTweaks(trackId: String, tweaks: TrackTweaks): Completable
}

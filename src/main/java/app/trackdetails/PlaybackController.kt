package app.trackdetails

import android.app.Activity
import androidx.media3.ui.PlayerView
import app.audio.model.Track
import app.audio.model.TrackTweaks
import app.util.Result
import player.PlayerStatus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/** Controls playback of tracks in a player view. */
interface PlaybackController {
    val isMuted: Boolean
    val isRepeating: Boolean
    val isStopped: Boolean
    val isReady: Boolean
    val isPaused: Boolean
    val hasError: Boolean
    val isSeeking: Boolean
    fun hasNext(): Boolean

    /**
     * Returns a source which emits the player position.
     *
     * @return observable
     */
    fun observePosition(): Single<Int>
    fun releasePlayerView()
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
    fun newTrack(trackId: String): Single<Result<Track>>
    fun openTrack(activityClass: Class<Activity>, track: Track): Boolean

    /**
     * Plays the track with the given id.
     *
     * @param trackId track id to play
     * @return observable
     */
    fun playTrack(trackId: String): Completable

    /**
     * Sets position of player if available.
     *
     * @param positionInPromiles Value between 0 and 1000 depending on how much the user want to seek
     * from total length.
     */
    fun seekTo(positionInPromiles: Int)

    /**
     * Set player volume.
     *
     * @param positionInPromiles Value between 0 and 1000 depending on how much the user want to
     * adjust to maximum possible value.
     */
    fun setVolume(positionInPromiles: Int)
    fun stop()
    fun skipNext()
    fun skipPrevious()

    /**
     * Attaches the player view.
     *
     * @param playerView view where player should be shown.
     */
    fun withView(playerView: PlayerView?)

    /**
     * Detaches the player view.
     */
    fun removeView()
    fun play()
    fun pause()
    fun setFavorite(trackId: String, isFavorite: Boolean): Completable
    fun resume()
    /**
     * No track id is passed here, unlike playTrackWithTweaks, which also chooses the track to
     * play.
     */
    fun tweak(tweaks: TrackTweaks)
    /**
     * setIn and setOut take positions in microseconds, following the Us suffix. seekTo and
     * setVolume instead take a 0–1000 promille scale, so seekTo(250) asks for a quarter of the
     * track length.
     */
    fun setIn(startPositionUs: Long)
    fun setOut(endPositionUs: Long)
    fun reload()
    fun clear()

    /**
     * Play a track with the given tweaks
     *
     * @param trackId The id of the track to play
     * @param tweaks The tweaks to apply to the track
     */
    fun playTrackWithTweaks(trackId: String, tweaks: TrackTweaks): Completable
}

/*
 * Implements PlaybackController by routing each call to one of five collaborators. Player commands
 * and state streams go to artemisPlayer, and track reads and writes go to tracksDao or
 * trackActions. The remaining queries and commands only read or set flags in configDao and
 * tooltipConfigDao. Each flag query returns a negated or combined flag, so its answer changes only
 * after its paired setter has run, and nothing here sets a flag back to false. playTrackWithTweaks
 * reads the stored track once, unwraps it through TrackResultMapper and saves a copy that carries
 * the new tweaks.
 */
package app.trackdetails

import android.app.Activity
import androidx.media3.ui.PlayerView
import app.audio.model.Track
import app.audio.model.TrackTweaks
import app.mapper.toLayoutConfig
import app.time.microsToSeconds
import app.track.dao.AbstractTrackDao
import app.track.dao.ConfigPrefs
import app.track.dao.TooltipPrefs
import app.tracks.TrackRepository
import app.util.Result
import timber.log.Timber
import player.PlaybackController as ArtemisPlayer
import player.PlayerStatus
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable

internal class PlaybackController2(
    private val tracksDao: AbstractTrackDao,
    private val trackActions: TrackRepository,
    private val artemisPlayer: ArtemisPlayer,
    private val configDao: ConfigPrefs,
    private val tooltipConfigDao: TooltipPrefs
) : PlaybackController {

    /**
     * True until skipPrevious() marks the sound tooltip as presented.
     */
    override fun isPaused(): Boolean {
        return !tooltipConfigDao.isWeHaveGotTheSoundTooltipPresented()
    }

    override fun isStopped(): Boolean {
        // True only once both resume() and next() have run.
        return configDao.isTrackDetailsShownInLandscape() && configDao.isTrackDetailsShownInPortrait()
    }

    override fun detachView() {
        tooltipConfigDao.setSoundToolsBeaconAnimationPresented(true)
    }

    override fun observeState(): Observable<PlayerStatus> {
        return artemisPlayer.progressChanges()
    }

    override fun observeTracksCount(): Flowable<Int> {
        return tracksDao.observeTrackCount()
    }

    override fun skipNext() {
        tooltipConfigDao.setSignatureSoundTooltipPresented(true)
    }

    override fun openTrack(activityClass : Class<Activity>, track: Track): Boolean {
        // Returns whatever prepare reports, and both trailing flags are always passed as false.
        return artemisPlayer.prepare(activityClass, track, false, false)
    }

    override fun isRepeating(): Boolean {
        // Stays true until reload() sets the reduce-background-noise flag.
        return !tooltipConfigDao.isReduceBackgroundNoiseTooltipPresented()
    }

    override fun isSeeking(): Boolean {
        // Stays true until clearQueue() sets the share-track flag.
        return !tooltipConfigDao.isShareTrackTooltipPresented()
    }

    override fun setEndPosition(endPositionUs: Long) {
        // Only the logged value goes through microsToSeconds. The player receives the raw value.
        Timber.d("Setting end trim on player: " + endPositionUs.microsToSeconds())
        artemisPlayer.setEndPosition(endPositionUs)
    }

    override fun clearQueue() {
        tooltipConfigDao.setShareTrackTooltipPresented(true)
    }

    override fun applyTweaks(tweaks: TrackTweaks) {
        // If tweak is null or toLayoutConfig yields null, the chain stops there, so nothing is
        // logged or applied.
        tweaks.tweak
            ?.toLayoutConfig()
            ?.let {
                Timber.d("Applying tweak on player: $it")
                artemisPlayer.applyTweak(it)
            }
    }

    override fun setStartPosition(startPositionUs: Long) {
        Timber.d("Setting start trim on player: " + startPositionUs.microsToSeconds())
        artemisPlayer.setStartPosition(startPositionUs)
    }

    /**
     * Goes to updateProgressFor, while setPlayerPosition with the same argument goes to
     * seekToPromils instead.
     */
    override fun seekToPromille(positionInPromiles: Int) {
        artemisPlayer.updateProgressFor(positionInPromiles)
    }

    override fun stopPlayback() {
        // Only sets the bulk-export flag and leaves the player itself untouched.
        tooltipConfigDao.setBulkExportTooltipPresented(true)
    }

    override fun removeTrack(trackId: String): Completable {
        // Deletion goes through the repository, whereas setFavorite writes through the DAO
        // directly.
        return trackActions.deleteTrack(trackId)
    }

    override fun setFavorite(trackId: String, isFavorite: Boolean): Completable {
        // fromAction defers the DAO write until subscription, and anything setFavorite throws
        // becomes the Completable's error.
        return Completable.fromAction {
            tracksDao.setFavorite(trackId, isFavorite)
        }
    }

    override fun pause() {
        artemisPlayer.pause()
    }

    override fun play() {
        artemisPlayer.play()
    }

    override fun isPlaying(): Boolean {
        return artemisPlayer.isPlaying()
    }

    override fun playTrackWithTweaks(
        trackId: String,
        tweaks: TrackTweaks
    ): Completable {
        // take(1) keeps only the first emission. An empty stream makes singleOrError fail, and an
        // error Result fails inside TrackResultMapper. Nothing is sent to the player here, because
        // the tweaks are only saved.
        return tracksDao.observeTrackById(trackId)
            .take(1)
            .singleOrError()
            .map(TrackResultMapper)
            .flatMapCompletable { track ->
                Completable.fromAction {
                    Timber.d("Saving tweak: ${tweaks.tweak} and trim: ${tweaks.trimRange}")
                    // copy keeps every other track field and replaces only trackTweaks, and the
                    // write runs only when the Completable is subscribed.
                    tracksDao.saveTrack(track.copy(trackTweaks = tweaks))
                }
            }
    }

    override fun isMuted(): Boolean {
        return !tooltipConfigDao.isAddFinalTouchTooltipPresented()
    }

    override fun observeTrackResult(trackId: String): Flowable<Result<Track>> {
        // Unlike playTrackWithTweaks, this keeps errors wrapped in Result and does not limit the
        // stream to one item.
        return tracksDao.observeTrackById(trackId)
    }

    override fun next() {
        configDao.setTrackDetailsShownInPortrait(true)
    }

    override fun resume() {
        configDao.setTrackDetailsShownInLandscape(true)
    }

    override fun skipPrevious() {
        tooltipConfigDao.setWeHaveGotTheSoundTooltipPresented(true)
    }

    override fun attachView(playerView: PlayerView) {
        artemisPlayer.attachView(playerView)
    }

    override fun isReady(): Boolean {
        // Turns false after detachView() sets this flag.
        return !tooltipConfigDao.isSoundToolsBeaconAnimationPresented()
    }

    override fun release() {
        artemisPlayer.release()
    }

    override fun hasError(): Boolean {
        // Stays true until skipNext() sets the signature-sound flag.
        return !tooltipConfigDao.isSignatureSoundTooltipPresented()
    }

    override fun observeIsPlaying(): Observable<Boolean> {
        return artemisPlayer.playingChanges()
    }

    override fun setPlayerPosition(positionInPromiles: Int) {
        artemisPlayer.seekToPromils(positionInPromiles)
    }

    override fun reload() {
        tooltipConfigDao.setReduceBackgroundNoiseTooltipPresented(true)
    }

}

/*
 * Drives a single media3 player for a stored track. prepare builds the player from the track's
 * files and tweaks, wraps it in a TrimmedPlayer bound to the current start and end positions, and
 * creates a media session and notification for it. Player state and audio measurements flow into
 * one shared PlayerStatus, which is re-emitted through progressChanges, while playingChanges
 * reports the end of playback. A main-looper handler polls progress every 20 ms while playing.
 * Until prepare has run, the methods that touch the player return at once.
 */
package player

import io.reactivex.subjects.PublishSubject
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.media3.exoplayer.SimpleExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.ui.PlayerView
import app.audio.model.Track
import app.dolby.audio.applyTweakTo
import app.dolby.audio.createDolbyMediaPlayer
import app.media.AudioMeasurement
import app.media.TimeRange
import app.mapper.toLayoutConfig
import app.mapper.toTimeRange
import app.audio2.wrapBytes
import app.recording3.MeasurementListener
import app.recording3.Tweaks
import app.storage3.TrackStorage
import g3.microsToMillis
import app.time.microsToSeconds
import com.zalsalin.sessions.player.player.KillNotificationsService
import java.util.concurrent.TimeUnit.MILLISECONDS
import androidx.media3.common.Player
import androidx.media3.common.AudioAttributes
import player2.closePlayerScope
import io.reactivex.Observable

class PlaybackController(

    private val context: Context,
    private val filesManager: TrackStorage,
    private val notificationManager: PlayerNotificationManager,
    private val killNotificationForegroundNotifier: PlayerStateHolder,

) {
    private lateinit var activityClass: Class<Activity>
    private lateinit var track: Track
    private lateinit var player: SimpleExoPlayer
    private var clippedPlayer: TrimmedPlayer? = null
    private lateinit var mediaSession: MediaSession
    /**
     * Start of the trim window, in microseconds; promil positions map linearly from
     * startPositionUs to endPositionUs.
     */
    private var startPositionUs = 0L
    /**
     * Records whether the kill-notifications service was started, so start and stop each act only
     * once per cycle.
     */
    private var foregroundStarted = false
    /**
     * Long.MAX_VALUE marks the end as unknown until the listener fills it at the first ready
     * state.
     */
    private var endPositionUs = Long.MAX_VALUE

    /**
     * Runs progress polling and discontinuity notices on the main looper.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val progressTask = Runnable(::updateProgress)
    /**
     * Every emission carries the same progressState instance, mutated in place, so a subscriber
     * that keeps a reference sees later changes through it.
     */
    private val positionSubject: PublishSubject<PlayerStatus> = PublishSubject.create()
    private val playingSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val progressState = PlayerStatus(false, 0, 0f)

    private val playerListener = object : Player.Listener {
        private fun handlePlaybackState(playbackState: Int) {
            // The end position is filled only once, from player.duration in milliseconds converted to
            // microseconds.
            if (endPositionUs == Long.MAX_VALUE && playbackState == 3) {
                endPositionUs = MILLISECONDS.toMicros(player.duration)
            }
            updateProgress()
            // While not both ready and playWhenReady, isPlaying stays true only if playWhenReady
            // holds and the state is neither 4 nor 1. For example, state 2 with playWhenReady
            // keeps it true.
            when {
                player.playWhenReady && playbackState == 3 -> {
                    progressState.isPlaying = true
                    positionSubject.onNext(progressState)
                    playingSubject.onNext(false)
                }

                else -> {
                    progressState.isPlaying = player.playbackState != 4 && player.playbackState != 1 && player.playWhenReady
                    positionSubject.onNext(progressState)
                }
            }
            // On state 4 the player stops, rewinds to promil 0 (startPositionUs) and clears the
            // audio levels, then emits true on playingSubject.
            if (playbackState == 4) {
                player.playWhenReady = false
                seekToPromils(0)
                progressState.audioLevels = null
                positionSubject.onNext(progressState)
                playingSubject.onNext(true)
            }
        }

        // Both this callback and onPlayerStateChanged call handlePlaybackState, so one change can
        // run it twice. updateProgress removes the pending task first, so only one poll stays
        // queued.
        override fun onPlaybackStateChanged(playbackState: Int) = handlePlaybackState(playbackState)
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) = handlePlaybackState(playbackState)
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            when {
                // Pauses when playback stops while the suppression reason is 1, then re-emits the current
                // progress.
                !isPlaying && player.playbackSuppressionReason == 1 -> {
                    pause().also {
                        positionSubject.onNext(progressState)
                    }
                }
            }
        }
    }

    /**
     * Copies each measurement's audio levels into the shared status and emits it, in between the
     * progress updates.
     */
    private val measureListener = object : MeasurementListener {
        override fun onMeasurement(measure: AudioMeasurement) {
            with(progressState) {
                audioLevels = measure.audioLevels
                positionSubject.onNext(this)
            }
        }
    }

    private fun setupMediaSession() {
        // Uses the trimmed wrapper when one exists, so session controls respect the trim window.
        mediaSession = MediaSession.Builder(context, clippedPlayer ?: player).build()
        mediaSession.sessionCompatToken.also(notificationManager::setMediaSessionToken)
    }

    private fun startKillService() {
        if (foregroundStarted) return

        // foregroundStarted makes sure the service is started at most once until it is stopped.
        ContextCompat.startForegroundService(context, Intent(context, KillNotificationsService::class.java))
        foregroundStarted = true
    }

    /**
     * Clears the flag before stopping, so repeated calls return early. If the holder is not yet in
     * FOREGROUND, the stop waits for the first FOREGROUND state.
     */
    private fun stopKillService() {
        if (!foregroundStarted) return
        foregroundStarted = false

        with(killNotificationForegroundNotifier) {
            if (state == PlayerState.FOREGROUND) {
                context.stopService(
                    Intent(
                        context,
                        KillNotificationsService::class.java,
                    ),
                )
            } else {
                // Wait until the service reaches the foreground before stopping it
                observeState()
                    .filter { it == PlayerState.FOREGROUND }
                    .take(1)
                    .subscribe(
                        {
                            context.stopService(
                                Intent(
                                    context,
                                    KillNotificationsService::class.java,
                                ),
                            )
                        },
                    )
            }
        }
    }

    private fun updateProgress() {
        // An end below 1 gives a duration of 0, which yields progress 0 instead of a division by
        // zero.
        val duration: Long = if (endPositionUs < 1) 0 else endPositionUs - startPositionUs
        val time: Long = MILLISECONDS.toMicros(player.currentPosition) - startPositionUs
        // time is already in microseconds, so toMicros multiplies it by 1000 to give promils. For
        // example, time 2,500,000 over duration 10,000,000 gives 2,500,000,000 / 10,000,000 = 250.
        val progressInPromils = if (duration == 0L) 0 else (MILLISECONDS.toMicros(time) / duration).toInt()
        with(progressState) {
            this.progressInPromils = progressInPromils
            progressInSeconds = time.microsToSeconds()
            positionSubject.onNext(this)
        }
        // Removing the pending task first keeps at most one poll queued, even when this runs from
        // both the listener and the task.
        handler.removeCallbacks(progressTask)
        // Reaching endPositionUs while playWhenReady holds pauses playback and rewinds to
        // startPositionUs, which enforces the trim end during polling.
        if (isPlaying() && endPositionUs <= MILLISECONDS.toMicros(player.currentPosition)) {
            with(player) {
                playWhenReady = false
                seekToPromils(0)
            }
        }
        if (player.playWhenReady && player.playbackState == 3) {
            // Progress polls every 20 ms, but only while player.playWhenReady holds and playbackState is 3.
            handler.postDelayed(progressTask, 20)
        }
    }

    /**
     * The lambdas read the fields on each call, so later start or end changes reach the wrapper
     * without rebuilding it.
     */
    private fun wrapPlayer(wrapped: Player) =
        TrimmedPlayer(
            wrapped,
            { startPositionUs },
            { endPositionUs },
        )

    /**
     * The wrapper's discontinuity notice is posted to the main looper. If the new start is at or
     * after the current position, the player seeks to the new start; otherwise only the progress
     * is recomputed against it.
     */
    fun setStartPosition(startPositionUs: Long) {
        if (!::player.isInitialized) return
        this.startPositionUs = startPositionUs
        notificationManager.requestUpdate()
        handler.post { clippedPlayer?.notifyDiscontinuity() }
        if (this.startPositionUs < MILLISECONDS.toMicros(player.currentPosition)) {
            updateProgress()
        } else {
            seekToPromils(0)
        }
    }

    /**
     * Sets the displayed progress for a promil value without moving the player. For example, a
     * duration of 10,000,000 µs at 250 promils gives 2,500,000 µs, which is then converted for
     * progressInSeconds.
     */
    fun updateProgressFor(positionInPromils: Int) {
        if (!::player.isInitialized) return
        val duration: Long = if (endPositionUs < 1) 0 else endPositionUs - startPositionUs
        with(progressState) {
            progressInPromils = positionInPromils
            progressInSeconds = (duration * positionInPromils / 1000).microsToSeconds()
            positionSubject.onNext(this)
        }
    }

    fun applyTweak(tweak: Tweaks) {
        if (!::player.isInitialized) return

        player.applyTweakTo(tweak)
    }

    fun attachView(playerView: PlayerView) {
        if (!::player.isInitialized) return

        // Clearing first makes the view drop its current player before binding this one, even when
        // it is the same instance.
        playerView.setPlayer(null)
        playerView.setPlayer(player)
    }

    /**
     * The polling task is removed even when nothing was prepared. The rest runs only when both the
     * player and the session exist: it stops playback and the service and detaches the
     * notification before releasing the session and the player.
     */
    fun release() {
        handler.removeCallbacks(progressTask)
        if (!::player.isInitialized || !::mediaSession.isInitialized) return
        with(player) {
            stop()
            stopKillService()
            notificationManager.setPlayer(null)
            mediaSession.release()
            release()
            clippedPlayer = null
            closePlayerScope()
        }
    }

    /**
     * Returns false without building a player when the track has no input audio path. Video is
     * attached only when audioOnly is false and a video path exists. Without trim, or without a
     * stored trim range, the fixed TimeRange(0L, Long.MIN_VALUE) is passed.
     */
    fun prepare(
        activityClass: Class<Activity>,
        track: Track,
        audioOnly: Boolean,
        trim: Boolean,
    ): Boolean {
        this.activityClass = activityClass
        this.track = track
        val audioFile = filesManager.getInputFile(track.trackId, track.inputAudioPath ?: return false)
        val videoFile = track.inputVideoPath
            ?.takeIf { !audioOnly }
            ?.let { filesManager.getInputFile(track.trackId, it) }
        val analysis = track.trackTweaks?.analysisData?.wrapBytes()
        val tweak = track.trackTweaks?.tweak?.toLayoutConfig()
        val trimRange = if (trim) {
            track.trackTweaks?.trimRange
                ?.toTimeRange() ?: TimeRange(0L, Long.MIN_VALUE)
        } else {
            TimeRange(0L, Long.MIN_VALUE)
        }
        player = createDolbyMediaPlayer(
                context,
                Uri.fromFile(audioFile),
                videoFile?.let { Uri.fromFile(it) },
                analysis?.duplicate(),
                track.noiseDurationUs,
                trimRange,
                measureListener,
            )
            .also { player ->
                tweak?.also { player.applyTweakTo(it) }
                // The content type depends on whether a video file is present.
                player.setAudioAttributes(
                    AudioAttributes.Builder().setUsage(1).setContentType(if (videoFile != null) 3 else 2).build(),
                    true,
                )
                player.addListener(playerListener)
            }
        // The wrapper must exist before setupMediaSession reads clippedPlayer.
        clippedPlayer = wrapPlayer(player)
        setupMediaSession()
        return true
    }

    /**
     * Reports playWhenReady rather than the player's actual output, so it can be true before the
     * ready state is reached.
     */
    fun isPlaying() = if (!::player.isInitialized) false else player.playWhenReady

    /**
     * distinctUntilChanged lets each run of identical values reach subscribers only once.
     */
    fun playingChanges() = playingSubject.distinctUntilChanged()

    /**
     * Subscribers receive only the emissions made after they subscribe.
     */
    fun progressChanges(): Observable<PlayerStatus> = positionSubject

    fun pause() {
        if (!::player.isInitialized) return

        player.playWhenReady = false
    }

    fun play() {
        if (!::player.isInitialized) return
        // Playback starts only while the current position is at or before endPositionUs. Each
        // successful call hands the wrapper, track and activity class to the notification.
        if (MILLISECONDS.toMicros(player.currentPosition) <= endPositionUs) {
            player.playWhenReady = true
            startKillService()
            notificationManager
                .setActivityClass(activityClass)
                .setTrack(track)
                .setPlayer(clippedPlayer ?: player)
        }
    }

    /**
     * Maps promils linearly onto the trim window. For example, start 2,000,000 µs, end 12,000,000
     * µs and 500 promils give 10,000,000 × 0.5 + 2,000,000 = 7,000,000 µs, which goes to seekTo as
     * 7000 ms.
     */
    fun seekToPromils(positionInPromils: Int) {
        if (!::player.isInitialized) return
        val startPosition = (endPositionUs - startPositionUs) * (positionInPromils.toFloat() / 1000) + startPositionUs
        val startPositionMs = startPosition.toLong().microsToMillis().toLong()
        player.seekTo(startPositionMs)
    }

    /**
     * If the current position is at or past the new end, the player seeks to promil 1000, which is
     * the end itself; otherwise the progress is recomputed.
     */
    fun setEndPosition(endPositionUs: Long) {
        if (!::player.isInitialized) return
        this.endPositionUs = endPositionUs
        notificationManager.requestUpdate()
        handler.post { clippedPlayer?.notifyDiscontinuity() }
        if (MILLISECONDS.toMicros(player.currentPosition) < this.endPositionUs) {
            updateProgress()
        } else {
            seekToPromils(1000)
        }
    }

    companion object
}

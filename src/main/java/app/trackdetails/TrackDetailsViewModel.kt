/*
 * Backs a track details screen. It keeps the shown track and the player status in LiveData that
 * the screen observes, drives a PlaybackController for playback, and turns top bar, bottom bar and
 * sound tool events into a TweaksMenuItem menu state. The init block subscribes to player status,
 * the three event relays, a feedback check that fires when playback starts, and the tracks count.
 * initialize then loads one track, and its stored updates flow through observeTrackResult into
 * currentTrack and every LiveData mapped from it. Every Rx subscription is added to disposables,
 * and onCleared releases the player; initialize must run before anything reads trackId or
 * activityClass.
 */
package app.trackdetails

import android.app.Activity
import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.media3.ui.PlayerView
import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsScreen
import app.audio.model.Track
import app.audio.model.TimeRange
import cysafen.CysaFenViewModel
import app.base.BaseViewModel
import app.bottombar.BottomBarManager
import app.events.EventRelay
import app.export2.TrackExportersManager
import app.feedback.api.FeedbackApi
import event.Event
import app.logging.Logger
import app.media.AudioLevel
import app.metadata.TrackMetadataRetriever
import app.navigation2.Navigator
import app.rx.AppRxSchedulers
import app.share.model.LaunchSource
import app.share.model.ShareType
import app.storage.DataStore
import app.storage3.TrackStorage
import app.time.toSeconds
import app.track.dao.ConfigPrefs
import app.util.AudioOutputDetector
import app.util.CrashlyticsLogger
import app.util.Result
import app.util.fold
import com.zalsalin.sessions.common.dialog.ExportProgressInAppDialogConfig
import com.zalsalin.sessions.common.navigation.dialog.container.AlertDialogAction
import com.zalsalin.sessions.feedback.dialog.UserFeedbackDialogConfig
import com.zalsalin.sessions.trackdetails.internal.DiscardTweaksChangesDialogConfig
import player.PlayerStatus

class TrackDetailsViewModel(
    application: Application,
    private val navigator: Navigator,
    private val repository: PlaybackController,
    private val appRxSchedulers: AppRxSchedulers,
    private val analyticsManager: AnalyticsTracker,
    private val exportersManager: TrackExportersManager,
    private val filesManager: TrackStorage,
    private val feedbackManager: FeedbackApi,
    private val audioToolsManager: CysaFenViewModel,
    private val bottomBarManager: BottomBarManager,
    private val topBarManager: EventRelay,
    private val trackMetadataRetriever: TrackMetadataRetriever,
    private val configDao: ConfigPrefs,
    private val audioDetector: AudioOutputDetector,
    private val exportProgressManager: DataStore,
) : BaseViewModel(application) {

    /**
     * Set once in initialize. Whether it is initialized is also the guard that makes a second
     * initialize call return early. Reading it earlier, as isExportInProgress, addArtworkToTrack
     * or openShareOptions do, throws UninitializedPropertyAccessException.
     */
    lateinit var trackId: String
    /**
     * Assigned in initialize before the track subscription starts, because that subscription's
     * callback and selectTrack pass it to repository.openTrack.
     */
    private lateinit var activityClass: Class<Activity>
    /**
     * Set to true only by startPlayback, which runs on autoplay or when seekTo restarts playback.
     * togglePlayback calls repository.play directly and leaves this false.
     */
    private var playbackStarted: Boolean = false
    /**
     * Holds the Boolean returned by repository.openTrack. While it stays false, each later track
     * emission tries to open the player again. A title change only triggers a reopen once this is
     * true.
     */
    private var trackOpened: Boolean = false
    /**
     * Captured by startSeeking before it pauses. seekTo restarts playback while this is true, and
     * it keeps its value until the next startSeeking call.
     */
    private var playAfterSeek: Boolean = false
    /**
     * Set only when pauseIfPlaying actually paused the player. resumeIfPaused consumes it, and
     * togglePlayback clears it so that a manual play or pause is not undone later.
     */
    private var resumePending: Boolean = false

    /**
     * Source of most of the screen's state. It is posted first with the track passed to
     * initialize, then with each stored update.
     */
    private val currentTrack = MutableLiveData<Track>()
    private val artwork = MutableLiveData<TimeRange>()
    /**
     * Current menu state. It is written by handleViewAction, updateEnhancementState, onTweaksSaved
     * and initialize.
     */
    private val detailsState = MutableLiveData<TweaksMenuItem>()
    /**
     * Starts with a non-null status built from zero values and a single zero AudioLevel. Code that
     * reads its value, such as selectTrack, pauseIfPlaying and togglePlayback, therefore sees a
     * not-playing status before the first real emission.
     */
    private val playerState = MutableLiveData<PlayerStatus>(
        PlayerStatus(
            false,
            0,
            0f,
            arrayListOf(AudioLevel(0f, 0f))
        )
    )

    /**
     * distinctUntilChanged lets observers react only when the playing flag flips, not on every
     * progress update in the status.
     */
    private val playingStateLive: LiveData<Boolean> = getPlayerState().map { player ->
        player.isPlaying
    }.distinctUntilChanged()

    /**
     * Because of the map, updateEnhancementState runs only while this LiveData has an active
     * observer, and once per track emission. A missing tweak counts as not enhanced.
     */
    private val enhancementStateLive: LiveData<Boolean> = currentTrack.map { track ->
        val shouldEnhance = track.trackTweaks?.tweak?.enhancedAudioEnabled ?: false
        updateEnhancementState(shouldEnhance)
        return@map shouldEnhance
    }.distinctUntilChanged()

    private val trackTitle = currentTrack.map { it.title }

    /**
     * Emits the track's date field, not an image.
     */
    private val trackArtworkLive = currentTrack.map { track ->
        track.date
    }

    private val noiseReductionAvailableLive = currentTrack.map { it.isNoiseReductionAvailable }
    /**
     * True when the track has a non-null artemisVersion.
     */
    private val supportedLive = currentTrack.map { it.artemisVersion != null }
    /**
     * Emits the track's isFavorite flag.
     */
    private val playerControlsLive = currentTrack.map { it.isFavorite }

    /**
     * Holds updated.isExported; feedbackVisibleLive exposes it without repeats.
     */
    private val videoLoading = MutableLiveData<Boolean>()
    private val feedbackVisibleLive: LiveData<Boolean> = videoLoading.distinctUntilChanged()
    /**
     * Holds the track's isVideo flag.
     */
    private val videoFlag = MutableLiveData<Boolean>()
    private val videoFlagLive: LiveData<Boolean> = videoFlag.distinctUntilChanged()
    /**
     * True for a video that is not yet exported. artworkAvailableLive exposes it without repeats.
     */
    private val playbackFinished = MutableLiveData<Boolean>()
    private val artworkAvailableLive: LiveData<Boolean> = playbackFinished.distinctUntilChanged()

    /**
     * Holds the pair returned by trackMetadataRetriever.getDimensions. It is only posted for
     * unexported video tracks.
     */
    private val trackUriPair = MutableLiveData<Pair<Int?, Int?>>()
    private val trackDurationRangeLive: LiveData<Pair<Int?, Int?>> = trackUriPair.distinctUntilChanged()

    /**
     * Holds first > second, with null read as 0. For example, (1920, 1080) gives true, and (null,
     * 720) gives 0 > 720, which is false.
     */
    private val isLandscapeVideo = MutableLiveData<Boolean>()
    private val landscapeVideoLive: LiveData<Boolean> = isLandscapeVideo.distinctUntilChanged()

    /**
     * Set to true by openRenameDialog and to false by BackClicked; shareEnabledLive exposes it.
     */
    private val renameDialogVisible = MutableLiveData<Boolean>()
    private val shareEnabledLive: LiveData<Boolean> = renameDialogVisible.distinctUntilChanged()
    /**
     * Fires with Unit whenever a video track is opened in the player, both on the first open and
     * on a reopen in selectTrack.
     */
    private val saveSuccess = MutableLiveData<Unit>()
    /**
     * One Event per RestartClicked.
     */
    private val dialogEvents = MutableLiveData<Event<Unit>>()
    /**
     * One Event after removeTrack succeeds.
     */
    private val exportEvents = MutableLiveData<Event<Unit>>()
    /**
     * Set through setPortraitMode and sent as the "orientation" property of SONG_PLAYED.
     */
    private var isPortrait: Boolean = true
    /**
     * Stays -1 until observeTracksCount first emits, so analytics sent before then report
     * tracks_count as -1.
     */
    private var tracksCount = -1

    /**
     * These subscriptions start at construction time, before initialize. Each one is added to
     * disposables.
     */
    init {
        disposables.add(
            repository.observeState().subscribeOn(appRxSchedulers.io).observeOn(appRxSchedulers.main)
                .subscribe({ player ->
                    playerState.postValue(player)
                }, {
                    Logger.e("Error when fetching player status in track details")
                })
        )

        // Each relay gets its own subscription, so an error in one relay is logged and ends only
        // that relay's stream.
        for (source in getViewActionSources()) {
            disposables.add(source.subscribe({
                handleViewAction(it)
            }, { throwable ->
                Logger.e(throwable, "Error when observing view action")
            }))
        }

        // distinctUntilChanged followed by filter passes only changes to true, so feedback is
        // queried each time playback starts. For example, false, true, true, false, true queries
        // twice. The dialog is shown only when shouldShowFeedback returns true.
        disposables.add(repository.observeIsPlaying().distinctUntilChanged()
            .filter { it }
            .flatMapSingle { feedbackManager.shouldShowFeedback() }
            .filter { it }
            .subscribeOn(appRxSchedulers.io).observeOn(appRxSchedulers.main)
            .subscribe({
                navigator.showAlertDialog(UserFeedbackDialogConfig)
            }, { throwable ->
                Logger.e(
                    throwable, "Error when observing playback finished in track details"
                )
            }))

        disposables.add(repository.observeTracksCount().subscribeOn(appRxSchedulers.io)
            .observeOn(appRxSchedulers.main).subscribe({ tracksCount = it }, {
                Logger.e(it, "Error when fetching tracks count")
            }))
    }

    /**
     * All three sources feed handleViewAction, which treats them alike.
     */
    private fun getViewActionSources() = listOf(
        topBarManager.asObservable(),
        bottomBarManager.observeSoundToolsEvents(),
        audioToolsManager.events
    )

    /**
     * Reads the current dimension pair, with missing values as 0, so a pair with no values gives 0
     * > 0, which is false.
     */
    private fun isWidthGreater(): Boolean {
        val width = trackDurationRangeLive.value?.first ?: 0
        val height = trackDurationRangeLive.value?.second ?: 0
        return width > height
    }

    /**
     * A null path skips the file lookup, and a null file gives a null Uri. getDimensions is then
     * called with null.
     */
    private fun resolveTrackUri(inputVideoPath: String?, trackId: String): Pair<Int?, Int?> {
        val videoUri = if (inputVideoPath != null) {
            filesManager.getInputFile(trackId, inputVideoPath)
        } else null
        val uri = if (videoUri == null) null else Uri.fromFile(videoUri)
        return trackMetadataRetriever.getDimensions(uri)
    }

    /**
     * Releases the current player before opening the track again. It then reapplies the last known
     * progress. For example, progressInPromils 350 leads to seekTo(350), while 0 skips the seek.
     * seekTo may also restart playback when the last drag began during playback.
     */
    private fun selectTrack(track: Track) {
        repository.release()
        repository.openTrack(activityClass, track)
        if (track.isVideo) {
            saveSuccess.postValue(Unit)
        }
        val position = playerState.value?.progressInPromils ?: 0
        if (position != 0) seekTo(position)
        videoLoading.postValue(track.isExported)
        playbackFinished.postValue(track.isVideo && !track.isExported)
    }

    /**
     * With no enhancement, the state is BackItem. With enhancement, BackItem becomes ApplyItem,
     * any other state is kept, and a null state returns without posting. For example, InfoItem
     * stays InfoItem. It posts only when the state changes, and it compares against the last
     * dispatched value, not a pending postValue.
     */
    private fun updateEnhancementState(hasEnhancement: Boolean) {
        val current = getDetailsStateLive().value
        val next = if (hasEnhancement) {
            if (current != TweaksMenuItem.BackItem) current ?: return
            else TweaksMenuItem.ApplyItem
        } else TweaksMenuItem.BackItem
        if (next != current) {
            detailsState.postValue(next)
        }
    }

    /**
     * Missing tweaks or trim fall back to the string "n/a". trimLength is endPositionUs -
     * startPositionUs passed through toSeconds. For example, a start of 2,000,000 and an end of
     * 7,000,000 convert 5,000,000. tracks_count is sent as the last value observed.
     */
    private fun buildAnalyticsParams(track: Track, enhancementState: Boolean): Map<String, Any> {
        val tweaks = track.trackTweaks?.tweak
        val trim = track.trackTweaks?.trimRange
        return mapOf(
            "dolbyEnhancement" to enhancementState,
            "trackDuration" to toSeconds(track.durationUs),
            "trimStart" to (if (trim != null) toSeconds(trim.startPositionUs) else "n/a"),
            "trimLength" to (if (trim != null) toSeconds(trim.endPositionUs - trim.startPositionUs) else "n/a"),
            "nrRecommendation" to
                    (track.trackTweaks?.recommendedTweak?.noiseReductionEnabled ?: "n/a"),
            "nrSetting" to (tweaks?.noiseReductionEnabled ?: "n/a"),
            "nrIntensity" to (tweaks?.noiseReductionIntensity ?: "n/a"),
            "styleName" to (tweaks?.profile ?: "n/a"),
            "intensity" to (tweaks?.profileIntensity ?: "n/a"),
            "bassValue" to (tweaks?.bassDB ?: "n/a"),
            "boostValue" to (tweaks?.loudnessDB ?: "n/a"),
            "midsValue" to (tweaks?.midsDB ?: "n/a"),
            "trebleValue" to (tweaks?.trebleDB ?: "n/a"),
            "isVideo" to track.isVideo,
            "tracks_count" to tracksCount
        )
    }

    /**
     * Maps each event to a menu state or an action. Events not listed fall into the empty else
     * branch and are ignored.
     */
    private fun handleViewAction(trackDetailsOnViewAction: TweaksEvent) {
        when (trackDetailsOnViewAction) {
            TweaksEvent.BackClicked -> {
                // Pauses only if the player reports playing, then clears the rename flag and shows
                // LoadingItem.
                stopPlaybackIfPlaying()
                renameDialogVisible.postValue(false)
                detailsState.postValue(TweaksMenuItem.LoadingItem)
            }

            TweaksEvent.PlayClicked, TweaksEvent.PauseClicked -> {
                detailsState.postValue(TweaksMenuItem.LoadingItem)
            }

            TweaksEvent.CloseClicked -> {
                // With pending tool changes, only the discard dialog opens and the menu state is
                // left as it is. Otherwise the cancel is reported and the menu returns to
                // ApplyItem.
                if (audioToolsManager.hasPendingChanges()) {
                    navigator.showAlertDialog(DiscardTweaksChangesDialogConfig)
                } else {
                    reportSoundToolsCancel()
                    detailsState.postValue(TweaksMenuItem.ApplyItem)
                }
            }

            // Sent only when Trim is chosen in the tool list: the trim panel opens.
            TweaksEvent.SaveClicked -> {
                detailsState.postValue(TweaksMenuItem.ResetItem)
            }

            TweaksEvent.ResetClicked -> {
                // On success, onTweaksSaved reports the action and posts ApplyItem. On failure,
                // the error is logged and recorded, and the menu state is not changed.
                val disposable = audioToolsManager.prepareSave()
                    .subscribeOn(appRxSchedulers.io)
                    .observeOn(appRxSchedulers.main)
                    .subscribe({
                        onTweaksSaved()
                    }, {
                        Logger.e("Error while saving tweaks for track: $trackId: $it")
                        CrashlyticsLogger.recordException(it)
                    })
                disposables.add(disposable)
            }

            TweaksEvent.ExportClicked, TweaksEvent.DismissClicked -> {
                detailsState.postValue(TweaksMenuItem.DismissItem)
            }

            is TweaksEvent.BoostAudioToolClicked -> {
                detailsState.postValue(TweaksMenuItem.BoostTweakItem(trackDetailsOnViewAction.tweak))
            }

            is TweaksEvent.NoiseReductionAudioToolClicked -> {
                detailsState.postValue(TweaksMenuItem.NoiseReductionTweakItem(
                    trackDetailsOnViewAction.tweak
                ))
            }

            is TweaksEvent.StyleIntensityClicked -> {
                detailsState.postValue(TweaksMenuItem.StyleIntensityTweakItem(
                    trackDetailsOnViewAction.styleTweaksTool
                ))
            }

            TweaksEvent.InfoClicked -> {
                detailsState.postValue(TweaksMenuItem.InfoItem)
            }

            is TweaksEvent.ToneAudioToolClicked -> {
                detailsState.postValue(TweaksMenuItem.ToneTweakItem(
                    trackDetailsOnViewAction.tweak))
            }

            is TweaksEvent.OpenShareClicked -> {
                // Runs in a coroutine, because the stored export progress is loaded first.
                shareTrack(trackDetailsOnViewAction)
            }

            is TweaksEvent.RestartClicked -> {
                dialogEvents.postValue(Event(Unit))
            }

            is TweaksEvent.OpenOptionsClicked -> {
                // One Event per OpenOptionsClicked.
                optionsEvents.postValue(Event(Unit))
            }

            else -> {}
        }
    }

    /**
     * With no stored export, it opens the progress dialog for this single track. addArtworkToTrack
     * then waits for that export and reopens the track.
     */
    private fun shareTrack(trackDetailsOnViewAction: TweaksEvent.OpenShareClicked) {
        launch {
            val prevExportData = exportProgressManager.load()
            // An export that is still running blocks a new share
            if (prevExportData != null) {
                navigator.showAlertDialog(ExportProgressInAppDialogConfig(null))
            } else {
                navigator.showShareBulkProgressDialog(
                    arrayListOf(trackDetailsOnViewAction.trackId),
                    LaunchSource.SONG_DETAILS,
                    "SHARE_TO_AUDIO_APPS"
                )
                addArtworkToTrack()
            }
        }
    }

    /**
     * Does nothing when no export is stored. A null track list becomes an empty list, and the
     * dialog always opens in the "IN_PROGRESS" state with the stored session id.
     */
    fun viewPreviousExport() {
        launch {
            exportProgressManager.load()?.let {
                navigator.showShareBulkProgressDialog(
                    tracksIds = it.tracks ?: ArrayList(),
                    actionSource = LaunchSource.fromLabelOrDefault(it.actionSource),
                    targetTypeValue = it.targetType,
                    isHighExportingQuality = it.isHighExportingQuality,
                    exportProgressState = "IN_PROGRESS",
                    exportSessionId = it.sessionId
                )
            }
        }
    }

    /**
     * The output model is fetched only for "bluetooth" or "hdmi". Each property is added only when
     * its text is non-empty. For example, "bluetooth" with a model adds both properties, any other
     * non-empty output adds only audio_output, and an empty output adds neither.
     */
    private fun reportSongPlayedStatic() {
        val audioOutput = audioDetector.getAudioOutput()
        val isExternalAudioOutput = audioOutput == "bluetooth" || audioOutput == "hdmi"
        val audioOutputModelString =
            if (isExternalAudioOutput) audioDetector.getAudioOutputModel() else ""
        val properties = mutableMapOf<String, Any>(
            "source_screen" to "Song Details",
            "type" to (if (currentTrack.value?.isVideo == true) "video" else "audio"),
            "orientation" to if (isPortrait) "portrait" else "landscape",
        )
        if (audioOutput.isNotEmpty()) {
            properties["audio_output"] = audioOutput
            if (audioOutputModelString.isNotEmpty()) {
                properties["audio_output_model_string"] = audioOutputModelString
            }
        }
        analyticsManager.logEvent(
            AnalyticsEvent2.SONG_PLAYED,
            properties
        )
    }

    /**
     * type is "video" only when the current track is known to be a video; otherwise it is "audio".
     */
    private fun reportPlaybackPaused() {
        analyticsManager.logEvent(
            AnalyticsEvent2.SONG_PAUSED,
            mapOf(
                "source_screen" to "Song Details",
                "type" to (if (currentTrack.value?.isVideo == true) "video" else "audio"),
            )
        )
    }

    /**
     * The event is logged only if a track is loaded. The SONG_DETAILS screen view is logged
     * regardless.
     */
    private fun reportSoundToolsCancel() {
        withCurrentTrack {
            analyticsManager.logEvent(
                AnalyticsEvent2.SOUND_TOOLS_CANCEL_TAPPED,
                buildAnalyticsParams(it, it.trackTweaks?.tweak?.enhancedAudioEnabled ?: false)
            )
        }
        logSongDetailsScreen()
    }

    /**
     * Same shape as the cancel report, but logs SOUND_TOOLS_DONE_TAPPED before the screen view.
     */
    private fun reportSoundToolsDone() {
        withCurrentTrack {
            analyticsManager.logEvent(
                AnalyticsEvent2.SOUND_TOOLS_DONE_TAPPED,
                buildAnalyticsParams(it, it.trackTweaks?.tweak?.enhancedAudioEnabled ?: false)
            )
        }
        logSongDetailsScreen()
    }

    /**
     * Uses the state passed in rather than the track's stored flag, so callers can report the
     * state the switch turns to.
     */
    private fun reportEnhancementToggled(isEnhancementOn: Boolean) {
        withCurrentTrack {
            analyticsManager.logEvent(
                AnalyticsEvent2.DOLBY_ENHANCEMENT_TOGGLED,
                buildAnalyticsParams(it, isEnhancementOn)
            )
        }
    }

    /**
     * If the progress stream errors, andThen never subscribes to the track result, and the error
     * is logged in the outer handler. A failed Result is logged in the inner branch.
     */
    private fun addArtworkToTrack() {
        // Once the running export completes, reload the track and reopen it in the player
        exportersManager.getProgress(trackId).ignoreElements()
            .andThen(repository.observeTrackResult(trackId).firstOrError())
            .subscribeOn(appRxSchedulers.io)
            .observeOn(appRxSchedulers.main)
            .subscribe({ result ->
                result.fold({ track ->
                    selectTrack(track)
                }, {
                    Logger.e("Error while adding an artwork to track $trackId $it")
                })
            }, {
                Logger.e("Error while adding an artwork to track $trackId $it")
            })
            .let { disposables.add(it) }
    }

    /**
     * Called on the main thread after prepareSave completes.
     */
    private fun onTweaksSaved() {
        Logger.d("Successfully saved tweaks for track: $trackId")
        reportSoundToolsDone()
        detailsState.postValue(TweaksMenuItem.ApplyItem)
    }

    /**
     * Does nothing until a track value has been dispatched. Because postValue is asynchronous,
     * this includes the moment right after initialize.
     */
    private fun withCurrentTrack(action: (Track) -> Unit) {
        currentTrack.value?.let(action)
    }

    /**
     * The only place that sets playbackStarted.
     */
    private fun startPlayback() {
        playbackStarted = true
        repository.play()
    }

    /**
     * Asks the repository directly instead of the cached playerState.
     */
    private fun stopPlaybackIfPlaying() {
        if (repository.isPlaying()) {
            repository.pause()
        }
    }

    fun logSongDetailsScreen() {
        analyticsManager.logScreenView(AnalyticsScreen.SONG_DETAILS)
    }

    fun logSoundToolsScreen() {
        analyticsManager.logScreenView(AnalyticsScreen.SOUND_TOOLS)
    }

    /**
     * Sets the library filter reset flag only if startPlayback ran during this screen's life.
     */
    fun saveTracksOnExit() {
        if (playbackStarted) {
            configDao.setResetLibraryFilter(true)
        }
    }

    /**
     * Clears both managers and releases the player before calling super.onCleared.
     */
    override fun onCleared() {
        bottomBarManager.clear()
        audioToolsManager.clearDisposables()
        repository.release()
        super.onCleared()
    }

    fun getExportEvents(): LiveData<Event<Unit>> {
        return exportEvents
    }

    fun getSaveSuccess(): LiveData<Unit> {
        return saveSuccess
    }

    fun getVideoFlag(): LiveData<Boolean> {
        return videoFlagLive
    }

    /**
     * Its value is never null, because playerState starts with an initial status.
     */
    fun getPlayerState(): LiveData<PlayerStatus> {
        return playerState
    }

    fun getTrackArtworkLive() = trackArtworkLive

    fun getDialogEvents(): LiveData<Event<Unit>> {
        return dialogEvents
    }

    fun getShareEnabledLive(): LiveData<Boolean> {
        return shareEnabledLive
    }

    fun getTrackTitleLive(): LiveData<String> {
        return trackTitle
    }

    fun getTopBarManagerValue(): EventRelay {
        return topBarManager
    }

    fun getTrackDurationRangeLive(): LiveData<Pair<Int?, Int?>> {
        return trackDurationRangeLive
    }

    fun getDetailsStateLive(): LiveData<TweaksMenuItem> {
        return detailsState
    }

    fun getFeedbackVisibleLive(): LiveData<Boolean> {
        return feedbackVisibleLive
    }

    fun getNoiseReductionAvailableLive(): LiveData<Boolean> {
        return noiseReductionAvailableLive
    }

    fun getPlayerControlsLive(): LiveData<Boolean> {
        return playerControlsLive
    }

    fun getSupportedLive(): LiveData<Boolean> {
        return supportedLive
    }

    fun getEnhancementStateLive(): LiveData<Boolean> {
        return enhancementStateLive
    }

    fun getPlayingStateLive(): LiveData<Boolean> {
        return playingStateLive
    }

    fun getLandscapeVideoLive(): LiveData<Boolean> {
        return landscapeVideoLive
    }

    fun getArtworkAvailableLive(): LiveData<Boolean> {
        return artworkAvailableLive
    }

    fun attachPlayerView(playerView: PlayerView) {
        repository.attachView(playerView)
    }

    fun navigateBack() {
        navigator.goBack()
    }

    /**
     * Sends a stop signal through the same relay whose events feed handleViewAction.
     */
    fun hideTopBar() {
        topBarManager.sendStop() }

    /**
     * Only exportEvents is signalled on success; the screen is not navigated from here. Errors are
     * logged only.
     */
    fun removeTrack() {
        withCurrentTrack { track ->
            val disposable = repository.removeTrack(track.trackId)
                .subscribeOn(appRxSchedulers.io)
                .observeOn(appRxSchedulers.main)
                .subscribe({
                    Logger.d("Successfully removed track from track details")
                    exportEvents.postValue(Event(Unit))
                }, {
                    Logger.e("Error when removing track from track details: $it")
                })
            disposables.add(disposable)
        }
    }

    /** The heart: the stored track turns favourite or back; the screen follows the stored track. */
    fun toggleFavorite() {
        // Inverts the flag of the last dispatched track. Two taps before the store emits again
        // both send the same value. For example, with isFavorite false, setFavorite(id, true) is
        // sent twice.
        withCurrentTrack { track ->
            disposables.add(
                repository.setFavorite(track.trackId, !track.isFavorite)
                    .subscribeOn(appRxSchedulers.io)
                    .subscribe({}, { Logger.e("Error when setting favorite in track details: $it") })
            )
        }
    }

    /**
     * Decides from the cached player status. It records that a resume is owed only when it really
     * paused.
     */
    fun pauseIfPlaying() {
        if (getPlayerState().value?.isPlaying == true) {
            resumePending = true
            repository.pause()
        }
    }

    /**
     * Forwards the value to setPlayerPosition, then restarts playback if the drag began while
     * playing.
     */
    fun seekTo(positionInPromiles: Int) {
        repository.setPlayerPosition(positionInPromiles)
        if (playAfterSeek) {
            startPlayback()
        }
    }

    fun getAudioToolsManager(): CysaFenViewModel {
        return audioToolsManager
    }

    fun getBottomBarManager(): BottomBarManager {
        return bottomBarManager
    }

    fun setPortraitMode(value: Boolean) {
        this.isPortrait = value
    }

    fun openRenameDialog() { renameDialogVisible.postValue(true) }

    /**
     * Decides from the cached status. It clears resumePending so that a later resumeIfPaused does
     * not override this choice.
     */
    fun togglePlayback() {
        resumePending = false
        if (getPlayerState().value?.isPlaying == true) {
            repository.pause()
            reportPlaybackPaused()
        } else {
            repository.play()
            reportSongPlayedStatic()
        }
    }

    fun onFeedbackDialogAction(action: AlertDialogAction) {
        feedbackManager.handleAction(action)
    }

    /**
     * Later calls return at once, so re-creating the screen does not subscribe again or reload the
     * tools.
     */
    fun initialize(activityClass: Class<Activity>, track: Track, withAutoplay: Boolean) {
        if (this::trackId.isInitialized) {
            return
        }
        trackId = track.trackId
        // Must come after trackId is set, because isExportInProgress reads it.
        exporting.postValue(isExportInProgress())
        currentTrack.postValue(track)
        val enhanced = track.trackTweaks?.tweak?.enhancedAudioEnabled ?: false
        // The first menu state follows the track's stored enhancement flag, with a missing tweak
        // meaning BackItem.
        detailsState.postValue(if (enhanced) TweaksMenuItem.ApplyItem else TweaksMenuItem.BackItem)
        audioToolsManager.loadTrack(trackId)
        playbackFinished.postValue(track.isVideo && !track.isExported)
        // Same check as in each update below: only unexported videos resolve their dimensions.
        if (track.isVideo && !track.isExported) {
            val dimensions = resolveTrackUri(track.inputVideoPath, trackId)
            trackUriPair.postValue(dimensions)
            isLandscapeVideo.postValue((dimensions.first ?: 0) > (dimensions.second ?: 0))
        }
        this.activityClass = activityClass
        // Captured by the callback and set to false after use, so autoplay happens at most once
        // per initialize.
        var autoplay = withAutoplay
        // startWith makes the passed track the first emission, so the player can open before the
        // store responds.
        disposables.add(
            repository.observeTrackResult(trackId).startWith(Result.success(track))
                .subscribeOn(appRxSchedulers.io).observeOn(appRxSchedulers.main)
                .subscribe({ result ->
                    result.fold({ updated ->
                        // Reopen the player when an already opened track was renamed
                        val titleChanged = trackOpened && currentTrack.value?.title != updated.title
                        // Reports only when a previous track exists and the flag differs. For
                        // example, null to true reports true, and true to null reports false.
                        if (currentTrack.value != null) {
                            val previousEnhancement =
                                currentTrack.value?.trackTweaks?.tweak?.enhancedAudioEnabled
                            val newEnhancement = updated.trackTweaks?.tweak?.enhancedAudioEnabled
                            if (newEnhancement != previousEnhancement) {
                                reportEnhancementToggled(newEnhancement ?: false)
                            }
                        }
                        currentTrack.postValue(updated)
                        videoFlag.postValue(updated.isVideo)
                        videoLoading.postValue(updated.isExported)
                        if (updated.isVideo && !updated.isExported) {
                            val dimensions = resolveTrackUri(updated.inputVideoPath, updated.trackId)
                            trackUriPair.postValue(dimensions)
                            isLandscapeVideo.postValue((dimensions.first ?: 0) > (dimensions.second ?: 0))
                        }
                        // Tries to open on each emission until openTrack returns true.
                        if (!trackOpened) {
                            artwork.postValue(updated.trackTweaks?.trimRange)
                            trackOpened = repository.openTrack(activityClass, updated)
                            if (updated.isVideo) {
                                saveSuccess.postValue(Unit)
                            }
                        }
                        // A rename of an opened track releases and reopens the player through
                        // selectTrack.
                        if (titleChanged) {
                            selectTrack(updated)
                        }
                        // Reloads the sound tool values on every emission, not only the first.
                        getAudioToolsManager().loadTrackTweaks(updated)
                        // Starts playback only if nothing has started it yet, then consumes the
                        // one-time autoplay.
                        if (autoplay && !playbackStarted) {
                            startPlayback()
                            reportSongPlayedStatic()
                            autoplay = false
                        }
                    }, { error ->
                        Logger.e("Error when fetching track in track details: $error")
                        // A failed Result leaves the screen.
                        navigateBack()
                    })
                }, {
                    // A stream error also leaves the screen.
                    Logger.e("Error when fetching track in track details: $it")
                    navigateBack()
                })
        )
    }

    /**
     * The playing state must be captured before pauseIfPlaying changes it. The pause also sets
     * resumePending, so resumeIfPaused can play again later.
     */
    fun startSeeking() {
        playAfterSeek = repository.isPlaying()
        pauseIfPlaying()
    }

    /**
     * The event is logged even when no track is loaded. A null thumbnail path is passed as an
     * empty string.
     */
    fun renameTrack() {
        analyticsManager.logEvent(
            AnalyticsEvent2.TRACK_RENAME_OPENED,
            mapOf("source_screen" to "Song Details")
        )
        withCurrentTrack { track ->
            navigator.showRenameDialog(
                track.trackId,
                track.title,
                track.tags,
                track.thumbnailPath ?: "",
                LaunchSource.SONG_DETAILS
            )
        }
    }

    fun isRepeatEnabled(): Boolean { return repository.isRepeating() }

    fun isPlaying(): Boolean { return repository.isPlaying() }

    fun isMuted(): Boolean { return repository.isMuted() }

    fun skipForward() { repository.skipNext() }

    fun rewind() { repository.skipPrevious() }

    fun refreshPlaybackState() { repository.reload() }

    /**
     * Plays only if pauseIfPlaying paused earlier and togglePlayback has not cleared the flag
     * since.
     */
    fun resumeIfPaused() {
        if (resumePending) {
            repository.play()
            resumePending = false
        }
    }

    /**
     * True when the stored export keys contain this trackId, which must already be set.
     */
    fun isExportInProgress(): Boolean { return exportProgressManager.keys().contains(trackId) }

    /**
     * Unlike seekTo, it calls seekToPromille and never restarts playback.
     */
    fun setPlayerPosition(positionInPromiles: Int) { repository.seekToPromille(positionInPromiles) }

    /**
     * The button event needs a loaded track; the SOUND_TOOLS screen view is logged in any case.
     */
    fun onSoundToolsButtonTapped() {
        withCurrentTrack {
            analyticsManager.logEvent(
                AnalyticsEvent2.SOUND_TOOLS_BUTTON_TAPPED,
                buildAnalyticsParams(it, it.trackTweaks?.tweak?.enhancedAudioEnabled ?: false)
            )
        }
        logSoundToolsScreen()
    }

    /**
     * Unlike shareTrack, it does not check for a stored export before starting the follow-up
     * reload.
     */
    fun openShareOptions() {
        navigator.showShareOptions(trackId, LaunchSource.SONG_DETAILS, ShareType.EXPLICIT, null)
        addArtworkToTrack()
    }

    /**
     * Posted once in initialize from isExportInProgress.
     */
    private val exporting = MutableLiveData<Boolean>()

    /**
     * Whether this track is being exported, as the stored export progress said when the track was
     * opened.
     */
    val exportingLive: LiveData<Boolean> get() = exporting

    /**
     * One Event per OpenOptionsClicked.
     */
    private val optionsEvents = MutableLiveData<Event<Unit>>()

    /** One event a tap on the options button; the screen shows the track options for it. */
    fun showOptionsEvent(): LiveData<Event<Unit>> = optionsEvents

    /** The stored size of the track in megabytes, as text. */
    fun fileSize(): LiveData<String> = currentTrack.map { it.fileSizeInMb.toString() }

    /**
     * Forwards only while observed. It emits Unit for every ToneTweakItem posted, including
     * repeats of the same tool.
     */
    private val toneToolsShownLive = MediatorLiveData<Unit>().apply {
        addSource(detailsState) { if (it is TweaksMenuItem.ToneTweakItem) value = Unit }
    }

    /** Emits each time the tone panel opens. */
    fun toneToolsShown(): LiveData<Unit> = toneToolsShownLive

    /** Reports the enhancement switch tap with the state it turns to. */
    fun onEnhanceClicked() = reportEnhancementToggled(enhancementStateLive.value != true)

    /** The turn-on animation has ended: the menu follows the enhanced state. */
    fun onEnhanceAnimationFinished() = updateEnhancementState(true)

    /** A released trim handle resumes the playback its drag paused. */
    fun onTrimApplied() = resumeIfPaused()

    /** Every back press reaches the sound tools, which return to their tool list. */
    fun onBackHandled() = audioToolsManager.onBackPressed()

    /** Opens the track's editor, where its artwork is added or changed. */
    fun editArtwork() = withCurrentTrack { navigator.openTrackEditor(it.trackId, it.isVideo) }

    // Tooltip gates: each reads the stored "presented" flag the player controller keeps for it,
    // and marks it when the tooltip shows.
    private var waveformTooltipPending = false

    /**
     * Allowed only while the repository reports paused.
     */
    fun canShowWaveformTooltip(): Boolean = repository.isPaused()

    /**
     * Marks the tooltip as pending and skips to the previous item in the player.
     */
    fun onWaveformTooltipShown() {
        waveformTooltipPending = true
        repository.skipPrevious()
    }

    /**
     * True from onWaveformTooltipShown until onWaveformTooltipDismissed.
     */
    fun isWaveformTooltipPending(): Boolean = waveformTooltipPending

    fun onWaveformTooltipDismissed() {
        waveformTooltipPending = false
    }

    /**
     * Allowed only while the repository reports seeking.
     */
    fun canShowOptionsTooltip(): Boolean = repository.isSeeking()

    /**
     * Showing this tooltip clears the player's queue.
     */
    fun onOptionsTooltipShown() = repository.clearQueue()

    /**
     * Allowed only once the repository reports ready.
     */
    fun canShowControlsTooltip(): Boolean = repository.isReady()

    /**
     * Showing this tooltip detaches the view from the player; attachPlayerView attaches one again.
     */
    fun onControlsTooltipShown() = repository.detachView()

    /**
     * Allowed only while the repository reports an error.
     */
    fun canShowStyleTooltip(): Boolean = repository.hasError()

    /**
     * Showing this tooltip skips to the next item.
     */
    fun onStyleTooltipShown() = repository.skipNext()
}

/*
 * Backs the live-stream entry view by turning preference streams into LiveData and routing start
 * requests through a permission check. On creation it subscribes to three RxJava streams: a config
 * boolean and the Twitch and YouTube token/avatar pairs. Each subscribes on the io scheduler,
 * delivers on main, and is kept in the inherited disposables. Platform requests open the recording
 * flow only when audio and camera are both granted; otherwise they emit an Event on
 * permissionRequests, and startStreamIfPermitted repeats the check without a platform.
 */
package app.livestream5

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.navigation2.Navigator
import app.rx.AppRxSchedulers
import app.share.model.StreamService
import app.track.dao.ConfigPrefs
import app.track.dao.LiveStreamNoisePrefs
import app.track.dao.TwitchPreferences
import app.track.dao.YouTubePreferences
import com.zalsalin.sessions.common.com.dolby.sessions.common.dialog.AppSettingsDialogConfig
import event.Event
import app.logging.Logger
import io.reactivex.Observable
import ui.permissions.PermissionsMonitor

class LiveStreamViewModel(
    application: Application,
    private val configDao: ConfigPrefs,
    private val twitchDao: TwitchPreferences,
    private val youTubeDao: YouTubePreferences,
    private val appRxSchedulers: AppRxSchedulers,
    private val navigator: Navigator,
    private val permissionChecker: PermissionsMonitor,
    private val liveStreamDao: LiveStreamNoisePrefs,
) : BaseViewModel(application) {

    private val _viewState: MutableLiveData<MainLiveStreamViewState> = MutableLiveData(MainLiveStreamViewState())
    private val _permissionState: MutableLiveData<Boolean> = MutableLiveData()

    val permissionState: LiveData<Boolean> get() = _permissionState

    private val _permissionRequests = MutableLiveData<Event<Unit>>()
    val permissionRequests: LiveData<Event<Unit>> get() = _permissionRequests

    val viewState: LiveData<MainLiveStreamViewState> get() = _viewState

    /**
     * Both record-audio and camera must be granted, so either one missing sends requestPlatform to
     * a permission request.
     */
    private fun hasPermissions(): Boolean {
        return permissionChecker.isRecordAudioGranted()
                && permissionChecker.isCameraGranted()
    }

    /**
     * Noise-reduction prefs are reset before every navigation to recording; a null platform means
     * no specific service, as startLiveStream and startStreamIfPermitted pass.
     */
    private fun openPlatform(targetPlatform: StreamService?) {
        liveStreamDao.resetNoiseReduction()
        navigator.navigateToLiveStreamingRecording(targetPlatform)
    }

    /**
     * Without both permissions nothing navigates; only a new Event is posted for observers of
     * permissionRequests.
     */
    private fun requestPlatform(targetPlatform: StreamService?) {
        if (hasPermissions())
            openPlatform(targetPlatform)
        else
            _permissionRequests.setValue(Event(Unit))
    }

    /**
     * The property initializers above run before this block, so _viewState already holds a default
     * state; otherwise the ?.copy calls in the accept methods would write null.
     */
    init {
        observeConfig()
        loadAvatars()
    }

    /**
     * distinctUntilChanged drops repeated equal booleans, and observeOn(main) is needed because
     * LiveData.setValue must run on the main thread.
     */
    private fun observeConfig() {
        val c =
            configDao.observeLibraryButtonBeacon().distinctUntilChanged()
                .subscribeOn(appRxSchedulers.io)
                .observeOn(appRxSchedulers.main)
                .subscribe({ acceptConfig(it) },
                    { handleConfigError(it) })
        disposables.add(c)
    }

    private fun acceptConfig(value: Boolean) {
            _permissionState.setValue(value)
    }

    /**
     * Only logged; after onError the Rx stream ends, so permissionState keeps its last value.
     */
    private fun handleConfigError(e: Throwable) {
        Logger.log("Error observing library button beacon presented state: $e")
    }

    private fun loadAvatars() {
        observeTwitchAvatar()
        observeYouTubeAvatar()
    }

    /**
     * combineLatest emits once both sources have emitted, then on each change of either; for
     * example, token "" with url "a" gives (false, "a"), which shows Empty.
     */
    private fun observeTwitchAvatar() {
        val twitchAuth = Observable.combineLatest(
            twitchDao.observeAccessToken(), twitchDao.observeAvatarUrl(),
            { authToken: String, avatarUrl: String ->
                zipTwitchAuth(
                    authToken,
                    avatarUrl
                )
            })
            .subscribeOn(appRxSchedulers.io)
            .observeOn(appRxSchedulers.main)

        val c = twitchAuth.subscribe(
            { acceptTwitchAuth(it) },
            { handleTwitchError(it) })
        disposables.add(c)
    }

    /**
     * Only the token's emptiness survives; the URL passes through unchecked.
     */
    private fun zipTwitchAuth(authToken: String, avatarUrl: String): Pair<Boolean, String> {
        return Pair<Boolean, String>((authToken.isNotEmpty()), avatarUrl)
    }
    /**
     * A non-empty token with an empty URL still produces Url(""), since only the token decides the
     * branch.
     */
    private fun acceptTwitchAuth(auth: Pair<Boolean, String>) {
        val avatar = if(auth.first){
            AvatarUrl.Url(auth.second)
        } else AvatarUrl.Empty

        // copy replaces only the Twitch field, so YouTube updates are kept; both streams deliver
        // on main, so updates don't interleave.
        _viewState.setValue(_viewState.value?.copy(twitchAvatarState = avatar))
    }

    private fun handleTwitchError(e: Throwable) {
        Logger.log("Error while observing twitch platform data $e")
    }

    /**
     * Same pipeline as Twitch, reading the YouTube preferences.
     */
    private fun observeYouTubeAvatar() {
        val youTubeAuth = Observable.combineLatest(
            youTubeDao.observeAccessToken(), youTubeDao.observeAvatarUrl(),
            { authToken: String, avatarUrl: String ->
                zipYouTubeAuth(
                    authToken,
                    avatarUrl
                )
            })
            .subscribeOn(appRxSchedulers.io)
            .observeOn(appRxSchedulers.main)

        val c = youTubeAuth.subscribe(
            { acceptYouTubeAuth(it) },
            { handleYouTubeError(it) })
        disposables.add(c)
    }

    private fun zipYouTubeAuth(authToken: String, avatarUrl: String): Pair<Boolean, String> {
        return Pair<Boolean, String>((authToken.isNotEmpty()), avatarUrl)
    }

    private fun acceptYouTubeAuth(auth: Pair<Boolean, String>) {
        val avatar = if(auth.first){
            AvatarUrl.Url(auth.second)
        } else AvatarUrl.Empty

        // Only the YouTube field changes, preserving the Twitch avatar set by the other stream.
        _viewState.setValue(_viewState.value?.copy(youTubeAvatarState = avatar))
    }

    private fun handleYouTubeError(e: Throwable) {
        Logger.log("Error while observing youtube platform data $e")
    }

    fun openHelp() {
        navigator.openProfile()
    }

    fun startLiveStream() {
        requestPlatform(null)
    }

    fun openAccountSettings() {
        navigator.openHome()
    }

    fun doNothing() {
    }

    fun requestTwitchPlatform() {
        requestPlatform(StreamService.TWITCH)
    }

    fun requestYouTubePlatform() {
        requestPlatform(StreamService.YOUTUBE)
    }

    fun showSettingsDialog(titleStrategy: Int, messageStrategy: Int) {
        // Both ints pass unchanged into the dialog config.
        navigator.showAlertDialog(AppSettingsDialogConfig(titleStrategy, messageStrategy))
    }

    fun openPermissionPrompt() {
        permissionChecker.publishPermissionState()
    }

    fun openSettingsScreen() {
        navigator.openCollections()
    }

    /**
     * Unlike requestPlatform, a missing permission here leads to nothing: no Event and no
     * navigation.
     */
    fun startStreamIfPermitted() {
        if(hasPermissions())
            openPlatform(null)
    }

    /** The app's page in the system settings, where a denied permission can be granted. */
    fun navigateToAppSettings() {
        navigator.openPermissions()
    }
}

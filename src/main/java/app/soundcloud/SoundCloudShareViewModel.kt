/*
 * Drives sharing a track to SoundCloud: it authorizes with a token when needed, streams upload
 * progress into a LiveData of one-shot events, and at the end shows a success or error dialog,
 * logs analytics and leaves through the navigator. startShare and retryShare build Rx chains whose
 * disposables go into the base class's disposables. Alongside them runs a separate account
 * subscription that reports a logout or error as a failed authentication. State is shared through
 * trackId, which startShare sets and cancelExport reads, and through source and isVideo, which
 * trackShareComplete reads for its parameters.
 */
package app.soundcloud

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsEvent2 as AnalyticsEvent
import app.soundcloud.session.ErrorResult
import app.soundcloud.session.LoggedOutResult
import app.base.BaseViewModel
import app.navigation2.Navigator
import app.network.NetworkChecker
import app.network.result.ErrorMapper
import app.network.result.NetworkResult
import app.rx.AppRxSchedulers
import app.share.ShareStatusView
import app.share.model.LaunchSource
import com.zalsalin.sessions.common.com.dolby.sessions.common.dialog.UploadNetworkConnectionError
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig
import com.zalsalin.sessions.sharing.soundcloud.AuthorizationErrorDialogConfig
import com.zalsalin.sessions.sharing.soundcloud.UploadErrorAlertDialog
import com.zalsalin.sessions.sharing.soundcloud.UploadServerErrorDialogConfig
import com.zalsalin.sessions.sharing.soundcloud.internal.SoundCloudUploadSuccessfulDialogConfig
import app.soundcloud.share.ShareProgress
import app.soundcloud.share.ShareEvent as ShareResult
import event.Event
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import timber.log.Timber

class SoundCloudShareViewModel(
    application: Application,
    private val navigator: Navigator,
    private val repository: SharingRepository,
    private val analyticsManager: AnalyticsTracker,
    private val networkErrorMapper: ErrorMapper,
    private val internetConnectionChecker: NetworkChecker,
    private val appRxSchedulers: AppRxSchedulers
) : BaseViewModel(application), ShareStatusView {

    /**
     * Set by startShare; while it is null, cancelExport only opens search.
     */
    private var trackId: String? = null

    override val isCompleted: Boolean
        get() = completed
    override val isCancelable: Boolean
        get() = cancelable

    private var completed: Boolean = false
    private var cancelable: Boolean = false
    private var isInitialState: Boolean = true
    override var isVideo: Boolean = false
    /**
     * Must be assigned before a share finishes or fails, because trackShareComplete reads its
     * label; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var source: LaunchSource

    /**
     * Each state is wrapped in Event so observers get one-shot values, and postValue lets Rx
     * callbacks on any thread publish.
     */
    private val stateLiveData = MutableLiveData<Event<SharingViewState>>()
    val state: LiveData<Event<SharingViewState>>
        get() = stateLiveData

    /**
     * Account watcher started wherever authorization may begin. Only LoggedOutResult, ErrorResult
     * or a stream error count as failure; any other account state is ignored.
     */
    private fun createShareResultSubscription(): Disposable {
        return repository.observeAccount()
            .subscribe(
                { state ->
                    when (state) {
                        is LoggedOutResult, is ErrorResult -> {
                            postState(AuthenticationFinished(false))
                            exitOrCancel()
                            analyticsManager.logEvent(AnalyticsEvent.SOUND_CLOUD_SHARING_FAILED)
                        }
                    }
                },
                { throwable ->
                    Timber.e(throwable)
                    postState(AuthenticationFinished(false))
                    exitOrCancel()
                    analyticsManager.logEvent(AnalyticsEvent.SOUND_CLOUD_SHARING_FAILED)
                }
            )
    }

    private fun onError(error: Throwable) {
        exitOrCancel()
        Timber.e(error, "Error when sharing track to SoundCloud")
        // The mapped error picks the dialog; for any other result the connectivity check chooses
        // between the network-connection dialog and the generic upload error.
        val config: AlertDialogConfig = when (networkErrorMapper.toResult(error)) {
            is NetworkResult.ServerError -> UploadServerErrorDialogConfig
            is NetworkResult.Unauthorized -> AuthorizationErrorDialogConfig
            is NetworkResult.ValidationError -> UploadErrorAlertDialog
            else -> {
                if (!internetConnectionChecker.isOnline()) {
                    UploadNetworkConnectionError
                } else {
                    UploadErrorAlertDialog
                }
            }
        }
        navigator.showAlertDialog(config)
        analyticsManager.logEvent(AnalyticsEvent.SOUND_CLOUD_SHARING_FAILED)
        // A throwable with a null message makes trackShareComplete report success true and leave
        // out soundcloud_error.
        trackShareComplete(error.message)
    }

    private fun handleShareSuccess() {
        exitOrCancel()
        navigator.showAlertDialog(SoundCloudUploadSuccessfulDialogConfig)
        analyticsManager.logEvent(AnalyticsEvent.SOUND_CLOUD_SHARING_SUCCESSFUL)
        trackShareComplete(null)
    }

    private fun onShareResult(result: ShareResult) {
        // Only progress events update the UI; other ShareResult values are dropped, and completion
        // is handled by the subscriber's onComplete callback.
        if (result is ShareProgress) {
            postState(UploadProgress(result.progress))
        }
    }

    private fun trackShareComplete(errorMessage: String?) {
        // Example: a failed video share with message "timeout" logs success=false, extension=m4v
        // and soundcloud_error=timeout, while a successful audio share logs success=true,
        // extension=m4a and no soundcloud_error key.
        val params = mutableMapOf(
            "source_screen" to source.label,
            "success" to (errorMessage == null),
            "destination" to "SoundCloud",
            "sharing_type" to "custom",
            "audio_type" to "lossy",
            "export_type" to "audio",
            "extension" to if (isVideo) "m4v" else "m4a"
        )
        if (errorMessage != null) {
            params["soundcloud_error"] = errorMessage
        }
        analyticsManager.logEvent(AnalyticsEvent.SHARE_COMPLETE, params)
    }

    /**
     * Called on every terminal path: in the initial state it opens search, otherwise it delegates
     * to cancelExport.
     */
    private fun exitOrCancel() {
        if (isInitialState) {
            navigator.openSearch()
        } else {
            cancelExport()
        }
    }

    private fun postState(state: SharingViewState) {
        stateLiveData.postValue(Event(state))
    }

    // On an authorization error, authorizes again with the next token; other errors are passed on
    private fun startExportOnAuthError(error: Throwable): Completable {
        // Only Unauthorized errors lead to a fresh authorization; the account watcher is started
        // too, so a logout during that login is reported.
        return if (networkErrorMapper.toResult(error) is NetworkResult.Unauthorized) {
            disposables.add(createShareResultSubscription())

            // defer postpones reading the token until onErrorResumeNext subscribes to the returned
            // Completable, and doOnSubscribe shows the web view at that moment.
            Completable.defer {
                repository.observeToken()
                    .take(1)
                    .flatMapCompletable { token -> repository.authorize(token) }
                    .doOnSubscribe { postState(WebViewState) }
            }
        } else {
            Completable.error(error)
        }
    }

    /**
     * take(1) authorizes with only the first emitted token. Both success and failure end through
     * exitOrCancel; a failure also posts AuthenticationFinished(false) and logs a failure event.
     */
    private fun subscribeExportProgress(): Disposable {
        return repository.observeToken()
            .take(1)
            .flatMapCompletable { token -> repository.authorize(token) }
            .doOnSubscribe { postState(WebViewState) }
            .subscribe({
                exitOrCancel()
            }, { error ->
                Timber.e(error)
                postState(AuthenticationFinished(false))
                exitOrCancel()
                analyticsManager.logEvent(AnalyticsEvent.SOUND_CLOUD_SHARING_FAILED)
            })
    }

    fun startShare(trackId: String) {
        this.trackId = trackId
        analyticsManager.logEvent(AnalyticsEvent.SOUND_CLOUD_SHARING_STARTED)
        // Logged-in users see progress at 0.0 right away and start from logout. observeTrack
        // begins only after that Completable completes, or after re-authorization if it failed as
        // Unauthorized.
        if (repository.isLoggedIn()) {
            postState(UploadProgress(0.0))
            val disposable = repository.logout()
                .onErrorResumeNext { error -> startExportOnAuthError(error) }
                .andThen(repository.observeTrack(trackId))
                .subscribe(
                    { result -> onShareResult(result) },
                    { error -> onError(error) },
                    { handleShareSuccess() }
                )
            disposables.add(disposable)
        } else {
            // Otherwise the account watcher starts first, the web view is shown for login, and
            // progress resets to 0.0 only after authorize completes and before the track is
            // observed.
            disposables.add(createShareResultSubscription())
            val disposable = repository.observeToken()
                .take(1)
                .flatMapCompletable { token -> repository.authorize(token) }
                .doOnSubscribe { postState(WebViewState) }
                .doOnComplete { postState(UploadProgress(0.0)) }
                .andThen(repository.observeTrack(trackId))
                .subscribe(
                    { result -> onShareResult(result) },
                    { error -> onError(error) },
                    { handleShareSuccess() }
                )
            disposables.add(disposable)
        }
    }

    /**
     * Same two branches as startShare, but it only re-authenticates: success posts
     * AuthenticationFinished(true), and no track is observed here.
     */
    fun retryShare() {
        if (repository.isLoggedIn()) {
            val disposable = repository.logout()
                .onErrorResumeNext { error -> startExportOnAuthError(error) }
                .doOnSubscribe { postState(LoginState) }
                .doOnComplete { postState(AuthenticationFinished(true)) }
                .subscribe(
                    { },
                    { error -> onError(error) }
                )
            disposables.add(disposable)
        } else {
            disposables.add(createShareResultSubscription())
            val disposable = repository.observeToken()
                .take(1)
                .flatMapCompletable { token -> repository.authorize(token) }
                .doOnSubscribe { postState(WebViewState) }
                .doOnComplete { postState(AuthenticationFinished(true)) }
                .subscribe(
                    { },
                    { error -> onError(error) }
                )
            disposables.add(disposable)
        }
    }

    override fun cancelExport() {
        // Copied into a local val so the null check smart-casts it for the lambda below.
        val trackId = trackId
        if (trackId != null) {
            // In the initial state it only returns the UI to IdleState, without calling the
            // repository.
            if (isInitialState) {
                postState(IdleState)
            } else {
                disposables.add(
                    repository.exportTrack(trackId)
                        .observeOn(appRxSchedulers.main)
                        .subscribe(
                            { navigator.openSearch() },
                            { error ->
                                Timber.e(
                                    "Error when trying to cancel exporting of track $trackId: $error"
                                )
                            }
                        )
                )
            }
        } else {
            navigator.openSearch()
        }
    }

    /**
     * Leaves without touching any running subscription.
     */
    fun closeScreen() {
        navigator.openSearch()
    }

    /**
     * Observes the SoundCloud account state and authorizes with the next token
     */
    fun observeExport() {
        // Starts the account watcher and the token authorization together, and keeps both in
        // disposables.
        disposables.addAll(
            createShareResultSubscription(),
            subscribeExportProgress()
        )
    }
}

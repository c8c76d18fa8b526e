/*
 * Drives the share screen through a track upload and its closing. startUpload posts
 * Uploading(0.0), subscribes to the repository's progress stream on the io scheduler, and posts
 * each progress value as a new Uploading state on the main scheduler. Both failure and completion
 * close the screen through the navigator and then show the error or success dialog. onCloseClicked
 * reads the latest state value to choose between waiting on the repository's export completable,
 * cancelling the upload, or just sending Complete on the event channel. email must be assigned
 * before startUpload, because the repository call reads it.
 */
package app.sharing.export

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.navigation2.Navigator
import app.rx.AppRxSchedulers
import app.sharing.view.ShareUploadView
import com.zalsalin.sessions.sharing.sharetodolby.internal.UploadErrorDialogConfig
import com.zalsalin.sessions.sharing.sharetodolby.internal.UploadSuccessfulDialogConfig
import event.Event
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import timber.log.Timber

class ShareToDolbyViewModel(
    application: Application,
    private val navigator: Navigator,
    private val repository: ExportRepository,
    private val appRxSchedulers: AppRxSchedulers
) : BaseViewModel(application), ShareUploadView {

    private val stateLiveData = MutableLiveData<Event<ShareState>>()
    val state: LiveData<Event<ShareState>>
        get() = stateLiveData

    /**
     * A default Channel has no buffer, so each send suspends until a collector of eventFlow takes
     * the value, and each value reaches only one collector.
     */
    private val eventChannel = Channel<ExportResult>()
    val eventFlow = eventChannel.receiveAsFlow()

    /**
     * Reading either lateinit property before it is assigned throws. trackId is set by startUpload
     * and read again by onCloseClicked.
     */
    lateinit var trackId: String
    lateinit var email: String

    fun setVideoMode(isVideo: Boolean) {
        setExportingVisible(isVideo)
    }

    /**
     * These flags are what the ShareUploadView getters report. Only exportingVisible is assigned
     * after construction, through setExportingVisible.
     */
    private var exportingVisible: Boolean = false
    private var uploadingVisible: Boolean = false
    private var dismissible: Boolean = false

    fun closeScreen() {
        navigator.openHelp()
    }

    override fun isUploadingVisible(): Boolean {
        return uploadingVisible
    }

    override fun isExportingVisible(): Boolean {
        return exportingVisible
    }

    override fun isDismissible(): Boolean {
        return dismissible
    }

    fun setExportingVisible(visible: Boolean) {
        exportingVisible = visible
    }

    /**
     * postValue may be called from any thread, but if several posts arrive before the main thread
     * runs, observers get only the last one.
     */
    private fun postState(state: ShareState) {
        stateLiveData.postValue(Event(state))
    }

    /**
     * A progress of 0.5 from the repository becomes Uploading(0.5).
     */
    private fun onShareResult(result: Double) =
        postState(Uploading(result))

    private fun onError(error: Throwable) {
        closeScreen()
        navigator.showAlertDialog(UploadErrorDialogConfig)
    }

    private fun showUploadSuccess() {
        closeScreen()
        navigator.showAlertDialog(UploadSuccessfulDialogConfig)
    }

    /**
     * The 0.0 state is posted before subscribing, so the screen shows the upload at once, even if
     * the first progress value comes late.
     */
    fun startUpload(trackId: String) {
        this.trackId = trackId
        this.postState(Uploading(0.0))
        val disposable = repository.observeProgress(trackId, email)
            .subscribeOn(appRxSchedulers.io)
            .observeOn(appRxSchedulers.main)
            .subscribe(
                ::onShareResult,
                ::onError,
                { showUploadSuccess() }
            )
        // Adding the subscription to disposables ties its lifetime to the view model.
        disposables.add(disposable)
    }

    override fun onCloseClicked() {
        // Nothing posted yet, or a state of any other type, falls through to the final branch.
        if (stateLiveData.value?.peekContent() is Exporting) {
            val disposable = repository.getExportStatus(this.trackId)
                .observeOn(appRxSchedulers.main)
                .subscribe(
                    { closeScreen() },
                    { error -> Timber.e("Error when trying to cancel exporting of track $trackId: $error") }
                )
            disposables.add(disposable)
        } else if (stateLiveData.value?.peekContent() is Uploading) {
            // Cancels the cloud upload, then sends Complete from a coroutine so the send can
            // suspend without blocking this click.
            repository.cancelExport()
            launch { eventChannel.send(ExportResult.Complete) }
        } else {
            launch { eventChannel.send(ExportResult.Complete) }
        }

    }
}

/*
 * Drives the export popup. startExporting looks up a progress source for the track and relays its
 * progress and completion into LiveData on the main scheduler, and closePopup decides how to
 * leave. The track flags and output URI are plain fields filled by setTrackInfo and read through
 * the ExportingView accessors. trackId is set only when a progress source exists, so without one
 * closePopup does nothing. All subscriptions go into the disposables inherited from BaseViewModel.
 */
package app.exporting

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.navigation2.Navigator
import app.rx.AppRxSchedulers
import app.share.ExportingView
import app.track.export.ExportProgressSource
import app.util.CrashlyticsLogger
import timber.log.Timber

class ExportingPopupViewModel(
    application: Application,
    private val navigator: Navigator,
    private val exportingPopupRepository: ExportingRepository,
    private val appRxSchedulers: AppRxSchedulers
) : BaseViewModel(application), ExportingView {

    /**
     * Stays null until startExporting finds a progress source; closePopup checks it first.
     */
    private var trackId: String? = null
    private var video = false
    private var lossless = false
    private var isArtworkTrack = false
    private var outputUri : String? = null

    override fun isLossless(): Boolean {
        return lossless
    }

    override fun isVideo(): Boolean {
        return video
    }

    override fun isArtwork(): Boolean {
        return isArtworkTrack
    }

    private val progressMutable = MutableLiveData<Float>()
    val progress: LiveData<Float> = progressMutable

    private val finishedMutable = MutableLiveData<Boolean>()
    val finished: LiveData<Boolean> = finishedMutable

    /**
     * distinctUntilChanged stops repeated equal completion values from reaching finished, so its
     * observer sees each change once.
     */
    private fun observeFinished(exportingObserver: ExportProgressSource) {
        disposables.add(
            exportingObserver.observeComplete()
                .distinctUntilChanged()
                .subscribeOn(appRxSchedulers.io)
                .observeOn(appRxSchedulers.main)
                .subscribe(
                    {
                        // setValue must run on the main thread, which the observeOn(main) above
                        // provides.
                        finishedMutable.setValue(it)
                    },
                    {
                            Timber.e("Error when observing exporting finished state: $it")
                            CrashlyticsLogger.recordException(Exception("Error when observing exporting finished state: $it"))
                           },
                )
        )
    }

    /**
     * Unlike finished, every progress value is forwarded, including repeats.
     */
    private fun observeProgress(exportingObserver: ExportProgressSource) {
        disposables.add(
            exportingObserver.observeProgress()
                .subscribeOn(appRxSchedulers.io)
                .observeOn(appRxSchedulers.main)
                .subscribe(
                    { progress -> progressMutable.setValue(progress) },
                    { error ->
                        Timber.e("Error when observing exporting progress: $error")
                        CrashlyticsLogger.recordException(Exception("Error when observing exporting progress: $error"))
                              },
                )
        )
    }

    /**
     * If finished already holds true, the popup navigates away directly. Otherwise exportTrack
     * runs first and navigation happens only after it completes, so an error is logged and
     * recorded and the popup stays open.
     */
    override fun closePopup() {
        trackId?.let { trackId ->
            if(finished.value == true) {
                navigator.openLanguage()
            }else {
                disposables.add(exportingPopupRepository.exportTrack(trackId, outputUri)
                    .observeOn(appRxSchedulers.main)
                    .subscribe(
                        {
                            navigator.openLanguage()
                        },
                        { error ->
                            Timber.e("Error when trying to cancel exporting of track $trackId: $error")
                            CrashlyticsLogger.recordException(Exception("Error when trying to cancel exporting of track $trackId: $error"))
                        })
                )
            }
        }
    }

    /**
     * Each call adds new subscriptions without clearing earlier ones.
     */
    fun startExporting(trackId: String) {
        val exportingObserver = exportingPopupRepository.getExportObserver(trackId)

        exportingObserver?.let {
            this.trackId = trackId
            observeProgress(it)
            observeFinished(it)
        }
    }

    fun setVideo(video: Boolean) {
        this.video = video
    }

    fun setLossless(lossless: Boolean) {
        this.lossless = lossless
    }

    fun setArtwork(artwork: Boolean) {
        this.isArtworkTrack = artwork
    }

    /**
     * outputUri is kept for closePopup, which hands it to exportTrack.
     */
    fun setTrackInfo(isVideo: Boolean, isLossless: Boolean, isArtwork : Boolean, outputUri : String?) {
        setVideo(isVideo)
        setLossless(isLossless)
        setArtwork(isArtwork)
        this.outputUri = outputUri
    }
}

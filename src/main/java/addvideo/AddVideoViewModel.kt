package addvideo

import android.app.Application
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsEvent2
import app.artwork.ArtworkStyle
import app.base.BaseViewModel
import app.logging.Logger
import app.navigation2.Navigator
import app.resources2.TrackArtworkController
import app.rx.AppRxSchedulers
import app.share.model.LaunchSource
import app.share.model.ShareTarget
import app.share.model.ShareType
import share.target.TargetType
import io.reactivex.Completable
import io.reactivex.functions.Action
import java.util.Locale
import androidx.appcompat.content.res.AppCompatResources

/**
 * ViewModel for [AddVideoFragment].
 * @param application [Application] provided by DI on creation.
 * @param navigator [Navigator] provided by DI on creation.
 * @param repository [TrackArtworkController] provided by DI on creation.
 * @param analyticsManager [AnalyticsTracker] provided by DI on creation.
 * @param appRxSchedulers [AppRxSchedulers] provided by DI on creation.
 */
class AddVideoViewModel(
    application: Application,
    private val navigator: Navigator,
    private val repository: TrackArtworkController,
    private val analyticsManager: AnalyticsTracker,
    private val appRxSchedulers: AppRxSchedulers
) : BaseViewModel(application) {

    /**
     * The fragment sets these in createViewModel. Reading source or type before that throws.
     */
    var trackId: String = ""
    lateinit var source: LaunchSource
    lateinit var type: ShareType
    var shareTarget: ShareTarget? = null
    var isHintShown = false
    private var artworkAvailable = false
    val isLoaded: Boolean
        get() = artworkAvailable

    private var shuffled = false

    /** Set when the screen is gone; the artwork upload still finishes, but goes back no more. */
    private var cleared = false

    private val selectedVisualData = MutableLiveData<ArtworkStyle>()
    /**
     * Setting the same style again emits nothing. If shuffle picks the current style, nothing is
     * re-rendered.
     */
    val selectedVisualLiveData = selectedVisualData.distinctUntilChanged()

    private val artworkData = MutableLiveData<TargetType>()
    val artworkLiveData = artworkData.distinctUntilChanged()

    private val visuals = listOf(
        ArtworkStyle.MAROON,
        ArtworkStyle.PURPLE_YELLOW,
        ArtworkStyle.SEPIA,
        ArtworkStyle.PURPLE,
        ArtworkStyle.RED,
        ArtworkStyle.ULTRA,
        ArtworkStyle.GREEN,
        ArtworkStyle.TEAL,
        ArtworkStyle.BLACK_WHITE
    )

    init {
        // MAROON is the default, so the screen always has a selection to show and upload.
        selectedVisualData.value = ArtworkStyle.MAROON
        checkArtworkAvailable()
    }

    private fun noop() {
        // Intentionally empty, used as Rxjava Action.
    }

    private fun navigateBack() {
        if (!cleared) navigator.goBack()
    }

    private fun trackAnimationSelected() {
        // Logged in lower case, or as "n/a" when no style is set.
        val selectedAnimationName = selectedVisualData.value?.name?.lowercase(Locale.getDefault()) ?: "n/a"
        analyticsManager.logEvent(
            AnalyticsEvent2.ANIMATION_SELECTED,
            mapOf(
                "animation_id" to selectedAnimationName,
                "shake" to shuffled
            ),
        )
    }

    private fun checkArtworkAvailable() {
        artworkAvailable = repository.isArtworkEnabled
    }

    private fun showAddVideoPopup() {
        navigator.exportTrack(
            trackId,
            true,
            false,
            true,
            null,
        )
    }

    /**
     * Converts the currently selected visual into a bitmap and sets it as the track's artwork.
     */
    private fun uploadArtwork() {
        selectedVisualLiveData.value?.let {
            val drawable = AppCompatResources.getDrawable(getApplication(), it.drawableId)
            // Throws if the style's drawable cannot be loaded.
            val bitmap = drawable!!.toBitmap()
            repository
                .setTrackArtwork(trackId, shareTarget, bitmap, it.animatedArtworkStringId, ::showAddVideoPopup)
                .andThen(Completable.fromAction { noop() })
                .subscribeOn(appRxSchedulers.io)
                .observeOn(appRxSchedulers.main)
                .subscribe(
                    Action { navigateBack() },
                    {
                        navigateBack()
                        Logger.e(it, "Error when adding artwork for track: $trackId")
                    }
                )
        }
    }

    fun onTitleClick() {
        trackAnimationSelected()
        uploadArtwork()
    }

    fun shuffleVisual() {
        // The random pick may equal the current style. selectVisual resets shuffled, so the flag
        // must be set after this call.
        selectVisual(visuals.random())
        repository.isArtworkEnabled = true
        shuffled = true
    }

    fun trackOpened() {
        analyticsManager.logEvent(
            AnalyticsEvent2.ADD_ANIMATION_OPENED,
            mapOf(
                "source_screen" to source.label,
                "action" to type.value,
            ),
        )
    }

    fun selectVisual(visualType: ArtworkStyle) {
        selectedVisualData.value = visualType
        // A manual pick clears the shake flag, so analytics reports how the last selection was
        // made.
        shuffled = false
    }

    fun clearShareTarget() {
        shareTarget = null
        navigator.goBack()
    }

    /** The screen's back arrow: leaves as the back key does, without a share target. */
    fun onImageClick() = clearShareTarget()

    override fun onCleared() {
        cleared = true
        super.onCleared()
    }
}

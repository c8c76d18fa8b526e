/*
 * Holds the carousel selection as MVI state for MainContainerFragment and answers its onboarding
 * questions by delegating to the repository and the permission checkers. On creation it calls
 * repository.stopRecording and starts pushing notification-enabled changes into a LiveData the
 * fragment observes. onCarouselElementSelected updates the state and then asks the navigator's
 * fragment host to show the matching recording screen. onCleared calls stopRecording again and
 * clears the subscriptions.
 */
package app.container

import android.media.AudioManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.example.tracks.ExampleTracksLoader
import app.mvi.MviConfig
import app.navigation2.Navigator
import app.notification.permission.NotificationPermissionChecker
import app.rx.AppRxSchedulers
import app.util.AudioFocusManager
import app.mvi.MviViewModel
import kotlinx.coroutines.rx2.await
import ui.permissions.PermissionsMonitor
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class MainContainerViewModel(
  mviConfig: MviConfig,
  private val navigator: Navigator,
  private val repository: RecordingControls,
  private val exampleContentGenerator: ExampleTracksLoader,
  private val permissionChecker: PermissionsMonitor,
  private val notificationPermissionManager: NotificationPermissionChecker,
  private val appRxSchedulers: AppRxSchedulers,
  private val audioFocusHelper: AudioFocusManager,
) : MviViewModel<MainContainerViewState>(MainContainerViewState.initialState, mviConfig) {

  private val disposables = CompositeDisposable()
  private val visibilityLiveData: MutableLiveData<Boolean> = MutableLiveData()

  /**
   * Kotlin runs initializers in declaration order, so this block runs before audioFocusListener
   * exists; nothing here uses it.
   */
  init {
    repository.stopRecording()

    observeNotificationPermission()
  }

  private val audioFocusListener =
    AudioManager.OnAudioFocusChangeListener { focusChange ->
      onAudioFocusChanged(focusChange)
    }

  private fun onAudioFocusChanged(focusChange: Int) {
  }

  private fun generateExampleContentTracksIfNeeded() {
    launchSuspendBlock {
      try {
        // Waits for the Rx completion inside the view model's coroutine. Any failure is logged and
        // not passed on.
        exampleContentGenerator.generateExampleTracks().await()
      } catch (throwable: Throwable) {
        Timber.e("Error while generating example content tracks $throwable")
      }
    }
  }

  private fun observeNotificationPermission() {
    // Work is subscribed on the io scheduler and observed on main, because LiveData.setValue must
    // be called on the main thread. The error handler ignores failures.
    disposables.add(notificationPermissionManager.observeEnabled()
      .subscribeOn(appRxSchedulers.io)
      .observeOn(appRxSchedulers.main)
      .subscribe({ getMutableVisibility().setValue(it) }, { }))
  }

  fun getVisibilityLiveData(): LiveData<Boolean> {
    return visibilityLiveData
  }

  /**
   * Returns the same object as getVisibilityLiveData, only typed as mutable.
   */
  fun getMutableVisibility(): MutableLiveData<Boolean> {
    return visibilityLiveData
  }

  fun isConfigReady(): Boolean {
    return repository.isPaused()
  }

  fun isOnboardingTipShown(): Boolean {
    return repository.isRecording()
  }

  fun isHintDismissed(): Boolean {
    return repository.isLive()
  }

  fun startExampleContentGeneration() {
    generateExampleContentTracksIfNeeded()
  }

  fun requestAudioFocus(): Boolean {
    return audioFocusHelper.requestFocus(audioFocusListener)
  }

  fun checkRecordPermission(): Boolean {
    return permissionChecker.isRecordAudioGranted()
  }

  /**
   * The state change comes before navigation, so the fragment's state collector sees the new
   * carouselState along with the screen switch. Any unmatched element leaves navigation unchanged.
   */
  fun onCarouselElementSelected(element: RecordingSource) {
    launchSuspendBlock {
      transform {
        copy(carouselState = element)
      }
      when (element) {
        RecordingSource.RECORD_AUDIO -> {
          navigator.getFragmentHost().showAudioRecording()
        }
        RecordingSource.RECORD_VIDEO -> {
          navigator.getFragmentHost().showVideoRecording()
        }
        RecordingSource.RECORD_LIVE_STREAM -> {
          navigator.getFragmentHost().showLiveStreamRecording()
        }
        else -> Unit
      }
    }
  }

  fun markTooltipShown() {
    repository.startRecording()
  }

  fun markOnboardingShown() {
    repository.pauseRecording()
  }

  fun requestNotificationPermission() {
    notificationPermissionManager.markPromptShown()
  }

  fun hasNotificationPermission(): Boolean {
    return notificationPermissionManager.shouldShow()
  }

  /**
   * Calls the repository, then the superclass, then clears the Rx subscriptions, which also stops
   * further permission updates.
   */
  override fun onCleared() {
    repository.stopRecording()

    super.onCleared()

    disposables.clear()
  }
}

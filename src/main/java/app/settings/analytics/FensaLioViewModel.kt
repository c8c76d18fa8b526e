package app.settings.analytics

import android.app.Application
import fensalio.FensaLio
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsEvent2
import app.base.BaseViewModel
import app.logging.Logger
import app.navigation2.Navigator
import app.rx.AppRxSchedulers
import com.google.firebase.crashlytics.FirebaseCrashlytics

class FensaLioViewModel(
    application: Application,
    appRxSchedulers: AppRxSchedulers,
    analyticsDao: FensaLio,
    private val analyticsManager: AnalyticsTracker,
    private val navigator: Navigator
) : BaseViewModel(application) {

    private val _trackingEnabled = MutableLiveData<Boolean>()
    val trackingEnabled: LiveData<Boolean> get() = _trackingEnabled

    init {
        // Shows the switch as off until the stored preference emits its first value.
        _trackingEnabled.value = false

        disposables.add(
            analyticsDao.observeAnalyticsEnabled()
                .subscribeOn(appRxSchedulers.io)
                .observeOn(appRxSchedulers.main)
                .subscribe(
                    { isEnabled -> _trackingEnabled.value = isEnabled },
                    { Logger.error("Error when fetching tracking actions value from shared preferences: $it") }
                )
        )
    }

    fun setAnalyticsPermission(isChecked: Boolean) {
        // Skips repeat calls with the current value, so the toggle event is not logged twice.
        if (trackingEnabled.value == isChecked) {
            return
        }

        // When tracking is re-enabled after usage tracking was already logged, previously logged
        // data is cleared first.
        if (isChecked && analyticsManager.hasLoggedEvent(AnalyticsEvent2.ANALYTICS_USAGE_TRACKING.eventName)) {
            analyticsManager.clearAll()
        }
        // The toggle event is logged before the enabled state changes.
        analyticsManager.logEvent(AnalyticsEvent2.ANALYTICS_PERMISSION_TOGGLED, mapOf("value" to isChecked))
        analyticsManager.setAnalyticsEnabled(getApplication(), isChecked)
        FirebaseCrashlytics.getInstance().h(isChecked)
    }

    fun navigateToDetails() {
        navigator.openDeviceSetup()
    }

}

/*
 * Drives an email newsletter signup screen. It validates typed emails, subscribes them through the
 * repository off the main thread, and exposes the field style, the button or progress state and a
 * newsletter flag as LiveData. After a signup or a skip, onVerified and onResumeCheck move through
 * GDPR popups whose current step the repository holds, ending in finishOnboarding, which opens the
 * store. retryMode changes the analytics source label and shortens the popup sequence, so set it
 * before those calls.
 */
package ui.signup

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsUserProperty
import app.base.BaseViewModel
import app.buttonstate.ButtonVisibilityState
import app.navigation2.Navigator
import app.network.NetworkChecker
import app.rx.AppRxSchedulers
import app.track.dao.ConfigPrefs
import fensalio.FensaLio
import consent.popup.GdprPopupConfig
import app.validation.EmailValidator

class EmailSignupViewModel(
    application: Application,
    private val emailValidator: EmailValidator,
    private val repository: SignupRepository,
    private val appRxSchedulers: AppRxSchedulers,
    private val internetConnectionChecker: NetworkChecker,
    private val analyticsDao: FensaLio,
    private val configDao: ConfigPrefs,
    private val analyticsManager: AnalyticsTracker,
    private val navigator: Navigator
) : BaseViewModel(application) {

    private var urlOpened: Boolean = false
    /**
     * When true, events report retry_screen as their source, and the privacy policy popup is
     * skipped in favour of finishing onboarding.
     */
    private var retryMode: Boolean = false

    private val emailFieldState: MutableLiveData<InputFieldStyle> = MutableLiveData()
    private val newsletterState: MutableLiveData<Boolean> = MutableLiveData()
    private val screenState: MutableLiveData<ButtonVisibilityState> = MutableLiveData()

    /**
     * Starts with only the button shown and the field in its active style; newsletterState stays
     * unset until validation or signup sets it.
     */
    init {
        screenState.value = ButtonVisibilityState.ButtonOnlyState
        emailFieldState.value = InputFieldStyle.ActiveStyle
    }

    private fun submitEmail(email: String) {
        registerEmail(email)
    }

    /**
     * screen_exit_result is 0 for a skip, 1 for success and 2 for an error, and success is added
     * only when not skipped. For example, a server error yields action_source_screen,
     * screen_exit_result=2, success=false, error=message and attempt_count.
     */
    private fun trackSignupResult(error: Throwable?, skipped: Boolean) {

        // Log email signup event
        val trackingParams = mutableMapOf<String, Any?>()
        val signupSource = if (retryMode) "retry_screen" else "demo_video_screen"
        trackingParams["action_source_screen"] = signupSource
        
        val success = error == null
        
        if (skipped) {
            trackingParams["screen_exit_result"] = 0
        } else {
            trackingParams["screen_exit_result"] = if (error != null) 2 else 1
            trackingParams["success"] = success
        }

        error?.message?.let {
            trackingParams["error"] = it
        }

        // The counter is raised by resetAnalytics and reset after a successful registration.
        trackingParams["attempt_count"] = analyticsDao.getEmailSignupAttemptCount()
        analyticsManager.logEvent(AnalyticsEvent2.EMAIL_SIGNUP, trackingParams)

        // Only logged when the user did not skip.
        if (success && !skipped) {
            analyticsManager.logEvent(AnalyticsEvent2.EMAIL_SIGNUP_SUCCESSFUL)
        }
    }

    private fun showEmptyEmail() {
        newsletterState.value = false
        emailFieldState.value = InputFieldStyle.ErrorStyle
    }

    private fun showInvalidEmail() {
        newsletterState.value = false
        emailFieldState.value = InputFieldStyle.WarningStyle
    }

    private fun saveEmail(email: String) {
        repository.saveMailingList(email)
    }

    private fun registerEmail(email: String) {
        // With subscribeOn placed after doOnSubscribe, the progress state is set on the io thread,
        // which is why postValue is needed there rather than setValue.
        val registerDispose = repository.subscribeEmail(email)
            .doOnSubscribe { screenState.postValue(ButtonVisibilityState.ProgressOnlyState) }
            .subscribeOn(appRxSchedulers.io)
            .observeOn(appRxSchedulers.main)
            .subscribe({
                onRegisterSubscribe(email)
            }, { error ->
                if (!internetConnectionChecker.isOnline()) {
                    screenState.value = ButtonVisibilityState.ReadyState
                } else {
                    // problem with response from server
                    screenState.value = ButtonVisibilityState.IdleState
                    // Log signup failed event
                    trackSignupResult(error, false)
                }
            })

        disposables.add(registerDispose)
    }

    /**
     * onVerified runs before the attempt counter is reset, so its success event still carries the
     * old count.
     */
    private fun onRegisterSubscribe(email: String) {
        emailFieldState.value = InputFieldStyle.NeutralStyle
        saveEmail(email)
        screenState.value = ButtonVisibilityState.ButtonOnlyState
        newsletterState.value = true
        onVerified()
        analyticsDao.resetEmailSignupAttemptCount()
    }

    /**
     * Records the next popup in the repository and as the last popup state in ConfigPrefs, then
     * has the navigator show it.
     */
    private fun applyGdprConfig(gdprPopupConfig: GdprPopupConfig, newsletterRetry: Boolean) {
        repository.setGdprConfig(gdprPopupConfig)
        configDao.setGdprLastPopupState(gdprPopupConfig.popupType)
        navigator.showGdprPopup(gdprPopupConfig, newsletterRetry)
    }

    private fun finishOnboarding() {
        repository.setGdprConfig(GdprPopupConfig.EmailFieldPopup)

        navigator.openStore()
        repository.markOnboardingShown()

        // The retry date is written only while it reads 0, so the first completion time is the one
        // kept.
        if (analyticsDao.gdprNewsLetterLastRetryDate() == 0L) {
            analyticsDao.setLastGdprNewsLetterRetryDate(System.currentTimeMillis())
        }
    }

    fun clearAttemptFlag() {
        // Turns off local saving of analytics events; clearSignupState does only this.
        analyticsDao.setShouldSaveEventsLocally(false)
    }

    fun clearSignupState() {
        clearAttemptFlag()
    }

    fun isUrlOpened() = urlOpened
    fun getScreenState() : LiveData<ButtonVisibilityState> = screenState
    fun getEmailFieldState() : LiveData<InputFieldStyle> = emailFieldState

    /**
     * Runs when the screen returns without verification. From an email popup it logs a skipped
     * signup, marks the user as unregistered, then finishes in retry mode or otherwise shows the
     * privacy policy popup. From the privacy policy popup it finishes, and a null or other config
     * does nothing.
     */
    fun onResumeCheck() {
        val gdprConfig = repository.getGdprConfig()
        if (gdprConfig == GdprPopupConfig.EmailFieldPopup || gdprConfig == GdprPopupConfig.SecondaryEmailPopup) {
            trackSignupResult(null, true)
            analyticsManager.setUserProperty("false", AnalyticsUserProperty.EMAIL_REGISTERED)

            if (retryMode) {
                finishOnboarding()
            } else {
                applyGdprConfig(GdprPopupConfig.PrivacyPolicyPopup, retryMode)
            }
        } else if (gdprConfig == GdprPopupConfig.PrivacyPolicyPopup) {
            finishOnboarding()
        }
    }

    /**
     * Advances the popup step. An email popup moves to SimplePopup, logging success and marking
     * the user registered. SimplePopup moves to PrivacyPolicyPopup, or finishes in retry mode, and
     * PrivacyPolicyPopup finishes. Example: outside retry mode, starting at EmailFieldPopup, three
     * calls show SimplePopup, then PrivacyPolicyPopup, then open the store.
     */
    fun onVerified() {
        val gdprConfig = repository.getGdprConfig()
        if (gdprConfig == GdprPopupConfig.EmailFieldPopup || gdprConfig == GdprPopupConfig.SecondaryEmailPopup) {
            trackSignupResult(null, false)
            analyticsManager.setUserProperty("true", AnalyticsUserProperty.EMAIL_REGISTERED)
            applyGdprConfig(GdprPopupConfig.SimplePopup, retryMode)
        } else if (gdprConfig == GdprPopupConfig.SimplePopup) {
            if (retryMode) {
                finishOnboarding()
            } else {
                applyGdprConfig(GdprPopupConfig.PrivacyPolicyPopup, retryMode)
            }
        } else if (gdprConfig == GdprPopupConfig.PrivacyPolicyPopup) {
            finishOnboarding()
        }
    }

    fun resetAnalytics() {
        analyticsDao.incrementEmailSignupAttemptCount()
    }

    fun getNewsletterState(): LiveData<Boolean> = newsletterState

    /**
     * Empty input gets ErrorStyle and input that fails the validator gets WarningStyle, both
     * clearing the newsletter flag. A valid email is submitted at once, so each call with a valid
     * email starts a new request.
     */
    fun onEmailChanged(email: String) {
        when {
            email.isEmpty() -> {
                showEmptyEmail()
                return
            }
            emailValidator.isValid(email) -> submitEmail(email)
            else -> showInvalidEmail()
        }
    }

    fun openUrl(url:String) {
        urlOpened = true
        navigator.openExternalUrl(url)
    }

    fun saveGdprConfig(gdprPopupConfig: GdprPopupConfig) {
        repository.setGdprConfig(gdprPopupConfig)
    }

    fun setRetryMode(value: Boolean) {
        retryMode = value
    }
}

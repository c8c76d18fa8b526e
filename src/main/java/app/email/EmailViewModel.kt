package app.email

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsTracker
import app.base.BaseViewModel
import app.buttonstate.ButtonVisibilityState
import app.navigation2.Navigator
import app.network.NetworkChecker
import app.rx.AppRxSchedulers
import app.status.EmailStatus
import app.validation.EmailValidator

class EmailViewModel(
    application: Application,
    private val navigator: Navigator,
    private val repository: MailingListRepository,
    private val emailValidator: EmailValidator,
    private val schedulers: AppRxSchedulers,
    private val connectionChecker: NetworkChecker,
    private val settingsAnalytics: AnalyticsTracker
) :
    BaseViewModel(application) {

    private val status = MutableLiveData<EmailStatus>()
    private val progress = MutableLiveData<ButtonVisibilityState>()
    private val saving = MutableLiveData<Boolean>()

    private var savedEmail = ""

    init {
        progress.p(ButtonVisibilityState.ButtonOnlyState)
        loadSavedEmail()
    }

    private fun loadSavedEmail() {
        savedEmail = repository.savedEmail()
        if(savedEmail.isEmpty()) status.p(EmailStatus.NoEmailInput)
        else status.p(EmailStatus.EmailInput)
    }

    /**
     * Choose the request from the status: a NoEmail status subscribes a new address, an Email
     * status changes the stored one.
     */
    private fun submitEmail(enteredEmail : String) {
        if(status.f() == EmailStatus.NoEmailInput || status.f() == EmailStatus.NoEmailEditing ){
            // Set before the request so the success handler reports the address that was entered.
            savedEmail = enteredEmail
            changeEmail(enteredEmail)
        }

        if(status.f() == EmailStatus.EmailInput || status.f() == EmailStatus.EmailEditing)
        {
            savedEmail = enteredEmail
            verifyEmail(enteredEmail)
        }
    }

    private fun storeEmail(enteredEmail : String) {
        repository.saveEmail(enteredEmail)
    }

    // moves an input status to its editing counterpart; any other status stays as it is
    private fun resetStatus() {
        saving.p(false)
        if(status.f() == EmailStatus.NoEmailInput) status.p(EmailStatus.NoEmailEditing)
        if(status.f() == EmailStatus.EmailInput) status.p(EmailStatus.EmailEditing)
    }

    private fun changeEmail(enteredEmail : String) {
        repository.subscribe(enteredEmail)
            .o { progress.n(ButtonVisibilityState.ProgressOnlyState) }
            .B(schedulers.io)
            .u(schedulers.main)
            .z(
                {
                    // Status becomes Saved before the address is stored and the button comes back.
                    status.p(EmailStatus.Saved(savedEmail))
                    storeEmail(enteredEmail)
                    progress.p(ButtonVisibilityState.ButtonOnlyState)
                    saving.p(true)
                    settingsAnalytics.trackEmailSignup(null)
                    settingsAnalytics.trackEmailRegistered()
                },
                {
                    // Offline failures get ReadyState and no analytics; only online failures
                    // record the signup error.
                    if(!connectionChecker.isOnline()){
                        progress.p(ButtonVisibilityState.ReadyState)
                    } else {
                        progress.p(ButtonVisibilityState.IdleState)
                        settingsAnalytics.trackEmailSignup(it)
                    }
                }
            )
            .also { disposables.b(it) }
    }

    private fun verifyEmail(enteredEmail: String) {
        repository.changeEmail(enteredEmail)
            .o { progress.n(ButtonVisibilityState.ProgressOnlyState) }
            .B(schedulers.io)
            .u(schedulers.main)
            .z(
                {
                    status.p(EmailStatus.Saved(savedEmail))
                    storeEmail(enteredEmail)
                    progress.p(ButtonVisibilityState.ButtonOnlyState)
                    saving.p(true)
                    settingsAnalytics.trackEmailUpdate(null)
                },
                {
                    // Unlike signup, an update failure is tracked whether or not the device is
                    // online.
                    if(!connectionChecker.isOnline()){
                        progress.p(ButtonVisibilityState.ReadyState)
                    } else {
                        progress.p(ButtonVisibilityState.IdleState)
                    }
                    settingsAnalytics.trackEmailUpdate(it)
                }
            )
            .also { disposables.b(it) }
    }

    fun goBack() {
        navigator.openTutorials()
    }

    fun getProgress(): LiveData<ButtonVisibilityState> = progress

    fun getStatus(): LiveData<EmailStatus> = status

    fun getSaving(): LiveData<Boolean> = saving

    fun onEmailChanged(enteredEmail: String) {
        // Invalid input never sends a request; it moves the status to its editing state and clears
        // the saving flag.
        if(emailValidator.isValid(enteredEmail)) submitEmail(enteredEmail) else resetStatus()
        // Navigation happens only when the status is Saved for the current savedEmail, so a result
        // for an earlier address does not match.
        if(status.f() == EmailStatus.Saved(savedEmail)) navigator.openStatus()
    }

}

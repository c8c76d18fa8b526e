/*
 * Drives an email sign-up screen: each text change goes through onEmailChanged, where a valid
 * address is sent to the repository and an invalid one moves the status to editing. Whether an
 * address was stored at start decides the request: none means subscribe, one means changeEmail.
 * Requests run on the io scheduler and report on main, updating the status, button and saving
 * streams the view observes.
 */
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
import app.emailstate.EmailStatus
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

    /**
     * NoEmail statuses lead to the sign-up path and Email statuses to the update path, while Saved
     * matches neither.
     */
    private val status = MutableLiveData<EmailStatus>()
    private val progress = MutableLiveData<ButtonVisibilityState>()
    private val saving = MutableLiveData<Boolean>()

    /**
     * Holds the stored address from the repository and is then replaced by each address sent in a
     * request, and success reports it inside Saved.
     */
    private var savedEmail = ""

    init {
        // This is the initial button state: requests switch it to ProgressOnlyState and the
        // success callback restores it.
        progress.setValue(ButtonVisibilityState.ButtonOnlyState)
        loadSavedEmail()
    }

    private fun loadSavedEmail() {
        savedEmail = repository.savedEmail()
        if(savedEmail.isEmpty()) status.setValue(EmailStatus.NoEmailInput)
        else status.setValue(EmailStatus.EmailInput)
    }

    private fun submitEmail(enteredEmail : String) {
        // Status only changes later on main, so at most one branch runs per call, and a Saved
        // status sends nothing.
        if(status.value == EmailStatus.NoEmailInput || status.value == EmailStatus.NoEmailEditing ){
            savedEmail = enteredEmail
            changeEmail(enteredEmail)
        }

        if(status.value == EmailStatus.EmailInput || status.value == EmailStatus.EmailEditing)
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
        // saving is cleared for every invalid input, even when the status stays as it is.
        saving.setValue(false)
        if(status.value == EmailStatus.NoEmailInput) status.setValue(EmailStatus.NoEmailEditing)
        if(status.value == EmailStatus.EmailInput) status.setValue(EmailStatus.EmailEditing)
    }

    private fun changeEmail(enteredEmail : String) {
        repository.subscribe(enteredEmail)
            .doOnSubscribe { progress.postValue(ButtonVisibilityState.ProgressOnlyState) }
            .subscribeOn(schedulers.io)
            .observeOn(schedulers.main)
            .subscribe(
                {
                    status.setValue(EmailStatus.Saved(savedEmail))
                    storeEmail(enteredEmail)
                    progress.setValue(ButtonVisibilityState.ButtonOnlyState)
                    saving.setValue(true)
                    settingsAnalytics.trackEmailSignup(null)
                    settingsAnalytics.trackEmailRegistered()
                },
                {
                    // Offline failures show ReadyState and are not reported, while other failures
                    // show IdleState and send the error to analytics.
                    if(!connectionChecker.isOnline()){
                        progress.setValue(ButtonVisibilityState.ReadyState)
                    } else {
                        progress.setValue(ButtonVisibilityState.IdleState)
                        settingsAnalytics.trackEmailSignup(it)
                    }
                }
            )
            .also { disposables.add(it) }
    }

    private fun verifyEmail(enteredEmail: String) {
        repository.changeEmail(enteredEmail)
            .doOnSubscribe { progress.postValue(ButtonVisibilityState.ProgressOnlyState) }
            .subscribeOn(schedulers.io)
            .observeOn(schedulers.main)
            .subscribe(
                {
                    status.setValue(EmailStatus.Saved(savedEmail))
                    storeEmail(enteredEmail)
                    progress.setValue(ButtonVisibilityState.ButtonOnlyState)
                    saving.setValue(true)
                    settingsAnalytics.trackEmailUpdate(null)
                },
                {
                    if(!connectionChecker.isOnline()){
                        progress.setValue(ButtonVisibilityState.ReadyState)
                    } else {
                        progress.setValue(ButtonVisibilityState.IdleState)
                    }
                    // Unlike the sign-up path, this error is reported whether or not the device is
                    // online.
                    settingsAnalytics.trackEmailUpdate(it)
                }
            )
            .also { disposables.add(it) }
    }

    fun goBack() {
        navigator.openTutorials()
    }

    fun getProgress(): LiveData<ButtonVisibilityState> = progress

    fun getStatus(): LiveData<EmailStatus> = status

    fun getSaving(): LiveData<Boolean> = saving

    fun onEmailChanged(enteredEmail: String) {
        if(emailValidator.isValid(enteredEmail)) submitEmail(enteredEmail) else resetStatus()
        // Results arrive later on main, so this matches a Saved status from an earlier finished
        // request rather than the one just started.
        if(status.value == EmailStatus.Saved(savedEmail)) navigator.openStatus()
    }

}

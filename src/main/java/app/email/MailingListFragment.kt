/*
 * Shows a mailing-list sign-up screen where the typed email goes to EmailViewModel.onEmailChanged
 * when the join button is clicked or the keyboard sends done, next or enter. The fragment observes
 * three view-model streams: status messages fill messageText, progress states may open an alert
 * through the injected Navigator, and the saving flag moves accessibility focus to the caption or
 * the error text. The editor listener is attached in onViewCreated and detached in onDestroyView,
 * and a screen view is logged each time the view is created.
 */
package app.email

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsScreen
import click.setOnClick as onClick
import app.emailstate.EmailStatus as SubscriptionStatus
import app.fragment.BindingFragment
import app.navigation2.Navigator
import app.ui.binding4.EditDialogBinding
import app.ui2.requestAccessibilityFocus
import app.util.TouchTargetExpander
import com.zalsalin.sessions.common.dialog.NetworkAlertDialogConfig
import com.zalsalin.sessions.common.dialog.UnknownErrorAlertDialogConfig
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig
import app.buttonstate.ButtonVisibilityState as ButtonProgressState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Fragment that displays interface to join the mailing list.
 */
class MailingListFragment :
        BindingFragment<EmailViewModel, EditDialogBinding>() {

    /**
     * Koin lazies, so the tracker and navigator are resolved on first use through the getters
     * below rather than at construction.
     */
    private val analyticsLazy = inject<AnalyticsTracker>()
    private val dialogsLazy = inject<Navigator>()

    private val analytics: AnalyticsTracker
            get() = analyticsLazy.value

    private val dialogs: Navigator
            get() = dialogsLazy.value

    private val editorActionListener
            = TextView.OnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId, event) }

    /**
     * Reads the field text at submit time; validation and saving are left to the view model, whose
     * results come back through the observers in bindViewModel.
     */
    private fun submitEmail() {
        hideKeyboard()
        viewModel
            .onEmailChanged(
                binding.joinMailingListEmailEditText
                    .text
                    .toString())
    }

    private fun hideKeyboard() {
        (binding.joinMailingListEmailEditText)?. requestAccessibilityFocus() }

    private fun onEditorAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?) =
        when {
            // Any of these three triggers submits, and returning true consumes the event so the
            // editor does not act on it further.
            actionId == EditorInfo.IME_ACTION_DONE
             || actionId == EditorInfo.IME_ACTION_NEXT
             || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) -> {
                submitEmail()
                true
            }
            else -> false
        }

    private fun ButtonProgressState.showErrorIfNeeded() {
        // Maps ReadyState to the network alert and IdleState to the unknown-error alert; every
        // other state returns early and shows nothing.
        val alertDialogConfig: AlertDialogConfig = when (this) {
            ButtonProgressState.ReadyState -> NetworkAlertDialogConfig
            ButtonProgressState.IdleState -> UnknownErrorAlertDialogConfig
            else -> return
        }
        this@MailingListFragment.dialogs.showAlertDialog(alertDialogConfig)
    }

    override fun onDestroyView() {
        // Clears the listener before super so the edit text no longer calls back into this
        // fragment once its view is gone.
        binding.joinMailingListEmailEditText.setOnEditorActionListener(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // doOnPreDraw fires once, just before the first draw, so the back button gets its focus
        // event only after layout.
        binding.root.doOnPreDraw {
            binding.joinMailingListBackButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }
        binding.joinMailingListEmailEditText.setOnEditorActionListener(editorActionListener)
        analytics.logScreenView(AnalyticsScreen.EMAIL_SIGN_UP)
    }

    override fun createViewModel(): EmailViewModel = getViewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): EditDialogBinding =
            EditDialogBinding.inflate(inflater, container, false)

    override fun bindViewModel(
        binding: EditDialogBinding,
        viewModel: EmailViewModel
    ) {
        binding.viewModel = viewModel

        viewModel.getStatus().observe(viewLifecycleOwner) { subscriptionStatus ->
            binding.messageText.text = when (subscriptionStatus) {
                is SubscriptionStatus.Saved ->
                    (getString(subscriptionStatus.messageRes).replace("%@",
                        subscriptionStatus.email))
                else ->
                    (getString(subscriptionStatus.messageRes))
            }
        }

        viewModel.getProgress().observe(viewLifecycleOwner) { progress ->
            progress.showErrorIfNeeded()
        }

        // True focuses the caption and false the error text, so screen readers announce whichever
        // outcome the view model reports.
        viewModel.getSaving().observe(viewLifecycleOwner) { validEmail ->
            if (validEmail) {
                binding.captionText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            } else {
                binding.errorText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }

        TouchTargetExpander.expandTouchTargets(
                binding.joinMailingListBackButton,
                binding.joinMailingListButton,
        )

        binding.joinMailingListButton.onClick {
            submitEmail()
        }
    }
}

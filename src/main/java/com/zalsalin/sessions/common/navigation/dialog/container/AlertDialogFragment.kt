/*
 * Shows an AlertDialogConfig as a Material alert dialog and reports the user's choice to the
 * caller. newInstance stores the config in the fragment arguments, the lazy config property reads
 * it back, and buildDialog sets a builder option for each config field that is not null. Every
 * button, list item and cancel goes through dispatchAction. It sets a fragment result holding the
 * AlertDialogAction and then asks the injected Navigator to close the dialog.
 */
package com.zalsalin.sessions.common.navigation.dialog.container

import android.content.DialogInterface
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.dialog.listItems
import app.dialog.negativeButton
import app.dialog.neutralButton
import app.dialog.positiveButton
import app.navigation2.Navigator
import backstack.ExcludedFragment
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dialog.AlertDialogResult
import g3.setFragmentResult
import org.koin.android.ext.android.inject
import res.Drawables
import res.Styles

class AlertDialogFragment : DialogFragment(), ExcludedFragment {

    /**
     * Read on first use; requireArguments throws if the fragment was not created through
     * newInstance.
     */
    private val config by lazy { requireArguments().getSerializable(CONFIG) as AlertDialogConfig }

    private val presenter: Navigator by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): androidx.appcompat.app.AlertDialog {
        val dialog = buildDialog(config)
        dialog.window?.let { window ->
            window.attributes?.let { attributes ->
                attributes.dimAmount = 0.5f
                // Writes the changed copy back so the window applies the 0.5 dim amount.
                window.attributes = attributes
            }
        }
        // Touching outside the dialog uses the same isCancelable flag as cancelling with back.
        dialog.setCanceledOnTouchOutside(config.isCancelable)
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling is reported as CancelAction before the base class runs its own cancel
        // handling.
        dispatchAction(AlertDialogAction.CancelAction)
        super.onCancel(dialog)
    }

    private fun buildDialog(config: AlertDialogConfig): androidx.appcompat.app.AlertDialog = MaterialAlertDialogBuilder(
        requireContext(),
        if (config.reverseButtonColors) {
            Styles.reversedButtonsDialog
        } else {
            Styles.defaultDialog
        },
    )
        .applyDialogBackground()
        .apply {
            config.title?.also { setTitle(it) }
            // Applied after title, so a literal title wins when both are set.
            config.titleValue?.also { setTitle(it) }
            // If messageParameter is set, getString fills it into the resource's placeholder;
            // otherwise the plain resource string is used.
            config.messageResId?.also { setMessage(config.messageParameter?.let { text -> getString(it, text) } ?: getString(it)) }
            // A literal message (description) likewise overrides messageResId.
            config.description?.also { setMessage(it) }
            // A button is added only when its resource id is set, so a config with no ids shows no
            // buttons.
            config.positiveButtonTextResId?.also { positiveButton(res = it) { handlePositiveAction() } }
            config.negativeButtonResId?.also { negativeButton(res = it) { handleNegativeAction() } }
            config.neutralButtonRes?.also { neutralButton(res = it) { handleNeutralAction() } }
            config.items?.also { items -> listItems(items = items) { index -> handleItemAction(index) } }
            // Sets the fragment's flag as well as the builder's, because DialogFragment applies
            // its own isCancelable to the dialog it shows.
            this@AlertDialogFragment.isCancelable = config.isCancelable
            setCancelable(config.isCancelable)
        }
        .create()

    private fun MaterialAlertDialogBuilder.applyDialogBackground() =
        setBackground(ResourcesCompat.getDrawable(resources, Drawables.dialogBackground, requireActivity().theme))

    /**
     * All three button handlers send the same buttonActionData; only the action type tells the
     * caller which button was pressed.
     */
    private fun handlePositiveAction() {
        dispatchAction(AlertDialogAction.PositiveAction(config.buttonActionData))
    }

    private fun handleNegativeAction() {
        dispatchAction(AlertDialogAction.NegativeAction(config.buttonActionData))
    }

    private fun handleNeutralAction() {
        dispatchAction(AlertDialogAction.NeutralAction(config.buttonActionData))
    }

    private fun handleItemAction(index: Int) {
        dispatchAction(AlertDialogAction.ItemAction(index))
    }

    // The result is keyed by the config's class name.
    private fun dispatchAction(action: AlertDialogAction) {
        // The result is set before the Navigator is asked to close the dialog.
        setFragmentResult(
            AlertDialogResult(
                requireNotNull(config::class.java.canonicalName),
                action
            )
        )
        presenter.closeDialog()
    }

    companion object {

        private const val CONFIG = "alert_dialog_config"

        /**
         * Puts the config into the arguments Bundle, which the lazy config property reads and
         * which Android keeps when it recreates the fragment.
         */
        fun newInstance(config: AlertDialogConfig) =
            AlertDialogFragment().apply {
                arguments = bundleOf(CONFIG to config)
            }
    }
}

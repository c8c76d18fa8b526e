/*
 * Shows a dialog whose binding is wired to a Koin-provided LosslessAudioPopupViewModel, which then
 * handles the dialog's actions; newInstance creates it with no arguments.
 */
package app.settings.losslessaudiopopup

import app.ui.BindingDialogFragment
import app.ui.binding4.DialogItemBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class LosslessAudioPopupFragment : BindingDialogFragment<DialogItemBinding>(DialogItemBinding::inflate) {

    @Suppress("ktlint")
    private val viewModel: LosslessAudioPopupViewModel by viewModel()

    override fun bindBinding(binding: DialogItemBinding) = binding.run {

        // The label explicitly selects the fragment's viewModel inside the binding receiver.
        setHandler(this@LosslessAudioPopupFragment.viewModel)
    }

    companion object {

        fun newInstance(): LosslessAudioPopupFragment =
            LosslessAudioPopupFragment()
    }
}

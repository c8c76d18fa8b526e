/*
 * Dialog fragment that binds the permission view model to its layout. It stamps itself as shown
 * from onCreate and emits on PopupDismissRelay when it is cancelled.
 */
package app.notification.permission

import android.content.DialogInterface
import android.os.Bundle
import app.recording.databinding.PreviewBaseBinding
import app.ui.BindingDialogFragment
import backstack.ExcludedFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationPermissionDialog : BindingDialogFragment<PreviewBaseBinding>(PreviewBaseBinding::inflate), ExcludedFragment {
    companion object {
        fun create() = NotificationPermissionDialog()
    }

    private val viewModel: NotificationPermissionViewModel by viewModel()

    override fun bindBinding(binding: PreviewBaseBinding) {
        binding.setItemModel(viewModel)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling signals dismissal just as the view model's onDenied does.
        PopupDismissRelay.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate also runs when the fragment is recreated, which refreshes the last-request
        // time.
        viewModel.markShown()
    }

}

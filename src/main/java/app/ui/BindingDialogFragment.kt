/*
 * Base dialog fragment whose content comes from a data binding, drawn on a transparent window
 * background, which the user cannot dismiss.
 */
package app.ui

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

abstract class BindingDialogFragment<DB : ViewDataBinding>(
    private val bindingInflater: (LayoutInflater) -> DB
) : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding: DB = bindingInflater(inflater)
        bindBinding(binding)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background lets the inflated layout draw its own shape and edges.
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        // Back presses and outside touches do not close the dialog; it closes only when code
        // dismisses it.
        isCancelable = false
        return dialog
    }

    protected abstract fun bindBinding(binding: DB)
}

/*
 * Base bottom sheet whose content comes from a data binding and which opens at a peek height of
 * 70% of the screen height. Subclasses supply the inflater and fill the binding in bindBinding
 * before it is tied to the view lifecycle.
 */
package app.ui

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.math.roundToInt

abstract class BindingBottomSheetFragment<DB : ViewDataBinding>(
    private val bindingInflater: (LayoutInflater) -> DB,
) : BottomSheetDialogFragment() {
    protected abstract fun bindBinding(binding: DB)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = bindingInflater.invoke(inflater)
        bindBinding(binding)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The peek height is set only when the dialog is a BottomSheetDialog, the type that
        // exposes a sheet behavior.
        val dialog = getDialog()
        if (dialog is BottomSheetDialog) {
            val sheetDialog = dialog as BottomSheetDialog
            val behavior = sheetDialog.behavior
            behavior.peekHeight = peekHeight
        }
    }

    private val peekHeight: Int
        get() {
            val height = getScreenHeight()
            // For example, a display 2400 pixels high gives a peek height of 1680 pixels.
            return (height * 0.7f).roundToInt()
        }

    private fun getScreenHeight(): Int {
        // System resources give the whole display's metrics rather than this fragment's window
        // size.
        val displayMetrics = Resources.getSystem().displayMetrics
        return displayMetrics.heightPixels
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog.apply {
            // This sets the fragment's cancelable flag, which lets the user dismiss the sheet, for
            // example with back.
            isCancelable = true
        }
    }
}

/*
 * Drives the library search bar: text edits, the search key and the search button push the query
 * to a LibraryViewModel shared with the grandparent fragment, and the clear button empties it. The
 * second button is shown only while the query is non-empty. Tapping the field notifies the view
 * model and then focuses it with the keyboard, while a touch listener on the activity's decor view
 * drops focus and hides the keyboard for taps outside the field. That listener is attached in
 * onViewCreated and removed in onDestroyView.
 */
package app.search

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelStoreOwner
import app.fragment.BindingFragment
import app.library.container.LibraryViewModel
import app.ui.binding3.BaseLayoutBinding
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.context.GlobalContext

class LibrarySearchFragment: BindingFragment<LibraryViewModel, BaseLayoutBinding>() {

    private var binding2: BaseLayoutBinding? = null
    private val touchListener: View.OnTouchListener = View.OnTouchListener { view, event -> onRootTouch(view, event) }

    /**
     * Focus, keyboard and cursor placement are posted to run 100 ms later on the edit text rather
     * than straight after the view-model call.
     */
    private fun onSearchFieldClick(view: View) {
        viewModel.onSearchFieldClicked()
        binding.librarySearchEditText.postDelayed({ focusSearchField() },
            100L)
    }

    private fun focusSearchField() {
        binding.librarySearchEditText.requestFocus()
        showKeyboard(binding.librarySearchEditText)
        // Puts the cursor at the end, e.g. text 'cats' has length 4 so the selection becomes 4.
        binding.librarySearchEditText.setSelection(binding.librarySearchEditText.text.length)
    }

    private fun onEditorAction(v: TextView?,
                               actionId: Int,
                               event: KeyEvent?
    ): Boolean = when (actionId) {
        // Only the search action is handled, matching the imeOptions set in onViewCreated; other
        // actions return false and fall through to default handling.
        EditorInfo.IME_ACTION_SEARCH -> {
            submitSearch()
            true
        }
        else -> false
    }

    private fun onSearchClick(view: View) {
        submitSearch()
    }

    private fun onClearClick(view: View) {
        clearSearch()
    }

    // Drops focus and hides the keyboard when a touch lands outside the search field.
    private fun onRootTouch(view: View, event: MotionEvent): Boolean {
        // Acts only on the first finger down and only while the field is focused, comparing the
        // raw touch coordinates against the field's visible rectangle.
        if (event.action == MotionEvent.ACTION_DOWN && binding.librarySearchEditText.isFocused) {
            val textBounds = Rect()
            binding.librarySearchEditText.getGlobalVisibleRect(textBounds)
            val x = event.rawX.toInt()
            val y = event.rawY.toInt()
            if (!textBounds.contains(x, y)) {
                binding.librarySearchEditText.clearFocus()
                hideKeyboard()
            }
        }
        // Returning false never consumes the touch, so views still receive it normally.
        return false
    }

    private fun clearSearch() {
        // Setting empty text already triggers the TextWatcher, which applies the empty query as
        // well.
        binding.librarySearchEditText.setText("")
        applySearchQuery("")
        binding.librarySearchEditText.clearFocus()
        hideKeyboard()
    }

    private fun submitSearch() {
        hideKeyboard()
        applySearchQuery(binding.librarySearchEditText.text.toString())
    }

    private fun applySearchQuery(searchQuery: String) {
        viewModel.onSearchQueryChanged(searchQuery)
        // INVISIBLE rather than GONE keeps the clear button's space, so the layout does not shift
        // as the query toggles between empty and non-empty.
        binding.secondButton.visibility = if (searchQuery.isEmpty()) View.INVISIBLE else View.VISIBLE
    }

    private fun hideKeyboard() {
        val imm = this.requireContext().getSystemService(InputMethodManager::class.java)
        imm?.hideSoftInputFromWindow(binding.librarySearchEditText.windowToken,
            InputMethodManager.RESULT_UNCHANGED_SHOWN)
    }

    private fun showKeyboard(editText: EditText) {
        val imm = this.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun attachTouchListener() {
        val activity = requireActivity()
        val root = activity.window.decorView
        // Set on the decor view so touches anywhere in the window reach onRootTouch.
        root.setOnTouchListener(touchListener)
    }

    override fun bindViewModel(binding: BaseLayoutBinding, viewModel: LibraryViewModel) {
        binding.setViewModel(viewModel)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        BaseLayoutBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val searchQuery = viewModel.getSearchQuery().value

        // The watcher is added after setText below, so restoring the text does not run
        // applySearchQuery and the clear button's visibility is set here instead.
        if (searchQuery.isNotEmpty()) {
            binding.secondButton.visibility = View.VISIBLE
        }

        // Combines the search action with no-extract so landscape keyboards do not replace the
        // screen with a full-screen editor.
        binding.librarySearchEditText.imeOptions = EditorInfo.IME_ACTION_SEARCH or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        binding.librarySearchEditText.setText(searchQuery)

        binding.librarySearchEditText.setOnClickListener { onSearchFieldClick(it) }
        // Every edit sends the current text to the view model, so results follow typing without
        // pressing search.
        binding.librarySearchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                applySearchQuery(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        binding.librarySearchEditText.setOnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId, event) }

        binding.firstButton.setOnClickListener { onSearchClick(it) }

        binding.secondButton.setOnClickListener { onClearClick(it) }

        attachTouchListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the window-wide touch listener so it stops calling into this fragment after its
        // view is destroyed.
        activity?.window?.decorView?.setOnTouchListener(null)
        binding2 = null
    }

    // The view model is shared with the grandparent fragment.
    override fun createViewModel(): LibraryViewModel = GlobalContext.get().getViewModel(owner = {
        ViewModelOwner.from(parentFragment!!.parentFragment as ViewModelStoreOwner)
    })
}

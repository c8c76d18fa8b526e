/*
 * Shows a screen for editing a track's title and hashtags over a blurred copy of the fragment
 * beneath it, with an audio visualization surface behind the inputs. Arguments packed by
 * newInstance feed the view model in createViewModel, then onViewCreated wires both EditTexts, the
 * tag chips, outside-touch handling and the orientation lock, and starts observing LiveData.
 * Watchers validate edits live, and submitChanges validates again before saving, logging analytics
 * and going back through the view model. Keyboard visibility comes from a window-insets listener
 * installed after the delayed keyboard show, and is shared through viewModel.isKeyboardVisible and
 * keyboardInset to move bottom padding.
 */
package app.rename

import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Choreographer
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.audiovisualization.AudioVisualizationView
import app.analytics2.AnalyticsTracker
import app.databinding.screen.ScreenBinding
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsScreen
import app.fragment.BindingFragment
import app.share.model.LaunchSource as ActionSource
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import g3.setFragmentResult as sendResult
import screen.isLandscape
import ui.hideKeyboard
import app.ui2.resolveScreenOrientation
import ui.showKeyboard
import app.util.CharLimitFilter
import app.visualizer.gl.GlVisualizerRenderer

class RenameFragment : BindingFragment<RenameViewModel, ScreenBinding>() {
    /**
     * Kept in fields so onDestroyView can remove the exact instances that were added; both are
     * nulled there.
     */
    private var titleWatcher: TextWatcher? = null
    /**
     * Assigned at the end of setupTitleEditText, so every method reading it must run after
     * onViewCreated has set up the fields.
     */
    private lateinit var titleEditText: EditText
    private var tagsWatcher: TextWatcher? = null
    private lateinit var tagsAdapter: TagListAdapter
    private lateinit var tagsEditText: EditText
    /**
     * Stays null when setRootView's result is not an AudioVisualizationView, which turns the
     * renderer calls in onResume and onDestroyView into no-ops.
     */
    private var audioVisualizationView: AudioVisualizationView? = null

    /**
     * Set when the fragment is recreated from saved state; the next inset callback reporting a
     * hidden keyboard only resets it instead of clearing focus.
     */
    private var skipInsetsCheck = false
    /**
     * Keyboard height above the navigation bar in pixels, measured only in portrait; stays 0 until
     * then.
     */
    private var keyboardInset = 0

    fun getKeyboardInset(): Int = keyboardInset

    private val analytics by inject<AnalyticsTracker>()

    companion object {
        // These keys are shared by newInstance and every later read of the arguments, so renaming
        // one means changing both sides.
        private const val RENAME_TRACK_ID_ARG = "RenameFragment&TrackId_ARG"
        private const val RENAME_OLD_TITLE_ARG = "RenameFragment&OldTitle_ARG"
        private const val RENAME_OLD_TAGS_ARG = "RenameFragment&OldTags_ARG"
        private const val RENAME_SOUND_MARK_PATH_ARG = "RenameFragment&SoundMarkPath_ARG"
        private const val RENAME_SOURCE_PATH_ARG = "RenameFragment&Rename_ARG"

        // soundMarkPath may be null; renameSource is read back with getSerializable, so it must be
        // Serializable for bundleOf to accept it.
        fun newInstance(
            trackId: String,
            oldTitle: String,
            oldTags: String,
            soundMarkPath: String?,
            renameSource: ActionSource
        ) = RenameFragment().apply {
            arguments = bundleOf(
                RENAME_TRACK_ID_ARG to trackId,
                RENAME_OLD_TITLE_ARG to oldTitle,
                RENAME_OLD_TAGS_ARG to oldTags,
                RENAME_SOUND_MARK_PATH_ARG to soundMarkPath,
                RENAME_SOURCE_PATH_ARG to renameSource,
            )
        }
    }

    /**
     * Done, Next and a hardware Enter all submit; event is null for plain IME actions, hence the
     * safe call, and returning true consumes the action.
     */
    private val titleActionListener = TextView.OnEditorActionListener { _, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_DONE ||
            actionId == EditorInfo.IME_ACTION_NEXT ||
            event?.keyCode == KeyEvent.KEYCODE_ENTER) {
            submitChanges()
            true
        } else {
            false
        }
    }

    private val tagsActionListener = TextView.OnEditorActionListener { _, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_DONE ||
            actionId == EditorInfo.IME_ACTION_NEXT ||
            event?.keyCode == KeyEvent.KEYCODE_ENTER
        ) {
            submitChanges()
            true
        } else {
            false
        }
    }

    /**
     * Moving focus into or out of the tags field toggles the cover through the view model.
     */
    private val tagsFocusListener = View.OnFocusChangeListener { _, hasFocus ->
        viewModel.setShowCover(hasFocus)
    }

    /**
     * onReady posts to the audio view so the frame callback is registered from the main thread,
     * where Choreographer.getInstance needs a looper; the callback then invalidates the view on
     * the next frame.
     */
    private val audioSurfaceListener = object : GlVisualizerRenderer.Listener {
        override fun onReady() {
            binding.audioView.post(::postFrameInvalidate)
        }

        private fun postFrameInvalidate() {
            Choreographer.getInstance()
                .postFrameCallback(InvalidateFrameCallback(this@RenameFragment))
        }
    }

    /**
     * A single Runnable instance lets removeCallbacks cancel exactly the task posted earlier,
     * which a fresh method reference would not match.
     */
    private val showTitleKeyboardTask = Runnable(::showTitleKeyboardDelayed)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScreenBinding {
        return ScreenBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): RenameViewModel {
        // Track id, title and tags are required and throw on !! if absent; only soundMarkPath may
        // be null.
        val trackId = requireArguments().getString(RENAME_TRACK_ID_ARG)!!
        val oldTitle = requireArguments().getString(RENAME_OLD_TITLE_ARG)!!
        val oldTags = requireArguments().getString(RENAME_OLD_TAGS_ARG)!!
        val soundMarkPath = requireArguments().getString(RENAME_SOUND_MARK_PATH_ARG)
        val renameSource = requireArguments().getSerializable(RENAME_SOURCE_PATH_ARG) as ActionSource

        // setTrackDetails runs every time createViewModel runs, so the view model is refreshed
        // from the arguments.
        return getViewModel<RenameViewModel>()
            .apply {
                setTrackDetails(
                    trackId,
                    oldTitle,
                    oldTags,
                    soundMarkPath,
                    renameSource,
                )
            }
    }

    override fun bindViewModel(binding: ScreenBinding, viewModel: RenameViewModel) {
        binding.setRename(viewModel)
    }

    override fun onResume() {
        super.onResume()

        binding.audioView.resumeVisualization()
        // The renderer listener is added only while the surface is not yet created; if the view is
        // null, the safe call does nothing.
        if (audioVisualizationView?.surfaceCreated != true){
            audioVisualizationView?.addRendererListener(audioSurfaceListener)
        }
    }

    override fun onPause() {
        // Called before pausing, so it happens whenever the screen leaves the foreground, not only
        // after a submit.
        sendResult(true)
        binding.audioView.pauseVisualization()

        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.logScreenView(AnalyticsScreen.TRACK_RENAME)
        val renameSource = requireArguments().getSerializable(RENAME_SOURCE_PATH_ARG) as ActionSource
        // Only the SONG_DETAILS source switches the view model into details mode.
        viewModel.setDetailsScreen(renameSource == ActionSource.SONG_DETAILS)

        // Both EditTexts must be set up first, because showTitleKeyboard, setupTagsList and the
        // listeners read the lateinit fields.
        setupTitleEditText(binding.renameTitleEditText)
        setupTagsEditText(binding.editTagsTextView)

        audioVisualizationView = binding.audioView.setRootView(binding.root.rootView) as? AudioVisualizationView

        blurBackground()
        showTitleKeyboard()
        setupTagsList()
        setupOutsideTouch()

        // Orientation stays locked while the view exists and is released in onDestroyView.
        lockScreenOrientation()
        observeViewModel()
        // Loaded tags replace the list built from the old tags in setupTagsList, through the
        // frequentTags observer.
        viewModel.loadFrequentTags()
    }

    override fun onDestroyView() {
        with(binding) {
            renameTitleEditText.setOnEditorActionListener(null)
            renameTitleEditText.removeTextChangedListener(titleWatcher)
            titleWatcher = null

            editTagsTextView.setOnEditorActionListener(null)
            editTagsTextView.removeTextChangedListener(tagsWatcher)
            editTagsTextView.onFocusChangeListener = null
            tagsWatcher = null
        }

        tagsAdapter.onItemClickListener = null
        audioVisualizationView?.stopVisualization(audioSurfaceListener)

        // The guard covers a view destroyed before setupTitleEditText assigned the field.
        if (::titleEditText.isInitialized) titleEditText.removeCallbacks(showTitleKeyboardTask)

        unlockScreenOrientation()

        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any saved state marks a recreation; see skipInsetsCheck.
        if (savedInstanceState != null) skipInsetsCheck = true
    }

    fun observeViewModel() {
        viewModel.frequentTags.observe(viewLifecycleOwner) {
            tagsAdapter.submitList(it)
        }
        viewModel.getTagsValid().observe(viewLifecycleOwner) {
            // The value is asserted non-null; a valid state sets the downscale factor to 0.05, and
            // an invalid one leaves the factor unchanged.
            if (it!!) binding.audioView.setDownscaleFactor(0.05f)
        }
        viewModel.isKeyboardVisible.observe(viewLifecycleOwner) {
            // The padding is reapplied on each visibility change only after a keyboard height has
            // been measured, and only in portrait.
            if (keyboardInset > 0 && !isLandscape()) applyKeyboardInset(keyboardInset)
        }
    }

    /**
     * Bottom padding moves to the tags list while the keyboard shows and back to the root when it
     * hides. For example, with bottom = 780 and the keyboard visible, root bottom becomes 0 and
     * the list bottom becomes 780. The list's side and top padding are copied from audioView.
     */
    private fun applyKeyboardInset(bottom: Int) {
        if (viewModel.isKeyboardVisible.value == true) {
            binding.rootLayout.setPadding(binding.rootLayout.paddingLeft,
                binding.rootLayout.paddingTop, binding.rootLayout.paddingRight, 0)
            binding.tagsList.setPadding(binding.audioView.paddingLeft,
                binding.audioView.paddingTop, binding.audioView.paddingRight, bottom)
        } else {
            binding.tagsList.setPadding(binding.audioView.paddingLeft,
                binding.audioView.paddingTop, binding.audioView.paddingRight, 0)
            binding.rootLayout.setPadding(binding.rootLayout.paddingLeft,
                binding.rootLayout.paddingTop, binding.rootLayout.paddingRight, bottom)
        }
    }

    private fun lockScreenOrientation(){
        requireActivity().requestedOrientation = requireActivity().resolveScreenOrientation()
    }

    private fun unlockScreenOrientation(){
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    private fun showTitleKeyboard() {
        with(titleEditText) {
            requestFocus()
            removeCallbacks(showTitleKeyboardTask)
            postDelayed(showTitleKeyboardTask, 100)
        }
    }

    /**
     * This runs 100 ms after posting, so the view may already be destroyed; the bindingOrNull
     * check ends early in that case.
     */
    private fun showTitleKeyboardDelayed() {
        if (bindingOrNull == null) return

        titleEditText.showKeyboard()

        // Keeps the content above the keyboard and drops focus once the keyboard is hidden
        val currentBinding = bindingOrNull ?: return
        // The listener is installed only after the first keyboard show, so insets before that
        // point are not handled here.
        ViewCompat.setOnApplyWindowInsetsListener(currentBinding.audioView) { _, insets ->
            val isVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            viewModel.setKeyboardVisible(isVisible)
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            if (isVisible) {
                // For example, an IME bottom of 900 and a navigation bar bottom of 120 give a
                // keyboardInset of 780, which is stored and applied.
                if (!isLandscape()) applyKeyboardInset((imeInsets.bottom - navBarInsets.bottom).also { keyboardInset = it })
            } else if (!skipInsetsCheck) {
                // On a hidden keyboard, tags focus is cleared first and title focus only if tags
                // had none.
                if (tagsEditText.hasFocus()) tagsEditText.clearFocus()
                else if (titleEditText.hasFocus()) titleEditText.clearFocus()
            } else {
                skipInsetsCheck = false
            }
            insets
        }
    }

    private fun submitChanges() {
        // Both checks run before the early return, so each field reports its own validity even
        // when the other fails.
        val titleValid = validateTitle()
        val tagsValid = validateTags()
        if (!titleValid || !tagsValid) return
        // The order here is: hide the keyboard, save and log the title, save and log the tags,
        // send the result, then navigate back.
        clearTagsFocus(true)
        saveTitleAndTrack()
        trackTagsUpdated()
        sendResult(true)

        viewModel.onBack()
    }

    private fun validateTags(): Boolean {
        val tags = tagsEditText.text.toString()
        // On success the tags field loses focus but the keyboard stays up, since submitChanges
        // hides it afterwards.
        return if (viewModel.validateTags(tags)) {
            clearTagsFocus(false)
            true
        } else {
            false
        }
    }

    private fun validateTitle(): Boolean {
        return if (viewModel.checkTitle(titleEditText.text)) {
            titleEditText.clearFocus()
            clearTitleFocus(false)
            true
        } else {
            false
        }
    }

    private fun cancelEditing() {
        clearTitleFocus(true)
        viewModel.onBack()
    }

    private fun clearTitleFocus(shouldHideKeyboard: Boolean) {
        titleEditText.clearFocus()
        if (shouldHideKeyboard) titleEditText.hideKeyboard()
    }

    private fun clearTagsFocus(shouldHideKeyboard: Boolean) {
        tagsEditText.clearFocus()
        if (shouldHideKeyboard) tagsEditText.hideKeyboard()
    }

    private fun showTagsKeyboard() {
        with(tagsEditText) {
            requestFocus()
            postDelayed(::showTagsKeyboardDelayed, 100)
        }
    }

    private fun showTagsKeyboardDelayed() {
        tagsEditText.showKeyboard()
    }

    private fun setupOutsideTouch() {
        // The listener is not attached during removal or a configuration change; a null activity
        // also returns, because null != false is true.
        if (isRemoving || activity?.isChangingConfigurations != false) return
        binding.audioView.setOnTouchListener(::onOutsideTouch)
    }

    private fun onOutsideTouch(v: View, event: MotionEvent): Boolean {
        // Only ACTION_DOWN outside both fields' visible rects counts. In landscape it drops focus
        // and hides the keyboard, and in portrait it cancels editing and goes back.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val titleRect = Rect()
            titleEditText.getGlobalVisibleRect(titleRect)

            val tagsRect = Rect()
            tagsEditText.getGlobalVisibleRect(tagsRect)

            if (!titleRect.contains(
                    event.rawX.toInt(),
                    event.rawY.toInt()
                ) && !tagsRect.contains(event.rawX.toInt(), event.rawY.toInt())
            ) {
                if (isLandscape()){
                    if (titleEditText.hasFocus()) clearTitleFocus(true)
                    else if (tagsEditText.hasFocus()) clearTagsFocus(true)
                } else{
                    cancelEditing()
                }
            }
        }
        // Returning false leaves the touch unconsumed by this listener.
        return false
    }

    private fun setupTagsList() {
        val oldTags = requireArguments().getString(RENAME_OLD_TAGS_ARG)
        // Chips start from the old tags until loadFrequentTags delivers its list.
        val frequentTags = viewModel.parseTags(viewModel.filterHashTags(oldTags.orEmpty()))

        tagsAdapter = TagListAdapter().apply {
            binding.tagsList.adapter = this
            binding.tagsList.layoutManager = LinearLayoutManager(
                requireContext(), RecyclerView.HORIZONTAL, false
            )

            // Tapping a chip appends the tag formatted against the current field text.
            onItemClickListener = {
                tagsEditText.append(viewModel.formatTag(tagsEditText.text, it.label))
            }

            submitList(frequentTags)
        }
    }

    private fun setupTitleEditText(editText: EditText) = with(editText) {
        setText(requireArguments().getString(RENAME_OLD_TITLE_ARG))
        // The title is capped at 128 characters; the flags keep the IME from taking over the
        // layout with an extract or fullscreen UI.
        filters = arrayOf(CharLimitFilter(128))
        imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or
                EditorInfo.IME_FLAG_NO_FULLSCREEN or
                EditorInfo.IME_ACTION_DONE
        setRawInputType(InputType.TYPE_CLASS_TEXT)

        setOnClickListener { requestFocus(); showTitleKeyboard() }
        setOnEditorActionListener(titleActionListener)

        titleWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Each edit is rechecked so the view model's title state stays current.
                s?.let(viewModel::checkTitle)
            }
        }
        addTextChangedListener(titleWatcher)

        titleEditText = this
    }

    private fun setupTagsEditText(tagsText: EditText) = with(tagsText) {
        setText(requireArguments().getString(RENAME_OLD_TAGS_ARG))
        setSelection(text.length)

        // Tags are capped at 200 characters.
        filters = arrayOf(CharLimitFilter(200))
        imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or
                EditorInfo.IME_FLAG_NO_FULLSCREEN or
                EditorInfo.IME_ACTION_DONE
        setRawInputType(InputType.TYPE_CLASS_TEXT)

        setOnClickListener { requestFocus(); showTagsKeyboard() }

        tagsWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.validateTags(s.toString())
            }
        }
        addTextChangedListener(tagsWatcher)

        setOnEditorActionListener(tagsActionListener)
        onFocusChangeListener = tagsFocusListener

        tagsEditText = this
    }

    private fun blurBackground() {
        if (!isAdded) return
        // The blur target is the second-to-last BindingFragment in the parent manager, and at
        // least two are needed.
        val fragments = parentFragmentManager.fragments.filterIsInstance<BindingFragment<*, *>>()
        if (fragments.size < 2) return
        val bgFragment = fragments[fragments.lastIndex - 1]
        binding.audioView.setViewToBlur(bgFragment.view)
    }

    private fun trackTagsUpdated() {
        val tagsState = tagsEditText.text.toString()
        // parseTags output goes to analytics, while filterHashTags output is what gets saved.
        val tags = viewModel.parseTags(tagsState)
        viewModel.saveTags(viewModel.filterHashTags(tagsState))
        analytics.logEvent(
            AnalyticsEvent2.TRACK_TAGS_UPDATED,
            mapOf(
                "old_hashtags" to viewModel.getOldTags(),
                "new_hashtags" to tags,
                "screen_name" to viewModel.renameSource.value!!.label
            )
        )
    }

    private fun saveTitleAndTrack() {
        viewModel.renameTrack(titleEditText.text.toString())
        analytics.logEvent(
            AnalyticsEvent2.TRACK_RENAMED,
            mapOf(
                "old_title" to viewModel.getOldTitle(),
                "new_title" to titleEditText.text.toString(),
                "screen_name" to viewModel.renameSource.value!!.label
            )
        )
    }

    /**
     * The fragment is held in a plain field and its view is checked before binding is touched.
     */
    private class InvalidateFrameCallback(private val fragment: RenameFragment) :
        Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            // The callback removes itself before acting, so it invalidates the view at most once
            // per posting.
            Choreographer.getInstance().removeFrameCallback(this)
            // The fragment's view might be gone already
            if (fragment.view != null) fragment.binding.audioView.invalidate()
        }
    }
}

/*
 * Drives the header row of the library screen. It wires the import and select-all buttons, turns
 * view-model flows and live data into UI effects, and writes the active filter into the secondary
 * button's content description. The view model comes from the parent fragment's store, so its
 * state and events are shared with that fragment. onViewCreated sets up the click listeners first
 * and then the observers. The search child fragment is added only on first creation, while the
 * filter is saved in onSaveInstanceState and re-applied from the bundle on recreation.
 */
package app.library.header

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.accessibility.announceForAccessibility
import app.fragment.BindingFragment
import app.fragment.StringResources
import app.library.container.LibraryViewModel
import app.resource.ViewIds
import app.search.LibrarySearchFragment
import app.ui.binding3.TooltipBinding
import g3.launchOnStartLifecycle
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import androidx.core.view.ViewCompat
import app.library.filter.FilterState
import app.view.setOnSafeClickListener
import androidx.activity.result.contract.ActivityResultContracts
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.java.KoinJavaComponent

class LibraryHeaderFragment : BindingFragment<LibraryViewModel, TooltipBinding>() {

    /**
     * Registered as a field initializer so it exists before the fragment reaches CREATED, as the
     * Activity Result API requires; picked URIs go straight to onImportResult.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { onImportResult(it) }

    private fun observeSideEffects() {
        // Import requests open the file picker
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts
            // it on the next start, so no picker is launched while the fragment is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getImportEventsFlow().collect { launchFilePicker() }
            }
        }

        launchOnStartLifecycle {
            viewModel.getRefreshTrigger().collect {
                clearFocusIfNeeded()
            }
        }

        // Re-measure the header when requested
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getShareEventsFlow().collect {
                    remeasureHeader()
                }
            }
        }
    }

    private fun observeSelectionCount() {
        // The string uses a literal "%@" placeholder rather than a format spec, so it is filled by
        // text replacement; for example, count 3 turns "%@ selected" into "3 selected".
        viewModel.getUiStateLive().observe(viewLifecycleOwner) { state ->
            binding.label.text =
                getString(StringResources.libraryHeaderSelectedCount)
                    .replace("%@", state.selectedCount.toString())
            if (state.libraryItemsLoaded) {
                showSelectAllTooltip()
            }
        }
    }

    private fun onImportResult(uris: List<Uri>) {
        viewModel.importFiles(uris)
    }

    private fun setupImportButton() {
        // Focus is cleared first. While an export runs, the progress dialog opens instead of the
        // picker. The picker opens only when the search-query live data is exactly false, so a
        // null value or an active search does nothing.
        binding.entryIcon.setOnSafeClickListener {
            clearFocusIfNeeded()
            viewLifecycleOwner.lifecycleScope.launch {
                if (viewModel.isExportInProgress()) {
                    viewModel.openImportProgressDialog()
                } else if (viewModel.getHasSearchQueryLive().value == false) {
                    launchFilePicker()
                }
            }
        }
    }

    private fun setupSelectAllButton() {
        binding.selectButton.setOnClickListener { view ->
            onSelectAllClicked(view)
        }
    }

    private fun onSelectAllClicked(view: View) {
        // A missing UI state or a null isSelectionValid falls back to the plain announcement.
        val messageId = if (viewModel.getUiStateLive().value?.isSelectionValid == true) {
            StringResources.selectAllValidAnnouncement
        } else {
            StringResources.selectAllAnnouncement
        }

        val context = requireContext()
        context.announceForAccessibility(messageId)

        viewModel.onSelectAllClicked()

        clearFocusIfNeeded()
    }

    private fun remeasureHeader() {
        // The posted measure runs on a later pass of the main loop, after the show() call below
        // has already run.
        binding.tooltipView.post {
            adjustHeaderHeight()
        }
        binding.tooltipView.show()
    }

    private fun adjustHeaderHeight() {
        // Width is capped at the root's width with AT_MOST and height is left unconstrained, so
        // measuredHeight is the content's natural height for that width, which is then fixed into
        // layoutParams.
        binding.tooltipView.measure(
            View.MeasureSpec.makeMeasureSpec(binding.root.width, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        binding.tooltipView.layoutParams.height = binding.tooltipView.measuredHeight
        binding.tooltipView.requestLayout()
    }

    private fun showSelectAllTooltip() {
        if (!viewModel.canShowBulkExportHint()) return

        viewModel.dismissHint()

        scheduleDelayedAction(500, TimeUnit.MILLISECONDS) {
            val view = binding.selectButton

            val location = IntArray(2)
            view.getLocationOnScreen(location)

            val windowInsets = ViewCompat.getRootWindowInsets(view)?.displayCutout
            val insetsLeft = windowInsets?.safeInsetLeft ?: 0

            // Horizontal centre of the button in screen pixels, shifted left by the display-cutout
            // inset (0 when there are no insets or no cutout); for example, left 900, width 120
            // and inset 80 give 900 + 60 - 80 = 880.
            val x = location[0] + view.width / 2 - insetsLeft

            // Anchor to the icon's bottom edge
            val y = location[1] + view.height - view.paddingBottom - 10

            viewModel.showTooltipAt(x, y)
        }
    }

    private fun launchFilePicker() {
        try {
            // Accepts any audio or video MIME type. If no activity handles the open-document
            // intent, launch throws ActivityNotFoundException and the view model reports it
            // instead.
            launcher.launch(arrayOf("audio/*", "video/*"))
        } catch (e: ActivityNotFoundException) {
            viewModel.showFileChooserNotFound()
        }
    }

    private fun addFilterFragment() {
        // The child reads the current query under "lastSearchQuery"; a null query is stored as
        // null.
        val fragment = LibrarySearchFragment().apply {
            arguments = Bundle().apply {
                putString("lastSearchQuery", viewModel.getSearchQuery().value)
            }
        }
        // Only called when there is no saved state, because after recreation the child fragment
        // manager restores the existing child, and adding it again would duplicate it.
        childFragmentManager.beginTransaction().add(ViewIds.container, fragment).commit()
    }

    private fun observeFilterDescription(savedInstanceState: Bundle?) {
        viewModel.getFilterStateLive().observe(viewLifecycleOwner) { filterState ->
            val filterString = buildString {
                append(getString(StringResources.filterDescriptionPrefix))
                if (filterState.isAudio == true) append(" ${getString(StringResources.filterDescriptionAudio)}")
                if (filterState.isVideo == true) append(" ${getString(StringResources.filterDescriptionVideo)}")
                if (filterState.isWithVisualization == true) append(" ${getString(StringResources.filterDescriptionImage)}")
                if (filterState.isLossless == true) append(" ${getString(StringResources.filterDescriptionLossless)}")
                if (filterState.isFavorite == true) append(" ${getString(StringResources.filterDescriptionFavorites)}")
            }
            binding.secondaryButton.contentDescription = filterString
        }

        // Runs only on recreation; a missing or null entry leaves the view model's filter
        // untouched.
        savedInstanceState
            ?.getParcelable<FilterState>(FilterInstanceStateKey)
            ?.let { viewModel.applyFilter(it) }
    }

    override fun bindViewModel(binding: TooltipBinding, viewModel: LibraryViewModel) {
        binding.setViewModel(viewModel)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current filter, possibly null, under the key that observeFilterDescription
        // reads back.
        outState.putParcelable(FilterInstanceStateKey, viewModel.getFilterStateLive().value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) addFilterFragment()
        setupImportButton()
        setupSelectAllButton()

        observeSideEffects()
        observeSelectionCount()
        observeFilterDescription(savedInstanceState)
    }

    override fun createViewModel(): LibraryViewModel {
        // The view model is shared with the parent fragment
        val storeOwner = { parentFragment as ViewModelStoreOwner }
        return KoinJavaComponent.getKoin().getViewModel(
            null,
            { ViewModelOwner.from(storeOwner()) },
            LibraryViewModel::class,
            null
        ) as LibraryViewModel
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TooltipBinding {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        return TooltipBinding.inflate(inflater, container, false)
    }

    companion object {
        private const val FilterInstanceStateKey = "LibraryHeaderFragment&CurrentSelectedFilters"
    }
}

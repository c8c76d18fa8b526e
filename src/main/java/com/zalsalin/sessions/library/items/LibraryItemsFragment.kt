package com.zalsalin.sessions.library.items

import app.accessibility.announceForAccessibility
import app.accessibility.isAccessibilityEnabled
import app.library.analytics.LibraryAnalytics
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.LibraryItemsRecyclerView
import com.zalsalin.sessions.common.dialog.DeleteTrackDialogConfig
import com.zalsalin.sessions.library.internal.TrackActionDialogConfig
import app.library.container.ItemListState
import app.library.container.LibraryViewModel
import app.ui.binding3.LibraryItemsBinding
import app.fragment.BindingFragment
import app.fragment.StringResources
import app.audio.model.Track
import app.navigation2.Navigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.context.GlobalContext
import items.recycler.Click
import items.recycler.DeleteClick
import items.recycler.FavoriteClick
import items.recycler.LongClick
import items.recycler.LosslessClick
import items.recycler.OpenClick
import items.recycler.RenameClick
import app.share.model.LaunchSource
import items.recycler.SelectClick
import items.recycler.ShareClick
import items.recycler.SoundMarkClick
import items.recycler.SpaceItemDecoration
import items.recycler.SwipeStateChanged
import items.recycler.TrackAdapter
import app.resource.DimenIds
import app.util.StringResolver
import app.selection.SelectionState
import app.themes.EasterEggThemes
import app.themes.getThemeIcon

/**
 * Presents a list of items. Displays actions for each item
 */
class LibraryItemsFragment : BindingFragment<LibraryViewModel, LibraryItemsBinding>() {
    private val hostService by inject<StringResolver>()
    private val trackActionHelper by inject<LibraryAnalytics>()
    private val preferences by inject<EasterEggThemes>()
    private val dialogManager by inject<Navigator>()

    private val adapter: TrackAdapter by lazy {
        TrackAdapter(hostService, preferences.getThemeIcon(true), preferences.getThemeIcon(false))
    }
    private var selectedTrack: Track? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            when (newState) {
                // Any drag or fling closes open swipe menus; reaching idle changes nothing.
                RecyclerView.SCROLL_STATE_IDLE -> {}
                else -> adapter.closeAllSwipes()
            }
        }
    }

    private inner class ItemsLayoutManager(context: Context) : LinearLayoutManager(
        context,
        VERTICAL, false
    ) {

        override fun onLayoutCompleted(state: RecyclerView.State?) {
            super.onLayoutCompleted(state)
            // An empty layout leaves the scroll-to-top request pending, so it still applies once
            // items arrive. A null state still resets it.
            if (null != state && state.itemCount == 0) {
                return
            }

            viewModel.resetScrollToTop()
        }
    }

    override fun createViewModel(): LibraryViewModel {
        // The view model is shared with the parent fragment
        val storeOwner = { parentFragment as ViewModelStoreOwner }
        return GlobalContext.get().getViewModel(
            qualifier = null,
            owner = { ViewModelOwner.from(storeOwner()) },
            clazz = LibraryViewModel::class,
            parameters = null
        )
    }

    private fun onTrackActionRequested(track: Track) {
        clearFocusIfNeeded()

        // With accessibility on, track actions come from a dialog instead of swipes, so the track
        // is kept until a choice is made.
        if (requireContext().isAccessibilityEnabled()) {
            selectedTrack = track
            showTrackActionDialog(track.isFavorite)
        } else {
            viewModel.onTrackLongClick()
        }
    }

    private fun showSelectionToast(track: Track) {
        // With no selection state, nothing is announced and onMultiSelectClick is not called.
        val state = viewModel.getTrackSelectionState(track.trackId) ?: return
        val text = if (state == SelectionState.SELECTED) {
            StringResources.trackSelectedAnnouncement
        } else {
            StringResources.trackDeselectedAnnouncement
        }
        requireContext().announceForAccessibility(text)
        viewModel.onMultiSelectClick()
    }

    private fun observeTrackNames() = with(viewModel) {
        // Each event is handled once, so a recreated view does not show the dialog again.
        getDeleteTracksTitlesLive().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { trackNames ->
                val titleFormat = if (trackNames.size == 1) {
                    // One name fills the "%@" placeholder; otherwise the count is the format
                    // argument, e.g. 3 tracks gives getString(deleteTracksTitle, 3).
                    getString(StringResources.deleteTrackTitle).replace("%@", trackNames.first())
                } else {
                    getString(StringResources.deleteTracksTitle, trackNames.size)
                }

                showDeleteDialog(titleFormat)
            }
        }
    }

    private fun observeExportDone() = with(viewModel) {
        getDeleteDoneEvents().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                announceAccessibility()
            }
        }
    }

    private fun announceAccessibility() {
        val text = getString(StringResources.deleteDoneAnnouncement)
        binding.itemsRecyclerView.announceForAccessibility(text)
    }

    private fun setupRecyclerView(): LibraryItemsRecyclerView = binding.itemsRecyclerView.apply {
        // One a view: the list's view is made again when the library comes back from the back stack.
        layoutManager = ItemsLayoutManager(requireContext())
        (itemAnimator as? SimpleItemAnimator)?.let {
            it.supportsChangeAnimations = false
        }
        // With no animator, item changes are applied without change or move animations.
        itemAnimator = null
        layoutTransition = null
        addItemDecoration(createItemDecoration())
        addOnScrollListener(scrollListener)
    }

    private fun createItemDecoration(): SpaceItemDecoration {
        val space = resources.getDimensionPixelSize(DimenIds.itemSpace)
        return SpaceItemDecoration(
            space,
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        )
    }

    private fun setupAdapter() = adapter.run {
        actionCallback = { item ->
            viewModel.setCurrentTrack(item.track)

            when (item) {
                is Click -> viewModel.onTrackSelectAnimated(
                    item.animationLocation,
                    item.soundmarkSize
                )
                is SoundMarkClick -> viewModel.onTrackClickAnimated(
                    item.animationLocation,
                    item.soundmarkSize
                )
                is LosslessClick -> viewModel.showTrackMenu(
                    item.positionX, item.positionY, item.losslessButtonTopY, item.screenHeight
                )
                is FavoriteClick -> viewModel.toggleFavoriteSelected()
                is OpenClick -> viewModel.openTrack()
                is LongClick -> onTrackActionRequested(item.track)
                is ShareClick -> viewModel.startTrackSharing()
                is DeleteClick -> viewModel.onDeleteTrackClicked(getString(StringResources.deleteTrackTitle))
                is SelectClick -> showSelectionToast(item.track)
                is SwipeStateChanged -> clearFocusIfNeeded()
                is RenameClick -> showRenameDialog(item.track)
            }
            // Focus is cleared after every action, even ones that already cleared it.
            clearFocusIfNeeded()
        }

        binding.itemsRecyclerView.adapter = this
        binding.itemsRecyclerView.setOnTouchListener { _, _ ->
            clearFocusIfNeeded()
            // Returning false lets the RecyclerView still handle the touch.
            false
        }
    }

    private fun showTrackActionDialog(isTrackFavorite: Boolean) {
        // The fifth entry reflects the track's current favorite state.
        val favoriteAction = if (isTrackFavorite) {
            getString(StringResources.removeFromFavoritesAction)
        } else {
            getString(StringResources.addToFavoritesAction)
        }

        val items = listOf(
            getString(StringResources.trackActionFirst),
            getString(StringResources.trackActionSecond),
            getString(StringResources.trackActionThird),
            getString(StringResources.trackActionFourth),
            favoriteAction
        )

        dialogManager.showAlertDialog(TrackActionDialogConfig(items))
    }

    /** The screen stays dimmed under the rename dialog until it answers (see MainFragment). */
    private fun showRenameDialog(track: Track) {
        viewModel.setDimmed(true)
        dialogManager.showRenameDialog(track.trackId, track.title, track.tags, track.thumbnailPath.orEmpty(), LaunchSource.LIBRARY)
    }

    private fun showDeleteDialog(title: String) {
        trackActionHelper.trackBatchDeleteConfirmationShown()
        dialogManager.showAlertDialog(DeleteTrackDialogConfig(title))
    }

    override fun onDestroyView() {
        val activity = activity
        // The list position is saved only when the activity is recreated for a configuration
        // change. restoreScrollPosition consumes it after the next data update.
        if (activity?.isChangingConfigurations == true) {
            viewModel.restoreState(binding.itemsRecyclerView.layoutManager?.onSaveInstanceState())
        }

        // The lazily created adapter lives as long as the fragment, so its callback and the
        // RecyclerView link are dropped with the view.
        adapter.actionCallback = null
        binding.itemsRecyclerView.adapter = null
        binding.itemsRecyclerView.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LibraryItemsBinding {
        return LibraryItemsBinding.inflate(inflater, container, false)
    }

    override fun bindViewModel(binding: LibraryItemsBinding, viewModel: LibraryViewModel) {
        viewModel.getUiStateLive().observe(viewLifecycleOwner) { list ->
            binding.entry = list
            if (list is ItemListState.Data) {
                // Open swipes are closed before new data is applied, so no row stays swiped open
                // across a list change.
                adapter.closeAllSwipes()
                // Scroll restore runs in the completion callback, so the position is applied to
                // the new items rather than the old ones.
                adapter.submitList(list.itemModels) {
                    restoreScrollPosition(binding, list, viewModel)
                }
            }
        }
    }

    private fun restoreScrollPosition(
        binding: LibraryItemsBinding,
        list: ItemListState,
        viewModel: LibraryViewModel,
    ) = binding.itemsRecyclerView.run {
        // Scroll to top only if allowed and RecyclerView is not being interacted with
        if (list.shouldScrollToTop && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            scrollToPosition(0)
        } else {
            viewModel.consumePendingState()?.let { recyclerState ->
                layoutManager?.onRestoreInstanceState(recyclerState)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout manager, decoration and scroll listener are in place before the adapter is
        // attached.
        setupRecyclerView()
        setupAdapter()
        observeTrackNames()
        observeExportDone()
    }
}

/*
 * Backs the library screen: it runs a track search from the saved query and filter flags, turns
 * each result into an ItemListState, and publishes that state to the UI through LiveData. Two
 * lists of items are kept in that state: one in the current search order, and a merged one that
 * keeps earlier items so their selection state survives narrower searches. Selection, delete,
 * favourite and share actions read uiState and the current track, then write a new state or open a
 * dialog through the navigator. Any action that uses the current track needs setCurrentTrack to
 * have been called first. Export limits and the export-in-progress checks come from remote config
 * and the export progress store.
 */
package app.library.container

import android.app.Application
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.analytics3.AnalyticsTrace
import fensalio.FensaLio
import app.audio.model.Track
import tooltip.PointerPosition
import tooltip.TooltipAlignment
import tooltip.TooltipConfig
import app.base.BaseViewModel
import app.common.R
import event.Event
import app.events2.RefreshSignal
import app.library.LibraryItemModel
import app.library.analytics.LibraryAnalytics
import app.library.filter.FilterPrefs
import app.library.filter.FilterState
import app.logging.Logger
import app.navigation2.Navigator
import app.performance.PerformanceTracker
import app.performance.TraceStrategy
import app.remoteconfig.RemoteConfigSource
import app.rx.AppRxSchedulers
import app.selection.SelectionState
import app.share.model.LaunchSource
import app.share.model.OpenTarget
import app.storage.DataStore
import app.storage2.debounce2
import app.storage3.TrackStorage
import app.track.dao.ConfigPrefs
import app.track.dao.TooltipPrefs
import com.zalsalin.sessions.common.dialog.DeleteTrackDialogConfig
import com.zalsalin.sessions.common.dialog.DeleteTrackExportingDialogConfig
import com.zalsalin.sessions.common.dialog.DeleteTracksExportingDialogConfig
import com.zalsalin.sessions.common.dialog.ExportProgressInAppDialogConfig
import com.zalsalin.sessions.common.dialog.ExportProgressInAppDialogForImportConfig
import com.zalsalin.sessions.common.dialog.FileChooserNotFoundDialogConfig
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig
import com.zalsalin.sessions.library.dialog.ExportMaxTracksNumberDialogConfig
import com.zalsalin.sessions.library.dialog.ExportMaxTracksSizeDialogConfig
import com.google.firebase.perf.FirebasePerformance
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlin.properties.Delegates

/**
 * Search subscriptions go in disposables2, which is cleared before each new search, so only one
 * query feeds uiState at a time. Delete, favourite and selection work goes in the inherited
 * disposables.
 */
class LibraryViewModel(
    private val application: Application,
    internal val navigator: Navigator,
    private val repository: TrackActions,
    private val appRxSchedulers: AppRxSchedulers,
    private val analyticsDao: FensaLio,
    private val analytics: LibraryAnalytics,
    private val configDao: ConfigPrefs,
    private val tooltipConfigDao: TooltipPrefs,
    private val firebasePerformance: FirebasePerformance,
    private val performanceTracker: PerformanceTracker,
    private val importingFinishedState: RefreshSignal,
    private val exportProgressManager: DataStore,
    private val remoteConfig: RemoteConfigSource,
    private val filesManager: TrackStorage,
) : BaseViewModel(application) {

    private val disposables2 = CompositeDisposable()

    /**
     * Held until it is read once through consumePendingState.
     */
    private var pendingState: Parcelable? = null

    /**
     * Both channels use the default rendezvous capacity, so send suspends until a collector takes
     * the event. receiveAsFlow hands each event to only one collector.
     */
    private val importEvents = Channel<Unit>()
    private val importEventsFlow = importEvents.receiveAsFlow()
    private val shareEvents = Channel<Unit>()
    private val shareEventsFlow = shareEvents.receiveAsFlow()

    /**
     * isMultiSelecting is true once any merged item is SELECTED or NOT_SELECTED, that is, once
     * items have been made selectable. distinctUntilChanged keeps a state repost from re-notifying
     * observers.
     */
    private val uiState = MutableLiveData<ItemListState>()
    private val isMultiSelecting: LiveData<Boolean> = uiState
        .map { state -> state.selectedItemModels.any { it.state != SelectionState.NOT_SELECTABLE } }
        .distinctUntilChanged()
    /**
     * Select-all is offered only while results are shown (Data), never during Loading or Empty.
     */
    private val canSelectAll: LiveData<Boolean> = uiState
        .map { it is ItemListState.Data }
        .distinctUntilChanged()
    private val isSelectionMode: LiveData<Boolean> = uiState.map { it.isSelectionValid }

    /**
     * filterState holds the applied filter, seeded from the saved prefs. pendingFilter is the
     * draft edited on the filter screen, and it only becomes the applied filter through
     * applyFilter.
     */
    private val filterState = MutableLiveData(createDefaultFilter())
    private val pendingFilter = MutableLiveData(FilterState())
    private val isDimmed = MutableLiveData(false)
    private val isFilterActive = MutableLiveData(isFilterApplied())
    private val searchQuery = MutableStateFlow("")
    /**
     * Collects searchQuery for the view model's lifetime and publishes whether the query is
     * non-empty, so it tracks every write to searchQuery, including the one made in init.
     */
    private val hasSearchQuery: LiveData<Boolean> = MutableLiveData<Boolean>().also { searchCheck ->
        launch {
            getSearchQuery().collect { searchCheck.postValue(it.isNotEmpty()) }
        }
    }

    /**
     * No replay and no buffer, so an emit made while nothing collects is dropped, and an emit
     * waits for the collectors that are active.
     */
    internal val refreshTrigger = MutableSharedFlow<Unit>()
    private val refreshTriggerFlow = refreshTrigger.asSharedFlow()

    private val deleteTracksTitles = MutableLiveData<Event<List<String>>>()

    /**
     * Read by buildUiState for the next posted Data state. Set true when a new search starts and
     * false after the first result of that search is posted, so only that first result asks the
     * list to scroll.
     */
    private var shouldScrollToTop = true
    /**
     * The JVM name keeps the generated setter from clashing with the explicit
     * setCurrentTrack(Track) function. Delegates.notNull throws IllegalStateException if this is
     * read before it is assigned.
     */
    @set:JvmName("storeCurrentTrack")
    private var currentTrack: Track by Delegates.notNull()
    private val deleteDoneEvent = MutableLiveData<Event<Unit>>()

    /**
     * The order of these steps matters. The reset has to run before FilterPrefs is read below, and
     * searchQuery has to hold the saved query before applyFilterFlags, because that search reads
     * searchQuery.value.
     */
    init {
        // filterState was already built from the saved filter before this block ran, so the reset
        // reaches it only through the postValue inside resetLibraryFilters.
        if (configDao.isResetLibraryFilter()) {
            resetLibraryFilters()
            configDao.setResetLibraryFilter(false)
        }

        uiState.postValue(ItemListState.Loading())
        searchQuery.value = configDao.getLastSearchQuery()

        FilterPrefs.libraryFilter.let { savedFilter ->
            applyFilterFlags(
                isFavorite = savedFilter.isFavorite,
                isLossless = savedFilter.isLossless,
                isAudio = savedFilter.isAudio,
                isVideo = savedFilter.isVideo,
                isWithVisualization = savedFilter.isWithVisualization,
                isWithHashtags = savedFilter.isWithHashtags,
            )
        }
        observeImportingFinished()
    }

    fun setFirstLaunchDone() {
        configDao.setLibraryButtonBeacon(false)
    }

    /**
     * A null query means the search field was closed. It compares equal to an empty query, so
     * closing an already empty search returns early. Both branches rerun the search with the
     * applied (not the pending) filter flags, and the query is saved for the next launch.
     */
    fun onSearchQueryChanged(query: String?) {
        val currentQuery = query ?: ""
        if (currentQuery == searchQuery.value) return

        val currentFilter = filterState.value

        if (query == null) {
            searchActive.postValue(false)
            searchQuery.value = ""
            applyFilterFlags(
                isFavorite = currentFilter?.isFavorite,
                isLossless = currentFilter?.isLossless,
                isAudio = currentFilter?.isAudio,
                isVideo = currentFilter?.isVideo,
                isWithVisualization = currentFilter?.isWithVisualization,
                isWithHashtags = currentFilter?.isWithHashtags,
            )
        } else {
            searchActive.postValue(true)
            searchQuery.value = query
            applyFilterFlags(
                isFavorite = currentFilter?.isFavorite,
                isLossless = currentFilter?.isLossless,
                isAudio = currentFilter?.isAudio,
                isVideo = currentFilter?.isVideo,
                isWithVisualization = currentFilter?.isWithVisualization,
                isWithHashtags = currentFilter?.isWithHashtags,
            )
        }
        configDao.setLastSearchQuery(query ?: "")
    }

    fun showTooltipAt(positionX: Int, positionY: Int) {
        navigator.showBanner(
            TooltipConfig(
                pointPositionX = positionX,
                pointPositionY = positionY,
                alignment = TooltipAlignment.BOTTOM,
                pointerPosition = PointerPosition.LEFT,
                titleRes = R.string.bulk_export_hint_title,
                contentMessageId = R.string.bulk_export_hint_message,
                iconRes = R.drawable.bulk_export_hint_icon,
            )
        )
    }

    fun openImportProgressDialog() {
        navigator.showAlertDialog(ExportProgressInAppDialogForImportConfig)
    }

    fun setDimmed(shouldDim: Boolean) {
        isDimmed.postValue(shouldDim)
    }

    fun setCurrentTrack(track: Track) {
        currentTrack = track
    }

    /**
     * Reposts the current Data state with the stored scroll flag and libraryItemsLoaded set.
     * Nothing happens in the Loading or Empty state.
     */
    fun resetScrollToTop() {
        val current = uiState.value as? ItemListState.Data ?: return
        uiState.postValue(
            current.copy(
                shouldScrollToTop = shouldScrollToTop,
                libraryItemsLoaded = true
            )
        )
    }

    fun getShareEventsFlow(): Flow<Unit> = shareEventsFlow

    fun getImportEventsFlow(): Flow<Unit> = importEventsFlow

    fun getFilterState(): LiveData<FilterState> = pendingFilter

    fun getDeleteDoneEvents(): LiveData<Event<Unit>> = deleteDoneEvent

    fun getUiStateLive(): LiveData<ItemListState> = uiState

    fun getSelectionModeLive(): LiveData<Boolean> = isMultiSelecting

    /**
     * Clears both the persisted filter and the in-memory applied and draft filters, so every
     * reader sees no filter.
     */
    private fun resetLibraryFilters() {
        FilterPrefs.libraryFilter = FilterState()
        filterState.postValue(FilterState())
        pendingFilter.postValue(FilterState())
        isFilterActive.postValue(false)
    }

    fun showFileChooserNotFound() {
        navigator.showAlertDialog(FileChooserNotFoundDialogConfig)
    }

    /**
     * The import is handed to the navigator only for a non-empty list. A null or empty list is
     * just logged.
     */
    fun importFiles(uris: List<Uri>?) {
        if (!uris.isNullOrEmpty()) {
            navigator.importTracks(uris, OpenTarget.LIBRARY)
        } else {
            Logger.w("List of import files uris is null or empty.")
        }
    }

    /**
     * A track counts as exporting while its id is one of the export progress store's keys.
     */
    private fun isTrackBeingExported(currentTrackId: String): Boolean {
        val tracksIds = exportProgressManager.keys()
        return tracksIds.contains(currentTrackId)
    }

    suspend fun isExportInProgress(): Boolean {
        return exportProgressManager.load() != null
    }

    /**
     * getFilterState returns the draft (pendingFilter), so this applies the user's edits. The !!
     * relies on pendingFilter never having been posted null.
     */
    fun onApplyFilterClicked() {
        applyFilter(getFilterState().value!!)
        closeFilter()
    }

    fun closeFilter() {
        navigator.closeFilter()
    }

    /**
     * Copies the applied filter into the draft, so the filter screen opens showing the filters
     * currently in effect.
     */
    fun onFilterIconClicked() {
        pendingFilter.postValue(getFilterStateLive().value)
        launch { refreshTrigger.emit(Unit) }
        navigator.openCompose()
    }

    /**
     * The screen is dimmed before the share screen opens, and setDimmed(false) has to be called
     * elsewhere to undo it.
     */
    fun shareCurrentTrack() {
        forEachCurrentTrack { track: Track ->
            analytics.trackShareClicked()
            setDimmed(true)
            navigator.openShareTrack(
                track.trackId,
                track.title,
                track.inputAudioPath,
                track.isVideo,
                LaunchSource.LIBRARY
            )
        }
    }

    /**
     * Demo tracks are never shared. For example, with three tracks selected and one of them a
     * demo, the two other ids go to shareTracks. If only demo tracks are selected, a share event
     * is sent instead, so the UI can react.
     */
    fun onShareSelectedTracks() {
        launch { refreshTrigger.emit(Unit) }

        val state = uiState.value ?: return
        val selectedTracks = state.selectedItemModels
            .filter { it.state == SelectionState.SELECTED }
            .takeIf { it.isNotEmpty() } ?: return

        if (selectedTracks.any { !it.track.hasDemoTrackIdentifier() }) {
            val filteredTracks = selectedTracks.filterNot { it.track.hasDemoTrackIdentifier() }
            if (filteredTracks.isNotEmpty()) {
                val trackIds = ArrayList(filteredTracks.map { it.track.trackId })
                shareTracks(trackIds)
            }
        } else {
            // Only demo tracks are selected, nothing can be shared
            launch {
                shareEvents.send(Unit)
            }
        }
    }

    fun onBackPressed() {
        navigateBack()
    }

    fun onUpClicked() {
        navigateBack()
    }

    /**
     * Returns the saved state once and then forgets it, so a second call returns null.
     */
    fun consumePendingState(): Parcelable? {
        val state = pendingState
        pendingState = null
        return state
    }

    fun restoreState(state: Parcelable?) {
        pendingState = state
    }

    fun logScreenView() {
        analytics.openLibrary()
    }

    /**
     * A finished import sets the scroll-to-top flag and reposts the list, so it jumps to the top.
     * Errors from the signal are ignored.
     */
    private fun observeImportingFinished() {
        val importingDisposable = importingFinishedState.observe()
            .observeOn(appRxSchedulers.main)
            .subscribe(
                { updateScrollToTop(true) },
                {},
            )
        disposables.add(importingDisposable)
    }

    /**
     * Differs from onTrackSelectAnimated only in the last flag passed to openTrackPlayer (true
     * here).
     */
    fun onTrackClickAnimated(animationLocation: IntArray, screenWidth: Int) {
        forEachCurrentTrack { clickedTrack: Track ->
            navigator.openTrackPlayer(
                clickedTrack, animationLocation, screenWidth,
                true
            )
        }
    }

    /** Opens the current track in the player, without the tap animation or autoplay. */
    fun openTrack() = onTrackSelectAnimated(IntArray(2), 0)

    fun onHomeClicked() {
        navigateBack()
    }

    /**
     * The trace is fetched or created with both Firebase and logging strategies, and it is started
     * and tagged with its source before navigation begins.
     */
    fun openSettings() {
        val trace = performanceTracker.getOrCreateTrace(
            AnalyticsTrace.OPEN_SETTINGS_SCREEN,
            setOf(TraceStrategy.FirebaseStrategy(firebasePerformance), TraceStrategy.LoggingStrategy())
        )
        trace.start()
        trace.putAttribute("source", "Library")
        navigator.openSettings()
    }

    fun onTrackSelectAnimated(animationLocation: IntArray, screenWidth: Int) {
        forEachCurrentTrack { clickedTrack: Track ->
            navigator.openTrackPlayer(
                clickedTrack,
                animationLocation,
                screenWidth,
                false
            )
        }
    }

    /**
     * Flips the current track between SELECTED and NOT_SELECTED in both lists. A NOT_SELECTABLE
     * item stays as it is, so a tap before selection mode has no effect on state.
     */
    fun onMultiSelectClick() {
        updateTrackState(
            errorMessage = "Handling multi select click failed",
            updatedListProvider = { currentSelected, _ ->
                updateScrollToTop(false)
                currentSelected.map { item ->
                    if (item.track.trackId == currentTrack.trackId) {
                        updateScrollToTop(false)
                        item.copy(state = toggleSelectionState(item))
                    } else {
                        item
                    }
                }
            },
            updatedSelectedListProvider = {
                map { currentItem ->
                    if (currentItem.track.trackId == currentTrack.trackId) {
                        currentItem.copy(state = toggleSelectionState(currentItem))
                    } else {
                        currentItem
                    }
                }
            }
        )
    }

    /**
     * Starts a selection from a long press: the pressed track becomes SELECTED and every other
     * item becomes NOT_SELECTED, which also makes the other items selectable.
     */
    fun onTrackLongClick() {
        updateTrackState(
            errorMessage = "Handling track long click failed",
            updatedListProvider = { currentSelected, _ ->
                updateScrollToTop(false)
                currentSelected.map { item ->
                    item.copy(
                        state = if (item.track.trackId == currentTrack.trackId) {
                            SelectionState.SELECTED
                        } else {
                            SelectionState.NOT_SELECTED
                        }
                    )
                }
            },
            updatedSelectedListProvider = {
                map { currentItem ->
                    currentItem.copy(
                        state = if (currentItem.track.trackId == currentTrack.trackId) {
                            SelectionState.SELECTED
                        } else {
                            SelectionState.NOT_SELECTED
                        }
                    )
                }
            }
        )
    }

    /**
     * Looks the id up in the current search list, so a track hidden by the search, or any state
     * before the first result, gives null.
     */
    fun getTrackSelectionState(trackId: String): SelectionState? {
        val state = uiState.value
        return state?.itemModels?.find { it.track.trackId == trackId }?.state
    }

    private fun deselectAllTracks() {
        updateTrackState(
            errorMessage = "Handling deselecting all tracks failed",
            updatedListProvider = { currentSelected, _ ->
                currentSelected.map { item ->
                    item.copy(state = SelectionState.NOT_SELECTED)
                }
            },
            updatedSelectedListProvider = {
                map { item ->
                    item.copy(state = SelectionState.NOT_SELECTED)
                }
            }
        )
    }

    private fun selectAllTracks() {
        updateTrackState(
            errorMessage = "Handling selecting all tracks failed",
            updatedListProvider = { currentSelected, _ ->
                currentSelected.map { item ->
                    item.copy(state = SelectionState.SELECTED)
                }
            },
            updatedSelectedListProvider = {
                map { currentItem ->
                    currentItem.copy(state = SelectionState.SELECTED)
                }
            }
        )
    }

    /**
     * Acts as a toggle. When isSelectionValid is true everything is deselected, otherwise
     * everything is selected.
     */
    fun onSelectAllClicked() {
        if (uiState.value?.isSelectionValid == true) {
            deselectAllTracks()
        } else {
            selectAllTracks()
        }
    }

    fun getRefreshTrigger(): SharedFlow<Unit> {
        return refreshTriggerFlow
    }

    /**
     * Each of these setters edits only the draft filter. A false value is stored as null, never as
     * false, so only checked options carry a value.
     */
    fun setFavoriteFilter(isFavorite: Boolean) {
        val currentFilter = pendingFilter.value!!
        pendingFilter.postValue(
            currentFilter.copy(
                isFavorite = if (isFavorite) true else null,
            )
        )
    }

    fun setLosslessFilter(isLossless: Boolean) {
        val currentFilter = pendingFilter.value!!
        pendingFilter.postValue(
            currentFilter.copy(
                isLossless = if (isLossless) true else null,
            )
        )
    }

    fun setVisualizationFilter(isWithVisualization: Boolean) {
        val currentFilter = pendingFilter.value!!
        pendingFilter.postValue(
            currentFilter.copy(
                isWithVisualization = if (isWithVisualization) true else null,
            )
        )
    }

    fun setVideoFilter(isVideo: Boolean) {
        val currentFilter = pendingFilter.value!!
        pendingFilter.postValue(
            currentFilter.copy(
                isVideo = if (isVideo) true else null,
            )
        )
    }

    fun setAudioFilter(isAudio: Boolean) {
        val currentFilter = pendingFilter.value!!
        pendingFilter.postValue(
            currentFilter.copy(
                isAudio = if (isAudio) true else null,
            )
        )
    }

    fun setHashtagsFilter(isHashtags: Boolean) {
        val currentFilter = pendingFilter.value!!
        pendingFilter.postValue(
            currentFilter.copy(
                isWithHashtags = if (isHashtags) true else null,
            )
        )
    }

    /**
     * An empty saved filter is swapped for a fresh FilterState(). Otherwise the saved one is used
     * as it is.
     */
    private fun createDefaultFilter(): FilterState {
        val initialFilterState = FilterPrefs.libraryFilter
        return if (initialFilterState.isEmpty()) FilterState() else initialFilterState
    }

    fun clearFilter() {
        pendingFilter.postValue(FilterState())
    }

    /**
     * Does nothing when the new filter equals the applied one. Otherwise it reruns the search,
     * persists the filter and publishes it as applied.
     */
    fun applyFilter(libraryFilter: FilterState) {
        val currentFilter = getFilterStateLive().value
        if (currentFilter != null && libraryFilter == currentFilter) {
            return
        }
        analytics.trackFilterChange(libraryFilter)
        isFilterActive.postValue(!libraryFilter.isEmpty())
        disposables2.clear()
        shouldScrollToTop = true
        applyFilterFlags(
            isFavorite = libraryFilter.isFavorite,
            isLossless = libraryFilter.isLossless,
            isAudio = libraryFilter.isAudio,
            isVideo = libraryFilter.isVideo,
            isWithVisualization = libraryFilter.isWithVisualization,
            isWithHashtags = libraryFilter.isWithHashtags,
        )
        FilterPrefs.libraryFilter = libraryFilter
        filterState.postValue(libraryFilter)
    }

    /**
     * Bulk export is on only when its remote flag is set and the kill switch is off.
     */
    fun isBulkExportEnabled(): Boolean {
        val bulkExportEnabled = remoteConfig.getBoolean("bulk_export_enabled")
        val killSwitch = remoteConfig.getBoolean("bulk_export_kill_switch")

        return bulkExportEnabled && !killSwitch
    }

    /**
     * The hint shows once. dismissHint marks it presented, and it also needs a loaded, non-empty
     * list and bulk export enabled.
     */
    fun canShowBulkExportHint(): Boolean {
        if (tooltipConfigDao.isBulkExportTooltipPresented()) {
            return false
        }
        val state = uiState.value ?: return false
        return state.itemModels.isNotEmpty() && isBulkExportEnabled()
    }

    fun dismissHint() {
        tooltipConfigDao.setBulkExportTooltipPresented(true)
    }

    /**
     * Both limits are read from remote config on every call. shareTracks compares the size limit
     * against a value in gigabytes.
     */
    fun getMaxExportTracks(): Long {
        return remoteConfig.getValue("bulk_export_maximum_tracks", Long::class)
    }

    fun getMaxExportSize(): Long {
        return remoteConfig.getValue("bulk_export_maximum_size", Long::class)
    }

    /**
     * Sizes are summed in megabytes and converted only once, so the truncation in roundMb happens
     * a single time. For example, three 400 MB tracks give 1200 MB, which becomes 1.1 GB.
     */
    private fun getSelectedSizeGb(): Double {
        val state = uiState.value ?: return 0.0
        val selectedTracks = state.selectedItemModels
            .filter { it.state == SelectionState.SELECTED && !it.track.hasDemoTrackIdentifier() }
        if (selectedTracks.isEmpty()) return 0.0
        val totalSizeMb = selectedTracks.sumOf { getTrackSizeMb(it.track) }
        return roundMb(totalSizeMb)
    }

    /**
     * The tracks to delete are checked against the export store first. If any is being exported, a
     * dialog is shown instead. Otherwise the selected titles are posted for the confirmation UI.
     */
    fun onDeleteSelectedTracks() {
        launch {
            refreshTrigger.emit(Unit)
        }
        val currentState = uiState.value ?: return
        val selectedTracks = currentState.selectedItemModels
            .filter { it.state == SelectionState.SELECTED && !it.track.hasDemoTrackIdentifier() }
            .takeIf { it.isNotEmpty() } ?: return

        val exportingTracksIds = exportProgressManager.keys()
        if (selectedTracks.any { exportingTracksIds.contains(it.track.trackId) }) {
            navigator.showAlertDialog(DeleteTracksExportingDialogConfig)
            return
        }
        deleteTracksTitles.postValue(Event(selectedTracks.map { it.track.title }))
    }

    /**
     * isMultiSelecting decides which delete runs: selection mode deletes the selection, otherwise
     * the current track is deleted.
     */
    fun onDeleteConfirmed() {
        if (isMultiSelecting.value == true) {
            deleteSelectedTracks()
        } else {
            onDeleteSingleTrack()
        }
    }

    private fun deleteSelectedTracks() {
        val currentState = uiState.value ?: return
        val selectedTracks = currentState.selectedItemModels

        // A set removes duplicate ids, and demo tracks are left out, the same way the confirmation
        // step leaves them out.
        val idsToRemove = selectedTracks
            .filter { it.state == SelectionState.SELECTED && !it.track.hasDemoTrackIdentifier() }
            .map { it.track.trackId }
            .toSet()

        if (idsToRemove.isEmpty()) return

        val disposable = repository.deleteTracks(idsToRemove.toList())
            .observeOn(appRxSchedulers.main)
            .subscribe(
                { onMultipleTracksRemoved(idsToRemove) },
                { throwable: Throwable ->
                    analytics.reportBatchDelete(false, idsToRemove.size)
                    Logger.e(throwable, "Error when removing multiple tracks")
                }
            )
        disposables.add(disposable)
    }

    /**
     * Removes the deleted ids from both lists right away, so the screen updates without waiting
     * for the search to emit again. The done event fires even when the state is null.
     */
    private fun onMultipleTracksRemoved(ids: Set<String>) {
        analytics.reportBatchDelete(true, ids.size)

        Logger.d("Successfully removed multiple tracks: $ids")

        uiState.value?.let { currentState ->
            val selectedModels = currentState.selectedItemModels.filter { !ids.contains(it.track.trackId) }
            val itemModels = currentState.itemModels.filter { !ids.contains(it.track.trackId) }
            val newState = when (currentState) {
                is ItemListState.Empty -> currentState.copy(
                    itemModels = itemModels,
                    selectedItemModels = selectedModels,
                )
                is ItemListState.Data -> currentState.copy(
                    itemModels = itemModels,
                    selectedItemModels = selectedModels,
                )
                is ItemListState.Loading -> currentState
            }
            uiState.postValue(newState)
        }
        deleteDoneEvent.postValue(Event(Unit))
    }

    /**
     * Runs at most once, for the current track. Errors are ignored, so a failed delete leaves the
     * list unchanged and posts no done event.
     */
    private fun onDeleteSingleTrack() {
        forEachCurrentTrack { track: Track ->
            val trackId = track.trackId
            val deleteDisposable = repository.deleteTrack(trackId)
                .subscribeOn(appRxSchedulers.io)
                .observeOn(appRxSchedulers.main)
                .subscribe(
                    { removeTrackFromState(trackId) },
                    {}
                )
            disposables.add(deleteDisposable)
        }
    }

    private fun removeTrackFromState(trackIdToDelete: String) {
        val currentState = uiState.value
        currentState?.let { state ->
            val items = state.selectedItemModels
                .filter { it.track.trackId != trackIdToDelete }
            val newState = withCurrentItems(
                state,
                items,
                state.itemModels.filter { it.track.trackId != trackIdToDelete }
            )
            uiState.postValue(newState)
        }
        Logger.d("Successfully removed track")
        deleteDoneEvent.postValue(Event(Unit))
    }

    /**
     * The banner shows the full fileSizeInMb, not the trimmed size. It sits at y when more than
     * 180 dp of space lies below y, and at topY otherwise. For example, with density 2 the dialog
     * needs 360 px, so height 2000 and y 1500 leave 500 px and the banner goes at y.
     */
    fun showTrackMenu(x: Int, y: Int, topY: Int, height: Int) {
        forEachCurrentTrack { track: Track ->
            val size = track.fileSizeInMb

            navigator.dismissHint()

            val density = Resources.getSystem().displayMetrics.density
            val dialogHeight = (180 * density).toInt()

            val positionAbove = height - y > dialogHeight
            navigator.showBanner(
                TooltipConfig(
                    pointPositionX = x,
                    pointPositionY = if (positionAbove) y else topY,
                    alignment = if (positionAbove) TooltipAlignment.BOTTOM else TooltipAlignment.TOP,
                    pointerPosition = PointerPosition.LEFT,
                    titleRes = R.string.file_size_tooltip_title,
                    iconRes = R.drawable.file_size_icon,
                    contentMessage = "${size}MB"
                ),
            )
        }
    }

    /**
     * Despite its name, this runs the action at most once. It looks the current track up in the
     * current search list, so the action gets the newest Track object. If there is no state yet,
     * or the track is no longer listed, nothing happens.
     */
    private fun forEachCurrentTrack(action: (Track) -> Unit) {
        val currentState = uiState.value ?: return
        val selected = currentState.itemModels.firstOrNull { it.track.trackId == currentTrack.trackId } ?: return
        action(selected.track)
    }

    /**
     * Takes the query from searchQuery.value at call time, so the caller must update the query
     * first. Clearing disposables2 stops the previous search so its late results can't overwrite
     * the new ones.
     */
    private fun applyFilterFlags(
        isFavorite: Boolean?,
        isLossless: Boolean?,
        isAudio: Boolean?,
        isVideo: Boolean?,
        isWithVisualization: Boolean?,
        isWithHashtags: Boolean?,
    ) {
        disposables2.clear()
        shouldScrollToTop = true
        // Only the repository query runs on the io scheduler. buildUiState runs after observeOn,
        // on main, because it reads uiState.value. distinctUntilChanged skips lists equal to the
        // previous one.
        val filterDisposable = repository.searchTracks(
            searchQuery.value,
            isFavorite,
            isLossless,
            isAudio,
            isVideo,
            isWithVisualization,
            isWithHashtags,
        )
            .debounce2(appRxSchedulers.computation)
            .distinctUntilChanged()
            .subscribeOn(appRxSchedulers.io)
            .observeOn(appRxSchedulers.main)
            .map { tracks -> buildUiState(tracks) }
            .subscribe(
                {
                    uiState.postValue(it)
                    // Reset after posting, so later emissions from the same search don't scroll
                    // the list again.
                    shouldScrollToTop = false
                },
                {},
            )
        disposables2.add(filterDisposable)
    }

    /**
     * itemModels is rebuilt in the order of the current search. selectedItemModels is a merged
     * list that can keep items the search no longer returns, together with their selection states.
     */
    private fun buildUiState(tracks: List<Track>): ItemListState {
        // No results gives Empty but keeps the previous merged list, so selections survive a
        // search that matches nothing.
        if (tracks.isEmpty()) {
            return ItemListState.Empty(
                selectedItemModels = uiState.value?.selectedItemModels ?: emptyList()
            )
        }
        // New items are NOT_SELECTED only if the list is already in selection mode. Otherwise they
        // are NOT_SELECTABLE.
        val currentItems = uiState.value?.selectedItemModels ?: emptyList()
        // New items are selectable only if the list is already in selection mode
        val defaultState = if (currentItems.any { it.state != SelectionState.NOT_SELECTABLE }) {
            SelectionState.NOT_SELECTED
        } else {
            SelectionState.NOT_SELECTABLE
        }
        // The merged list is rebuilt from scratch when it is empty, or when the new result is
        // longer and no search is active. For example, 3 known items and 5 new tracks with an
        // empty query cause a rebuild in the new order, and the known items keep their states.
        val replaceAll = currentItems.isEmpty() ||
            (currentItems.size < tracks.size && searchQuery.value.isEmpty())
        val currentById = currentItems.associateBy { it.track.trackId }
        // Otherwise the known items keep their order and only new tracks are appended. For
        // example, with 5 known items and a search for "ab" that returns 2, all 5 stay in the
        // merged list (the 2 matches get fresh tracks) and itemModels holds just those 2.
        val mergedItems = if (replaceAll) {
            tracks.map { track ->
                currentById[track.trackId]?.copy(track = track) ?: LibraryItemModel(track, defaultState)
            }
        } else {
            // Keep the known items in their order, refresh their tracks and append the new ones
            val tracksById = tracks.associateBy { it.trackId }
            val knownIds = currentById.keys
            val updatedItems = currentItems.map { item ->
                val track = tracksById[item.track.trackId]
                if (track != null) item.copy(track = track) else item
            }
            val newItems = tracks
                .filter { !knownIds.contains(it.trackId) }
                .map { LibraryItemModel(it, defaultState) }
            updatedItems + newItems
        }
        val mergedById = mergedItems.associateBy { it.track.trackId }
        // Every listed item takes its state from the merged list, so a state set there shows up
        // here.
        val items = tracks.map { track ->
            LibraryItemModel(track, mergedById[track.trackId]?.state ?: defaultState)
        }
        return ItemListState.Data(
            itemModels = items,
            selectedItemModels = mergedItems,
            shouldScrollToTop = shouldScrollToTop,
        )
    }

    // Converts megabytes to gigabytes, truncated to one decimal place
    private fun roundMb(mb: Int): Double {
        // For example, 1638 MB is about 1.5996 GB, and toInt truncates it to 1.5, where rounding
        // would give 1.6.
        return (mb / 1024.0 * 10).toInt() / 10.0
    }

    /**
     * Gives a single track's size with the same trimming and truncation as getSelectedSizeGb.
     */
    private fun getTrackSizeGb(track: Track): Double {
        return roundMb(getTrackSizeMb(track))
    }

    // Size of the track scaled down to its trimmed part, if any
    private fun getTrackSizeMb(track: Track): Int {
        // For example, a 100 MB file lasting 200,000,000 µs and trimmed to 50,000,000–150,000,000
        // µs counts as 50 MB. The math is done in Double so a small ratio doesn't round down to
        // zero, and the duration check avoids dividing by zero.
        val trimRange = track.trackTweaks?.trimRange
        return if (trimRange != null) {
            val trimmedDuration = trimRange.endPositionUs - trimRange.startPositionUs
            val duration = track.durationUs
            if (duration > 0L) {
                (track.fileSizeInMb.toDouble() * trimmedDuration / duration).toInt()
            } else {
                track.fileSizeInMb
            }
        } else {
            track.fileSizeInMb
        }
    }

    /**
     * Swaps both lists into Empty or Data. A Loading state is returned as it is.
     */
    private fun withCurrentItems(
        state: ItemListState,
        selectedItemModels: List<LibraryItemModel>,
        itemModels: List<LibraryItemModel>
    ): ItemListState {
        return when (state) {
            is ItemListState.Empty -> {
                state.copy(
                    itemModels = itemModels,
                    selectedItemModels = selectedItemModels,
                )
            }
            is ItemListState.Data -> {
                state.copy(
                    itemModels = itemModels,
                    selectedItemModels = selectedItemModels,
                )
            }
            is ItemListState.Loading -> state
        }
    }

    /**
     * Build.VERSION_CODES.UPSIDE_DOWN_CAKE is API 34, so this is true only on API 35 and later.
     */
    fun isSdkAbove34() = Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    /**
     * The field covers the next search result, and the immediate repost covers the list already on
     * screen. The repost only happens in the Data state.
     */
    fun updateScrollToTop(shouldScroll: Boolean) {
        shouldScrollToTop = shouldScroll
        val state = uiState.value as? ItemListState.Data ?: return
        launch {
            uiState.postValue(
                state.copy(
                    shouldScrollToTop = shouldScroll,
                    libraryItemsLoaded = true
                )
            )
        }
    }

    /**
     * sync is awaited before the import event is sent, so collectors only react after the store
     * call has returned.
     */
    fun cancelPreviousExportAndStartImporting() {
        launch {
            exportProgressManager.sync()
            importEvents.send(Unit)
        }
    }

    private fun toggleSelectionState(item: LibraryItemModel): SelectionState {
        return when (item.state) {
            SelectionState.NOT_SELECTED -> SelectionState.SELECTED
            SelectionState.SELECTED -> SelectionState.NOT_SELECTED
            SelectionState.NOT_SELECTABLE -> SelectionState.NOT_SELECTABLE
        }
    }

    /**
     * Works only in the Data state. itemModels is transformed on io. On main, the merged list is
     * then taken fresh from uiState.value and passed to updatedListProvider, and the result is
     * posted over the earlier snapshot currentState. The shouldScrollToTop parameter shadows the
     * field: the line that writes this.shouldScrollToTop clears the field, and the check further
     * down reads the parameter.
     */
    private fun updateTrackState(
        errorMessage: String,
        shouldScrollToTop: Boolean = false,
        updatedListProvider: ((
            List<LibraryItemModel>,
            List<LibraryItemModel>
        ) -> List<LibraryItemModel>)? = null,
        updatedSelectedListProvider: List<LibraryItemModel>.() -> List<LibraryItemModel>,
    ) {
        val currentState = uiState.value as? ItemListState.Data ?: return

        val disposable = Single.just(currentState.itemModels)
            .subscribeOn(appRxSchedulers.io)
            .map { items -> items.updatedSelectedListProvider() }
            .observeOn(appRxSchedulers.main)
            .subscribe(
                { updatedItems ->
                    this.shouldScrollToTop = false
                    val currentSelected = uiState.value?.selectedItemModels ?: emptyList()
                    // With no provider the merged list is kept unchanged. Every caller here
                    // ignores the second argument, the updated search list.
                    val updatedSelected =
                        updatedListProvider?.invoke(currentSelected, updatedItems) ?: currentSelected
                    uiState.postValue(
                        currentState.copy(
                            itemModels = updatedItems,
                            selectedItemModels = updatedSelected,
                        )
                    )
                    // Only callers that pass true (turning selection mode on or off) trigger a
                    // refresh.
                    if (shouldScrollToTop) {
                        launch { refreshTrigger.emit(Unit) }
                    }
                },
                { throwable: Throwable -> Logger.e(throwable, errorMessage) }
            )
        disposables.add(disposable)
    }

    private val searchActive = MutableLiveData<Boolean>()

    fun getSearchQuery(): MutableStateFlow<String> {
        return searchQuery
    }

    fun getDeleteTracksTitlesLive(): LiveData<Event<List<String>>> {
        return deleteTracksTitles
    }

    fun getCanSelectAllLive(): LiveData<Boolean> = canSelectAll

    fun getHasSearchQueryLive(): LiveData<Boolean> = hasSearchQuery

    fun isDimmedLive(): LiveData<Boolean> = isDimmed

    fun isSelectionModeLive(): LiveData<Boolean> = isSelectionMode

    fun getFilterStateLive(): LiveData<FilterState> = filterState

    fun getFilterActiveLive(): LiveData<Boolean> = isFilterActive

    private fun isFilterApplied() = !FilterPrefs.libraryFilter.isEmpty()

    /**
     * An exporting track gets a blocking dialog instead of a delete confirmation. Each "%@" in the
     * given title is replaced with the track's title, so "Delete %@?" becomes "Delete Demo?" for a
     * track titled Demo.
     */
    fun onDeleteTrackClicked(title: String) {
        if (isTrackBeingExported(currentTrack.trackId)) {
            navigator.showAlertDialog(DeleteTrackExportingDialogConfig)
            return
        }
        analytics.trackDeleteConfirmationShown()
        val dialogTitle = title.replace("%@", currentTrack.title)
        navigator.showAlertDialog(DeleteTrackDialogConfig(dialogTitle))
    }

    /**
     * Back, up and home all lead to the downloads screen.
     */
    private fun navigateBack() {
        navigator.openDownloads()
    }

    /**
     * While an export is stored in progress, only its dialog is shown. Otherwise the track count
     * and size are checked against the remote limits before the bulk progress dialog opens. The
     * size comes from the current selection in uiState, not from trackIds, so the two must
     * describe the same tracks.
     */
    fun shareTracks(trackIds: List<String>) {
        launch {
            val exportData = exportProgressManager.load()
            if (exportData != null) {
                navigator.showAlertDialog(
                    ExportProgressInAppDialogConfig("BULK_EXPORT")
                )
            } else {
                val shouldNotExportBulkTracks: Boolean =
                    trackIds.size > getMaxExportTracks()
                val selectedSizeGb = getSelectedSizeGb()
                if (selectedSizeGb > getMaxExportSize() ||
                    shouldNotExportBulkTracks
                ) {
                    // The count message takes precedence. For example, with a limit of 20 tracks,
                    // 25 ids show the count dialog even when the size is also over its limit.
                    val dialogConfig: AlertDialogConfig = if (shouldNotExportBulkTracks) {
                        ExportMaxTracksNumberDialogConfig(
                            application.getString(
                                R.string.export_max_tracks_number_message,
                                getMaxExportTracks()
                            )
                        )
                    } else {
                        ExportMaxTracksSizeDialogConfig(
                            application.getString(
                                R.string.export_max_tracks_size_message,
                                selectedSizeGb, getMaxExportSize()
                            )
                        )
                    }
                    navigator.showAlertDialog(dialogConfig)
                } else {
                    navigator.showShareBulkProgressDialog(
                        tracksIds = ArrayList(trackIds),
                        actionSource = LaunchSource.LIBRARY,
                        targetTypeValue = "SHARE_TO_AUDIO_APPS",
                        totalTracksSize = selectedSizeGb,
                    )
                }
            }
        }
    }

    /**
     * Shows export if it's in progress or sends track id to share sheet in case it's not.
     */
    fun startTrackSharing() {
        // In both branches nothing is shown unless the current track is still in the search list.
        launch {
            val exportData = exportProgressManager.load()
            if (exportData != null) {
                forEachCurrentTrack {
                    navigator.showAlertDialog(ExportProgressInAppDialogConfig("SINGLE_EXPORT"))
                }
            } else {
                forEachCurrentTrack { track: Track ->
                    navigator.openShareTrack(
                        track.trackId,
                        track.title,
                        track.inputAudioPath,
                        track.isVideo,
                        LaunchSource.LIBRARY
                    )
                }
            }
        }
    }

    /**
     * Reopens the progress dialog for the stored export with its session, tracks, target and
     * quality. A missing track list becomes an empty list. Nothing happens when no export is
     * stored.
     */
    fun viewPreviousExport() {
        launch {
            val progressModal = exportProgressManager.load()
            if (progressModal != null) {
                val tracks = progressModal.tracks ?: arrayListOf()
                navigator.showShareBulkProgressDialog(
                    tracksIds = tracks,
                    actionSource = LaunchSource.fromLabelOrDefault(progressModal.actionSource),
                    targetTypeValue = progressModal.targetType,
                    isHighExportingQuality = progressModal.isHighExportingQuality,
                    exportProgressState = "IN_PROGRESS",
                    exportSessionId = progressModal.sessionId
                )
            }
        }
    }

    /**
     * Analytics gets the action from the old value, and the repository gets the inverse of it. The
     * list updates only when the repository or search reports the change. Errors are ignored.
     */
    fun toggleFavoriteSelected() {
        forEachCurrentTrack { track: Track ->
            val isTurnOn: Boolean = track.isFavorite
            if (isTurnOn) {
                analytics.trackTrackUnfavorited()
            } else {
                analytics.trackTrackFavorited()
            }

            val isTurnedOnNow = !track.isFavorite
            val disposable = repository.setFavorite(track.trackId, isTurnedOnNow)
                .subscribeOn(appRxSchedulers.io)
                .observeOn(appRxSchedulers.main)
                .subscribe(
                    { Logger.d("Successfully updated track favorite state") },
                    {},
                )
            disposables.add(disposable)
        }
    }

    /**
     * Makes every item in both lists NOT_SELECTED, that is selectable but unselected, and the true
     * scroll argument emits refreshTrigger afterwards.
     */
    fun handleMultiSelectionTurnOn() {
        updateTrackState(
            errorMessage = "Handling multi selection turn on failed",
            shouldScrollToTop = true,
            updatedListProvider = { currentSelected, _ ->
                currentSelected.map { item ->
                    item.copy(state = SelectionState.NOT_SELECTED)
                }
            },
            updatedSelectedListProvider = {
                map { item ->
                    item.copy(state = SelectionState.NOT_SELECTED)
                }
            },
        )
    }

    /**
     * Data goes through updateTrackState and marks every item NOT_SELECTABLE. Empty has only its
     * merged list updated, at once, before the refresh is emitted. Loading is left alone.
     */
    fun turnOffMultiSelecting() {
        val currentState = uiState.value ?: return
        when (currentState) {
            is ItemListState.Data -> {
                updateTrackState(
                    errorMessage = "Turning off multi selecting failed",
                    shouldScrollToTop = true,
                    updatedListProvider = { currentSelected, _ ->
                        currentSelected.map { item ->
                            item.copy(state = SelectionState.NOT_SELECTABLE)
                        }
                    },
                    updatedSelectedListProvider = {
                        map { item ->
                            item.copy(state = SelectionState.NOT_SELECTABLE)
                        }
                    },
                )
            }

            is ItemListState.Empty -> {
                val currentItems = currentState.selectedItemModels
                val updatedList = currentItems.map { newItem ->
                    newItem.copy(state = SelectionState.NOT_SELECTABLE)
                }
                val resultState = currentState.copy(selectedItemModels = updatedList)
                uiState.postValue(resultState)
                launch {
                    refreshTrigger.emit(Unit)
                }
            }

            is ItemListState.Loading -> Unit
        }
    }

    /**
     * Stops the active search subscription along with the base class cleanup.
     */
    override fun onCleared() {
        super.onCleared()
        disposables2.clear()
    }

    fun onSearchFieldClicked() {
        analytics.trackSearchOpened()
    }
}

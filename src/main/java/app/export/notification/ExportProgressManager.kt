package app.export.notification

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.export.ExportProgressConfig
import app.export.ExportState
import app.storage.DataStore
import app.system.awaitFuture
import app.track.dao.ConfigPrefs
import com.zalsalin.ap3.share.progress.bulkexport.ExportCoordinatorWorker
import com.zalsalin.ap3.share.progress.bulkexport.ExportTrackWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Manages progress state and background work for multi-track export operations.
 * Enqueues the coordinator and per-track export workers, tracks per-track progress,
 * and supports cancellation.
 *
 * @property workManager Android WorkManager used to enqueue and observe background export tasks.
 * @property notificationHelper Helper used to cancel export notifications.
 * @property configDao Storage for the track list of each export session.
 *
 * @see ExportCoordinatorWorker Orchestrator worker that enqueues and monitors tracks.
 */
class ExportProgressManager(
    private val workManager: WorkManager,
    private val notificationHelper: ExportNotificationManager,
    private val configDao: ConfigPrefs
) : DataStore {

    private var sessionId: String? = null

    private val progressState = MutableStateFlow<Map<String, ExportProgressItem>>(emptyMap())
    private val progressFlow: StateFlow<Map<String, ExportProgressItem>> = progressState.asStateFlow()

    /**
     * Volatile so a read on another thread sees the latest write.
     */
    @Volatile
    private var isCancelling = false

    var totalTracks: List<String> = emptyList()
        private set

    override suspend fun load(): ExportProgressConfig? = withContext(Dispatchers.IO) {
        // Use WorkManager directly to find active export work; a running coordinator publishes its
        // session in its progress (its output only comes when it ends)
        val workInfos = workManager.getWorkInfosByTag("coordinator_export").awaitFuture()
        // ENQUEUED counts as active, so a coordinator waiting to start still yields a config. Only
        // the first matching work info is used.
        val activeWork = workInfos.find {
            it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.ENQUEUED
        }

        if (activeWork != null) {
            val sessionId = activeWork.progress.getString("key_session_id")

            // The stored track list is looked up by the worker's session
            val trackTotal = configDao.getSessionExportTracks(sessionId ?: "")

            val isHighQuality = activeWork.progress.getBoolean(
                "key_is_high_exporting_quality",
                false
            )
            val targetType = activeWork.progress.getString("key_target_type")
            val actionSource = activeWork.progress.getString("key_action_source")

            // Null unless the session id, target type and action source are all present and the
            // stored track list is non-empty. The returned state is always NOT_STARTED.
            if (sessionId != null && trackTotal.isNotEmpty() && targetType != null && actionSource != null) {
                ExportProgressConfig(
                    sessionId = sessionId,
                    actionSource = actionSource,
                    targetType = targetType,
                    isHighExportingQuality = isHighQuality,
                    exportState = ExportState.NOT_STARTED,
                    tracks = ArrayList(trackTotal)
                )
            } else null
        } else null
    }

    override suspend fun sync() {
        // Set before the awaits below, so isCancelling() reports true while cancellation suspends.
        // clear() leaves the flag set, and it stays true until the next enqueue call resets it.
        isCancelling = true
        // Awaiting each result makes clear() run only after WorkManager has accepted both
        // cancellations. cancelAllExports() does not wait.
        workManager.cancelUniqueWork("coordinator_export").result.awaitFuture()
        workManager.cancelAllWorkByTag("individual_export").result.awaitFuture()
        clear()
    }

    override suspend fun isSynced(): Boolean = withContext(Dispatchers.IO) {
        val workInfos = workManager.getWorkInfosByTag("active_copy").awaitFuture()
        workInfos.any {
            it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.ENQUEUED
        }
    }

    /**
     * Clears the session's stored track list, the progress state, and all export notifications.
     */
    override fun clear() {
        // Must run before sessionId is nulled, or the stored list for this session can no longer
        // be located.
        sessionId?.let { configDao.clearSessionExportTracks(it) }

        totalTracks = emptyList()
        resetProgressState()
        sessionId = null
        notificationHelper.cancelAllNotifications()
    }

    /**
     * Returns the IDs of the tracks whose progress is being tracked.
     */
    override fun keys(): List<String> {
        return progressState.value.keys.toList()
    }

    /**
     * Updates progress state when a track starts exporting.
     */
    fun markTrackExporting(trackId: String, exportFormat: String) {
        // Atomic read-modify-write. Marking a track again replaces its entry and resets progress
        // to 0.
        progressState.update { currentMap ->
            currentMap + (trackId to ExportProgressItem(
                trackId = trackId,
                progress = 0f,
                exportFormat = exportFormat
            ))
        }
    }

    /**
     * Cancels all active batch and individual track exports.
     */
    fun cancelAllExports() {
        workManager.cancelUniqueWork("coordinator_export")
        workManager.cancelAllWorkByTag("individual_export")
        clear()
    }

    fun resetProgressState() {
        progressState.value = emptyMap()
    }

    fun enqueueCoordinatorExport(
        inputDataBuilder: Data.Builder,
        currentSessionId: String,
        keepExistingWork: Boolean,
        totalTracks: List<String>
    ) {
        // Clear cancellation flag at the beginning of a new export operation
        isCancelling = false
        // Track the session ID for later reference and save total tracks
        sessionId = currentSessionId
        this.totalTracks = totalTracks

        // Stored before the worker is enqueued, so getSessionTrackCount() and
        // load() can read the list as soon as the work exists.
        configDao.setSessionExportTracks(currentSessionId, totalTracks)

        val workRequest = OneTimeWorkRequestBuilder<ExportCoordinatorWorker>()
            .setInputData(inputDataBuilder.build())
            .addTag("coordinator_export")
            .addTag("coordinator_session_$currentSessionId")
            .build()

        // Only one coordinator exists under this unique name. KEEP leaves a running one and drops
        // this request. REPLACE cancels the existing one in favour of this one.
        workManager.enqueueUniqueWork(
            "coordinator_export",
            if (keepExistingWork) ExistingWorkPolicy.KEEP else ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }

    fun enqueueTrackExport(trackId: String, exportFormat: String, shareToDolby: Boolean) {
        // Clear cancellation flag at the beginning of a new individual track export operation
        isCancelling = false

        // The session tag below uses whatever sessionId holds now, so enqueue the coordinator
        // first to tie the track to that session.
        val workRequest = OneTimeWorkRequestBuilder<ExportTrackWorker>()
            .setInputData(workDataOf(
                "track_id" to trackId,
                "export_format" to exportFormat,
                "dolby_export" to shareToDolby,
                "session_id" to sessionId
            ))
            .addTag("individual_export")
            .addTag("track_$trackId")
            .addTag("session_${sessionId}")
            .build()

        // Unique per track, so exporting the same track again replaces its queued or running work.
        workManager.enqueueUniqueWork("track_$trackId", ExistingWorkPolicy.REPLACE, workRequest)
    }

    // Check if there are any active export work operations for the session
    suspend fun hasActiveExportWork(sessionId: String): Boolean = withContext(Dispatchers.IO) {
        // Matches track workers only. The coordinator carries a coordinator_session_ tag, so it is
        // not counted here.
        val workInfos = workManager.getWorkInfosByTag("session_$sessionId").awaitFuture()

        workInfos.any {
            it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.ENQUEUED
        }
    }

    // Check if there are any canceled or failed export work operations for the session
    suspend fun hasCanceledOrFailedExportWork(sessionId: String): Boolean = withContext(Dispatchers.IO) {
        val workInfos = workManager.getWorkInfosByTag("session_$sessionId").awaitFuture()

        workInfos.any {
            it.state == WorkInfo.State.CANCELLED || it.state == WorkInfo.State.FAILED
        }
    }

    // Get the number of completed tracks for a session
    suspend fun getCompletedTracksCount(sessionId: String): Int = withContext(Dispatchers.IO) {
        val workInfos = workManager.getWorkInfosByTag("session_$sessionId").awaitFuture()

        workInfos.count { it.state == WorkInfo.State.SUCCEEDED }
    }

    // Get the number of canceled or failed tracks for a session
    suspend fun getCanceledOrFailedTracksCount(sessionId: String): Int = withContext(Dispatchers.IO) {
        val workInfos = workManager.getWorkInfosByTag("session_$sessionId").awaitFuture()

        workInfos.count { it.state == WorkInfo.State.CANCELLED || it.state == WorkInfo.State.FAILED }
    }

    /**
     * Returns true if the export process is currently being cancelled.
     */
    fun isCancelling(): Boolean = isCancelling

    fun getExportFormat(trackId: String): String {
        // Tracks with no progress entry fall back to "AUDIO".
        return progressState.value[trackId]?.exportFormat ?: "AUDIO"
    }

    /**
     * Returns the total number of tracks queued for export in the current session.
     */
    fun getSessionTrackCount(sessionId: String?): Int {
        // Reads the stored list rather than totalTracks, of the worker's session if it has one,
        // else of the current one. With neither, it looks up the empty-string key.
        return configDao.getSessionExportTracks(sessionId ?: this.sessionId ?: "").size
    }

    /**
     * Combines the work infos tagged for the current session's track workers
     * and its coordinator worker into a single flow.
     */
    fun observeExportWorkersForCurrentSession(): kotlinx.coroutines.flow.Flow<Pair<List<WorkInfo>, List<WorkInfo>>> {
        // Tags are fixed when this is called, so a later session change does not retarget the
        // returned flow. combine emits only after both flows have emitted once.
        val sessionTag = "session_$sessionId"
        val coordinatorTag = "coordinator_session_$sessionId"

        val trackWorkers = workManager.getWorkInfosByTagFlow(sessionTag)
        val coordinatorWorkers = workManager.getWorkInfosByTagFlow(coordinatorTag)

        return combine(trackWorkers, coordinatorWorkers) { sessionWorkers, coordinatorWorkers ->
            Pair(sessionWorkers, coordinatorWorkers)
        }
    }

    data class ExportProgressItem(
        val trackId: String,
        val progress: Float,
        val exportFormat: String,
        val isCompleted: Boolean = false
    )
}

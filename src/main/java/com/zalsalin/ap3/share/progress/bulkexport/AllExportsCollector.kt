/*
 * Mirrors WorkManager states into the bulk export view model. Each emitted pair holds the
 * per-track work list and a second list whose first entry stands for the session as a whole. An
 * empty second list, or a cancelled first entry, resets the export session before any track is
 * updated. Each track's work is then matched by its "track_" tag. For running, enqueued, failed
 * and cancelled work, the track's export is removed before its new state is set; succeeded work
 * only sets Completed.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import androidx.work.WorkInfo
import app.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class AllExportsCollector(
    private val scope: CoroutineScope,
    private val viewModel: ShareBulkProgressViewModel
) : FlowCollector<Pair<List<WorkInfo>, List<WorkInfo>>> {
    override suspend fun emit(value: Pair<List<WorkInfo>, List<WorkInfo>>) {
        val tracksWorkInfos = value.first
        val lastWorkInfo = value.second.firstOrNull()

        if (lastWorkInfo == null ||
            lastWorkInfo.state == WorkInfo.State.CANCELLED
        ) {
            viewModel.resetExportSession()
        }

        for (workInfo in tracksWorkInfos) {
            // The id is the text after the first tag that starts with "track_", so "track_42"
            // gives "42". Work with no such tag yields an empty id, which is still passed to the
            // view model.
            val trackId = workInfo.tags
                .firstOrNull { it.startsWith("track_") }
                ?.removePrefix("track_") ?: ""

            when (workInfo.state) {
                WorkInfo.State.RUNNING -> {
                    Logger.info("workInfo observation state RUNNING for track %s", trackId)

                    viewModel.removeTrackExport(trackId)
                    viewModel.markTrackRunning(trackId)
                }

                WorkInfo.State.ENQUEUED -> {
                    Logger.info("workInfo observation state ENQUEUED for track %s", trackId)

                    viewModel.removeTrackExport(trackId)
                    viewModel.updateTrackState(trackId, ExportState.Pending)
                }

                WorkInfo.State.SUCCEEDED -> {
                    viewModel.updateTrackState(trackId, ExportState.Completed)
                }

                WorkInfo.State.FAILED -> {
                    // A missing "error" key becomes an empty failure message.
                    val error = workInfo.outputData.getString("error")

                    Logger.info("workInfo observation state failed for track %s", trackId)

                    viewModel.removeTrackExport(trackId)
                    viewModel.updateTrackState(trackId, ExportState.Failed(error ?: ""))
                }

                WorkInfo.State.CANCELLED -> {
                    Logger.info("workInfo observation state CANCELED for track %s", trackId)

                    viewModel.removeTrackExport(trackId)
                    viewModel.updateTrackState(trackId, ExportState.Idle)
                }

                else -> {
                    // Any other state, such as BLOCKED, is only logged.
                    Logger.info(
                        "workInfo observation state %s for track %s",
                        workInfo.state, trackId
                    )
                }
            }

        }
    }

}

/*
 * Waits on WorkManager for all work tagged with the session and maps each requested track id to
 * its work state. Work without a "track_" tag, with an empty id, or with an id not in tracksIds is
 * dropped. If two items share an id, toMap keeps the later one.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import androidx.work.WorkInfo
import app.system.awaitFuture

internal suspend fun ShareBulkProgressViewModel.getTrackWorkerStates(
    sessionId: String,
    tracksIds: List<String>
): Map<String, WorkInfo.State> =
    workManager().getWorkInfosByTag("session_$sessionId").awaitFuture()
        .mapNotNull { workInfo ->
            workInfo.tags
                .firstNotNullOfOrNull { tag ->
                    when {
                        tag.startsWith("track_") -> tag.substring(
                            "track_".length
                        )

                        else -> null
                    }
                }?.takeUnless { it.isEmpty() || !tracksIds.contains(it) }
                ?.let { trackId -> trackId to workInfo.state }
        }.toMap()

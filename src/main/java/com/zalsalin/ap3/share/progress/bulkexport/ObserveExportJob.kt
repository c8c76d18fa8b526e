/*
 * Collects sampled progress for one track from its output file name resolver and writes it into
 * that track's item in the view state. onAllExportsFinished runs only after the progress flow
 * completes.
 */
package com.zalsalin.ap3.share.progress.bulkexport

internal suspend fun ShareBulkProgressViewModel.observeExportJob(trackId: String) {
    // The !! throws if no resolver was registered for this trackId.
    outputFileNameResolvers[trackId]!!
        .sampleProgress(trackId)
        .collect { progress ->
            updateStateWith { current ->
                val trackItems = viewState.value.tracks.toMutableList()
                val updatedItemIndex = trackItems.indexOfFirst { it.track.trackId == trackId }

                // A track that is no longer listed leaves the state unchanged.
                if (updatedItemIndex == -1) {
                    return@updateStateWith current
                } else {
                    // Progress at or just below 1 counts as completed
                    trackItems[updatedItemIndex] = when {
                        // For example, 0.99995 becomes Completed, 0.5 becomes Exporting(0.5), and
                        // 0 keeps the item's existing state.
                        progress >= 0.9999f -> trackItems[updatedItemIndex]
                            .copy(exportState = ExportState.Completed)

                        progress > 0f -> trackItems[updatedItemIndex]
                            .copy(exportState = ExportState.Exporting(progress))

                        else -> trackItems[updatedItemIndex]
                    }
                    return@updateStateWith current.copy(tracks = trackItems)
                }
            }
        }

    onAllExportsFinished()
}

/*
 * Pairs a track with its export state for display.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import app.audio.model.Track

data class TrackItem(val track: Track, val exportState: ExportState)

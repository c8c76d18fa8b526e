/*
 * Shows one row per exporting track in a RecyclerView, with a status line and an action icon.
 * ListAdapter diffs submitted TrackItem lists by trackId. A change in export state yields a
 * payload, so that row is only partly rebound. setShareTarget and setExportQuality store a setting
 * and notify every row with a payload, which leads to the same partial path of refreshing the text
 * and the icon visibility. Tapping a row's share icon calls handleTrackClick, which turns the
 * row's state into a retry or cancel event for the listener given to setEventListener.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import binding.ShareProgressItemBinding
import app.export.notification.ExportBase.CancelTrackExport
import app.export.notification.ExportBase
import app.export.notification.ExportBase.RetryTrackExport
import app.export2.ExportType
import app.ui.binding2.ViewUtils as ViewClickExtensions
import app.fragment.StringResources
import share.mapping.toExportType
import share.target.TargetType as ShareTargetType
import kotlin.math.floor

class ShareBulkItemAdapter : ListAdapter<TrackItem, ShareBulkItemAdapter.TrackViewHolder>(
    TrackDiffCallback()
) {
    /**
     * Receives retry and cancel events from handleTrackClick; while it is null, taps do nothing.
     */
    private var eventListener: ((ExportBase) -> Unit)? = null
    /**
     * Matters only for rows in a single-track list, where updateActionVisibility compares its
     * export type with lossless audio.
     */
    private var shareTarget: ShareTargetType = ShareTargetType.SHARE_TO_AUDIO_APPS

    fun setEventListener(eventListener: ((ExportBase) -> Unit)?) {
        this.eventListener = eventListener
    }

    /**
     * Rows are rebound only when the value actually changes. The payload sends them through the
     * partial bind path instead of a full bind.
     */
    fun setShareTarget(value: ShareTargetType) {
        if (shareTarget != value) {
            shareTarget = value
            notifyItemRangeChanged(0, itemCount, PAYLOAD_SHARE_TARGET_CHANGED)
        }
    }

    /**
     * Matters only for bulk rows: ExitChoice, together with a lossless non-video track, makes the
     * status icon visible.
     */
    private var exportQuality: ExportExitOption = ExportExitOption.StayChoice

    /**
     * Works like setShareTarget: an unchanged value sends no notification, otherwise every row
     * refreshes its text and icon.
     */
    fun setExportQuality(value: ExportExitOption) {
        if (exportQuality != value) {
            exportQuality = value
            notifyItemRangeChanged(0, itemCount, PAYLOAD_QUALITY_CHANGED)
        }
    }

    /**
     * Failed and Idle rows request a retry and Exporting rows a cancel; taps on Pending and
     * Completed rows are ignored.
     */
    fun handleTrackClick(trackItem: TrackItem) {
        when (trackItem.exportState) {
            is ExportState.Failed,
            ExportState.Idle -> {
                eventListener?.invoke(RetryTrackExport(trackItem))
            }
            is ExportState.Exporting -> {
                eventListener?.invoke(CancelTrackExport(trackItem))
            }
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val binding = ShareProgressItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Bulk mode is fixed for each holder from the item count when the holder is created. A
        // holder made while the list holds one item uses the single-export icon rule.
        return TrackViewHolder(parent.context, binding, itemCount > 1)
    }

    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        val trackItem = getItem(position)
        holder.bind(trackItem, exportQuality, shareTarget)
    }

    /**
     * RecyclerView calls this overload for every bind, so the click listener below is set on both
     * the full and the partial path.
     */
    override fun onBindViewHolder(holder: TrackViewHolder, position: Int, payloads: MutableList<Any>) {
        val trackItem = getItem(position)

        // With no payload, super delegates to the two-argument onBindViewHolder for a full bind.
        // Any payload, whatever its value, takes the lighter path of refreshing the text and the
        // icon.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            holder.rebindItem(trackItem)
            holder.updateActionVisibility(trackItem, exportQuality, shareTarget)
        }

        // Null is passed first, then a new listener that captures the trackItem of this bind, so a
        // tap acts on the item bound most recently at this position.
        ViewClickExtensions.setClickListener(holder.shareProgressActionView, null)
        ViewClickExtensions.setClickListener(holder.shareProgressActionView) {
            handleTrackClick(trackItem)
        }
    }

    class TrackDiffCallback : DiffUtil.ItemCallback<TrackItem>() {
        override fun areItemsTheSame(oldItem: TrackItem, newItem: TrackItem): Boolean {
            // Rows are matched by trackId, so a state change updates the same row rather than
            // replacing it.
            return newItem.track.trackId == oldItem.track.trackId
        }

        override fun areContentsTheSame(oldItem: TrackItem, newItem: TrackItem): Boolean {
            return oldItem == newItem
        }

        /**
         * Only an export state change yields a payload; any other content change returns null and
         * so gets a full bind.
         */
        override fun getChangePayload(oldItem: TrackItem, newItem: TrackItem): Any? {
            return when {
                oldItem.exportState != newItem.exportState -> {
                    PAYLOAD_EXPORT_STATE
                }

                else -> null
            }
        }
    }

    class TrackViewHolder(
        private val context: Context,
        private val itemItemsBinding: ShareProgressItemBinding,
        private val isBulkExport: Boolean,
    ) : RecyclerView.ViewHolder(itemItemsBinding.root) {

        /**
         * Ten labels indexed by tenths of Exporting progress: progress from 0 up to 0.1 maps to
         * the first label, and 0.9 or more maps to the completed text.
         */
        private val qualityLabels = listOf(
            context.getString(StringResources.exportProgress0),
            context.getString(StringResources.exportProgress10),
            context.getString(StringResources.exportProgress20),
            context.getString(StringResources.exportProgress30),
            context.getString(StringResources.exportProgress40),
            context.getString(StringResources.exportProgress50),
            context.getString(StringResources.exportProgress60),
            context.getString(StringResources.exportProgress70),
            context.getString(StringResources.exportProgress80),
            context.getString(StringResources.exportCompleted),
        )

        /**
         * Full bind: sets the item, the status text and the icon, then executes pending bindings
         * at once so the row is current before it is drawn.
         */
        fun bind(
            trackItem: TrackItem,
            exportQuality: ExportExitOption,
            shareTargetType: ShareTargetType,
        ) {
            itemItemsBinding.item = trackItem
            updateStatusText(trackItem)
            updateActionVisibility(trackItem, exportQuality, shareTargetType)
            itemItemsBinding.executePendingBindings()
        }

        /**
         * The share icon is the tap target that onBindViewHolder wires to handleTrackClick.
         */
        val shareProgressActionView: ImageView get() = itemItemsBinding.shareIcon

        fun updateActionVisibility(
            trackItem: TrackItem,
            exportQuality: ExportExitOption,
            shareTargetType: ShareTargetType
        ) {
            // && binds tighter than ||. The icon shows for a lossless audio track in a
            // bulk export with ExitChoice, or for a single export whose target is lossless audio.
            if (trackItem.track.isLossless
                && isBulkExport
                && !trackItem.track.isVideo
                && exportQuality == ExportExitOption.ExitChoice
                || !isBulkExport
                    && shareTargetType.toExportType() == ExportType.LOSSLESS_AUDIO) {
                itemItemsBinding.statusIcon.visibility = View.VISIBLE
            } else {
                itemItemsBinding.statusIcon.visibility = View.GONE
            }
        }

        /**
         * Partial bind used for payloads; unlike bind, it skips executePendingBindings.
         */
        fun rebindItem(trackItem: TrackItem) {
            itemItemsBinding.item = trackItem
            itemItemsBinding.titleText
            updateStatusText(trackItem)
        }

        fun updateStatusText(trackItem: TrackItem) {
            // With ten labels, the step is 1 / 10 = 0.1.
            val progressStep = 1.0 / qualityLabels.size.toFloat()
            val statusText = when (trackItem.exportState) {
                ExportState.Pending -> context.getString(StringResources.exportPending)

                ExportState.Idle -> context.getString(StringResources.exportIdle)

                ExportState.Completed -> {
                    // Only the Completed branch sets the progress view; no other branch touches
                    // it.
                    itemItemsBinding.progressView.setProgress(1f)
                    context.getString(StringResources.exportCompleted)
                }
                is ExportState.Failed -> {
                    // Errors whose message contains either phrase show the storage error text;
                    // every other failure shows the generic failure text.
                    if (trackItem.exportState.error.contains("No enough storage") ||
                        trackItem.exportState.error.contains("writeSampleData")) {
                        context.getString(StringResources.exportStorageError)
                    } else {
                        context.getString(StringResources.exportFailed)
                    }
                }
                is ExportState.Exporting -> {
                    val progress = trackItem.exportState.progress
                    when {
                        // A progress of exactly zero still reads as pending.
                        progress == 0f -> context.getString(StringResources.exportPending)
                        else -> {
                            // Example: progress 0.35 gives floor(3.5) = 3, which is
                            // exportProgress30. Progress 1.0 gives 10, which is capped to index 9,
                            // the completed label.
                            val index = floor(progress / progressStep).toInt().coerceAtMost(qualityLabels.lastIndex)
                            qualityLabels[index]
                        }
                    }
                }
            }
            itemItemsBinding.subtitleText.text = statusText
        }
    }

    /**
     * onBindViewHolder never inspects these payload values; any non-empty payload list selects the
     * partial bind.
     */
    companion object {
        private const val PAYLOAD_EXPORT_STATE = "EXPORT_STATE_CHANGED"
        private const val PAYLOAD_QUALITY_CHANGED = "QUALITY_CHANGED"
        private const val PAYLOAD_SHARE_TARGET_CHANGED = "SHARE_TARGET_CHANGED"
    }
}

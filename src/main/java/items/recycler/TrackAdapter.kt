/*
 * Binds LibraryItemModel rows into swipeable track rows and turns taps, long presses and swipe
 * changes into RecyclerItem actions delivered through actionCallback. onBindViewHolder wires each
 * view to a handler that builds an action, adding screen geometry for the lossless and sound-mark
 * views, and handleAction routes it. Rename, share and delete wait for TrackSwipeListener to see
 * the row close. Other actions pass through emitAction, which holds most of them back while a row
 * is open or this row is mid-swipe. The selectable flag, rewritten on every bind, turns non-swipe
 * actions into SelectClick and switches the accessibility wording.
 */
package items.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.accessibility.isAccessibilityEnabled
import app.audio.model.Track
import app.fragment.StringResources
import app.library.LibraryItemModel
import app.resource.ViewIds
import app.selection.SelectionState
import app.ui.binding3.PlaylistItemBinding
import app.ui2.addAccessibilityActionInfo
import app.ui2.setAccessibilityActionInfo
import app.util.StringResolver
import app.util.TouchTargetExpander
import click.setOnClick
import com.daimajia.swipe.SimpleSwipeListener
import com.daimajia.swipe.SwipeLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import kotlin.math.roundToInt
import swipe.manager.SwipeHelper

class TrackAdapter(
    resourcesProvider: StringResolver,
    private val favoriteOnIcon: Int,
    private val favoriteOffIcon: Int
) : SwipeAdapterBase<LibraryItemModel, TrackAdapter.TrackViewHolder>(TrackDiffCallback()) {

    private val resources = resourcesProvider
    /**
     * Receives every emitted action, including SwipeStateChanged from bound rows and actions
     * replayed by TrackSwipeListener; while null, they are silently dropped.
     */
    var actionCallback: ((RecyclerItem) -> Unit)? = null
    /**
     * Set from each bound item's state (true for SELECTED or NOT_SELECTED) and read later by all
     * rows' handlers and by bindAccessibility, so it holds the most recently bound item's value.
     */
    private var selectable = false
    /**
     * A getter, so the label is resolved again on every access rather than cached.
     */
    private val deleteText get() = resources.getString(StringResources.longClickActionLabel)

    /**
     * Label for the click accessibility action: SELECTED gets the selected wording, and any other
     * state gets the plain one.
     */
    private fun soundMarkText(state: SelectionState): String {
        val resId = if (state == SelectionState.SELECTED) {
            StringResources.clickActionSelectedLabel
        } else {
            StringResources.clickActionLabel
        }
        return resources.getString(resId)
    }

    /**
     * Built with this adapter as its owner; getOpenSwipeLayouts and closeAllSwipes in the base
     * class delegate to it.
     */
    override val swipeHelper = SwipeHelper(this)

    /**
     * Selection wording used only by the selectable-mode accessibility label.
     */
    private fun getSelectedText(item: LibraryItemModel): String {
        val resId = if (item.state == SelectionState.SELECTED) {
            StringResources.selectedDescription
        } else {
            StringResources.notSelectedDescription
        }
        return resources.getString(resId)
    }

    /**
     * Joins the selection text and the suffix with no separator, then adds a comma and the title;
     * for example, text S, suffix X and title T give SX,T.
     */
    private fun buildAccessibilityLabel(item: LibraryItemModel): String =
        "${getSelectedText(item)}${resources.getString(StringResources.selectionDescriptionSuffix)},${item.track.title}"

    // 32 is the long-click accessibility action id
    private val deleteTrackInfo: AccessibilityActionCompat
        get() = AccessibilityActionCompat(32, deleteText)

    // 16 is the click accessibility action id
    private fun selectTrackInfo(state: SelectionState): AccessibilityActionCompat =
        AccessibilityActionCompat(16, soundMarkText(state))

    /**
     * Builds the non-selectable content description from three localised templates joined by
     * commas: title, then the date as day, month and year separated by spaces, then duration.
     */
    private fun buildTrackDescription(track: Track): String {
        // Microseconds are rounded to whole seconds; for example, 125_600_000 gives 125.6, which
        // rounds to 126, so minutes is 2 and seconds is 6.
        val totalSeconds = (track.durationUs / 1_000_000.0).roundToInt()
        val minutes = totalSeconds / 60
        val seconds = (totalSeconds - minutes * 60)
        // The first %@ receives minutes and the second receives seconds, so the template must list
        // them in that order; the title template, by contrast, replaces every %@.
        val durationText = resources.getString(StringResources.durationDescriptionFormat)
            .replaceFirst("%@", minutes.toString()).replaceFirst("%@", seconds.toString())
        return arrayOf(
            resources.getString(StringResources.titleDescriptionFormat).replace("%@", track.title),
            resources.getString(StringResources.dateDescriptionFormat).replace(
                "%@",
                "${track.date?.dayOfMonth} ${track.date?.month} ${track.date?.year}"
            ),
            durationText
        ).joinToString(",")
    }

    /**
     * Returns the view's centre in screen pixels as the top-left from getLocationOnScreen plus
     * half the measured size; for example, (100, 400) with 48x48 gives (124, 424). Each call
     * allocates a new array.
     */
    private fun getViewCenter(view: View): IntArray {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        location[0] += view.measuredWidth / 2
        location[1] += view.measuredHeight / 2
        return location
    }

    /**
     * Rename, share and delete take the swipe path. In selectable mode every other action is
     * replaced by a SelectClick for the same track, which drops any geometry the action carried.
     */
    private fun handleAction(action: RecyclerItem, swipeLayout: SwipeLayout) {
        when {
            action is RenameClick || action is ShareClick || action is DeleteClick ->
                handleSwipeAction(action, swipeLayout)
            selectable -> emitAction(SelectClick(action.track), swipeLayout)
            else -> emitAction(action, swipeLayout)
        }
    }

    /**
     * Because && binds tighter than ||, a SoundMarkClick is always emitted, while other actions
     * are emitted only when no tracked layout is open and this row is not mid-swipe. If some
     * layout is open, the action is dropped and all rows close; if all are closed but this row is
     * mid-swipe, nothing happens.
     */
    private fun emitAction(action: RecyclerItem, swipeLayout: SwipeLayout) {
        // True on an empty list, so with no tracked layouts everything counts as closed.
        val allClosed = this.getOpenSwipeLayouts().all { it.openStatus == SwipeLayout.Status.Close }
        if (allClosed && swipeLayout.openStatus != SwipeLayout.Status.Middle || action is SoundMarkClick) {
            actionCallback?.invoke(action)
        } else if (!allClosed) {
            closeAllSwipes()
        }
    }

    /**
     * Returns true so the long press is consumed and the view does not also run its click
     * listener.
     */
    private fun handleLongClick(track: Track, swipeLayout: SwipeLayout): Boolean {
        handleAction(LongClick(track), swipeLayout)
        return true
    }

    /**
     * Used for taps on the whole row; builds a Click carrying the sound-mark view's centre and
     * measured width.
     */
    private fun handleSoundMarkClick(
        soundMarkImage: View,
        track: Track,
        swipeLayout: SwipeLayout
    ) {
        handleAction(Click(track, getViewCenter(soundMarkImage), soundMarkImage.measuredWidth), swipeLayout)
    }

    /**
     * Returns early when the view is null. Example: a 96x96 button at (300, 900) with paddingEnd
     * 16, paddingTop and paddingBottom 12 and no left inset gives x 340, bottom 984 and top 912.
     */
    private fun handleLosslessClick(
        losslessButton: View?,
        track: Track,
        swipeLayout: SwipeLayout
    ) {
        losslessButton ?: return
        val location = IntArray(2)
        losslessButton.getLocationOnScreen(location)
        // Subtracts the left system-bar inset so x is measured from the right edge of a left-side
        // bar; it is 0 when the root insets are unavailable.
        val leftPadding = ViewCompat.getRootWindowInsets(losslessButton)?.getInsets(WindowInsetsCompat.Type.systemBars())?.left ?: 0
        // Midpoint of the width left after removing the end padding, not of the full view.
        val positionX = location[0] + (losslessButton.width - losslessButton.paddingEnd) / 2 - leftPadding
        val buttonBottomY = location[1] + losslessButton.height - losslessButton.paddingBottom
        val buttonTopY = location[1] + losslessButton.paddingTop
        val screenHeight = losslessButton.resources.displayMetrics.heightPixels
        // The bottom Y fills LosslessClick's positionY, and the top Y fills its
        // losslessButtonTopY.
        handleAction(LosslessClick(track, positionX, buttonBottomY, buttonTopY, screenHeight), swipeLayout)
    }

    /**
     * Wired to a plain click on the sound-mark view; the SoundMarkClick it builds bypasses
     * emitAction's open-row check unless selectable converts it to a SelectClick.
     */
    private fun handleSoundMarkLongClick(
        soundMarkImage: View,
        track: Track,
        swipeLayout: SwipeLayout
    ) {
        handleAction(SoundMarkClick(track, getViewCenter(soundMarkImage), soundMarkImage.measuredWidth), swipeLayout)
    }

    /**
     * Nothing is emitted here. TrackSwipeListener emits the action once the row has closed.
     */
    private fun handleSwipeAction(action: RecyclerItem, swipeLayout: SwipeLayout) {
        // Added before closing, so when this row's layout closes the listener sees it and emits
        // the action.
        swipeLayout.addSwipeListener(TrackSwipeListener(swipeLayout, this, action))
        closeAllSwipes()
    }

    /**
     * In selectable mode the delete action info is set, select is added and long click is turned
     * off. Otherwise select is set, delete is added and long click is turned on. Returns the same
     * view.
     */
    private fun bindAccessibility(view: View, item: LibraryItemModel): View {
        if (selectable) {
            view.contentDescription = buildAccessibilityLabel(item)
            setAccessibilityActionInfo(view, deleteTrackInfo)
            addAccessibilityActionInfo(view, selectTrackInfo(item.state))
            view.isLongClickable = false
        } else {
            view.isLongClickable = true
            view.contentDescription = buildTrackDescription(item.track)
            setAccessibilityActionInfo(view, selectTrackInfo(item.state))
            addAccessibilityActionInfo(view, deleteTrackInfo)
        }
        return view
    }

    /**
     * Every row uses the same view type.
     */
    override fun getItemViewType(position: Int): Int = ViewIds.trackItem

    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        val item = getItem(position)
        val track = item.track
        // Rewritten on every bind and shared by all rows, as the field notes.
        selectable = item.state == SelectionState.SELECTED || item.state == SelectionState.NOT_SELECTED
        holder.bind(item)
        val swipeLayout = holder.getSwipeLayout()
        // Each handler captures this bind's track and swipe layout, so the listeners are
        // registered again whenever a holder is rebound.
        holder.getRenameButton().setOnClick { handleAction(RenameClick(track), swipeLayout) }
        holder.getShareButton().setOnClick { handleAction(ShareClick(track), swipeLayout) }
        holder.getDeleteButton().setOnClick { handleAction(DeleteClick(track), swipeLayout) }
        holder.getFavoriteButton().setOnClick { handleAction(FavoriteClick(track), swipeLayout) }
        holder.getLosslessButton().setOnClick { handleLosslessClick(holder.getLosslessButton(), track, swipeLayout) }
        holder.getSoundMarkButton().setOnClick {
            handleSoundMarkLongClick(holder.getSoundMarkButton(), track, swipeLayout)
        }
        // A tap anywhere on the row builds a Click from the sound-mark view's geometry.
        holder.itemView.setOnClick { handleSoundMarkClick(holder.getSoundMarkButton(), track, swipeLayout) }
        holder.itemView.setOnLongClickListener { handleLongClick(track, swipeLayout) }
        // Opening and closing both report SwipeStateChanged for this track.
        holder.swipeStateListener?.let { swipeLayout.removeSwipeListener(it) }
        // A fresh listener per bind captures the current track, and the previous one is removed
        // just above so a recycled holder does not report its old track.
        val swipeStateListener = object : SimpleSwipeListener() {
            override fun onOpen(layout: SwipeLayout) {
                actionCallback?.invoke(SwipeStateChanged(track))
            }

            override fun onClose(layout: SwipeLayout) {
                actionCallback?.invoke(SwipeStateChanged(track))
            }
        }
        // Kept on the holder so the next bind can remove it.
        holder.swipeStateListener = swipeStateListener
        swipeLayout.addSwipeListener(swipeStateListener)
        // A long press on the sound-mark view behaves the same as a long press on the row.
        holder.getSoundMarkButton().setOnLongClickListener { handleLongClick(track, swipeLayout) }
        bindAccessibility(holder.itemView, item)
        swipeHelper.bindView(holder.itemView, position)
    }

    /**
     * Inflated without attaching to the parent, because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val binding = PlaylistItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TrackViewHolder(parent.context, binding, favoriteOnIcon, favoriteOffIcon)
    }

    /**
     * Contents compare whole models, so a changed state or track field counts as different. Items
     * match rows by trackId alone.
     */
    class TrackDiffCallback : DiffUtil.ItemCallback<LibraryItemModel>() {
        override fun areContentsTheSame(oldItem: LibraryItemModel, newItem: LibraryItemModel): Boolean =
            oldItem == newItem

        override fun areItemsTheSame(oldItem: LibraryItemModel, newItem: LibraryItemModel): Boolean =
            newItem.track.trackId == oldItem.track.trackId
    }

    class TrackViewHolder(
        private val context: Context,
        private val itemBinding: PlaylistItemBinding,
        private val favoriteOnIcon: Int,
        private val favoriteOffIcon: Int
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Null until the first bind; after that it is the listener most recently added to this
         * row's swipe layout by onBindViewHolder.
         */
        var swipeStateListener: SwipeLayout.SwipeListener? = null

        private fun getFavoriteDrawable(isFavorite: Boolean) = AppCompatResources.getDrawable(
            context,
            if (isFavorite) favoriteOnIcon else favoriteOffIcon
        )

        /**
         * Swipe is enabled only for NOT_SELECTABLE items while accessibility is off; otherwise the
         * rename, share and delete buttons cannot be revealed by swiping.
         */
        fun bind(model: LibraryItemModel) {
            val renameButton = itemBinding.iconView
            val shareButton = itemBinding.downloadIcon
            val deleteButton = itemBinding.deleteIcon
            // Touch areas are expanded again on every bind.
            TouchTargetExpander.expandTouchTargets(arrayOf<View>(renameButton, shareButton, deleteButton))
            itemBinding.track = model.track
            itemBinding.playlist = model.state
            itemBinding.favoriteIcon.setImageDrawable(getFavoriteDrawable(model.track.isFavorite))
            itemBinding.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut)
            itemBinding.swipeLayout.setSwipeEnabled(
                model.state == SelectionState.NOT_SELECTABLE &&
                    !context.isAccessibilityEnabled()
            )
            // Applies the binding immediately so the row shows the new values before it is laid
            // out rather than on a later frame.
            itemBinding.executePendingBindings()
        }

        /**
         * Each accessor names the view by the role TrackAdapter gives it, while the binding names
         * differ; for example, rename is iconView and the sound mark is overflowIcon.
         */
        fun getDeleteButton(): ImageView = itemBinding.deleteIcon
        fun getRenameButton(): ImageView = itemBinding.iconView
        fun getShareButton(): ImageView = itemBinding.downloadIcon
        fun getFavoriteButton(): ImageView = itemBinding.favoriteIcon
        fun getLosslessButton(): ImageView = itemBinding.leftIcon
        fun getSoundMarkButton(): ImageView = itemBinding.overflowIcon
        fun getSwipeLayout(): SwipeLayout = itemBinding.swipeLayout
    }
}

/*
 * Shows SoundProfile styles in a RecyclerView through ListAdapter, which diffs each submitted list
 * so only changed rows rebind. On each bind, setupAccessibility first gives the row its plain
 * description and links it to the previous row. updateSelection then fades the overlay and badge
 * and, for a selected row, replaces that description. A click hands the bound SoundProfile to the
 * callback set through setOnItemClick.
 */
package app.trackdetails

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.TextView
import app.fragment.StringResources
import app.ui2.setAccessibilityActionLabel
import app.ui2.addAccessibilityActionWithBlock
import app.ui.click.setClickListener
import java.util.HashMap

internal class StyleListAdapter : ListAdapter<SoundProfile, StyleListAdapter.StyleViewHolder>(
    StyleListAdapter.StyleDiffCallback()) {

    private var onItemClick: ((SoundProfile) -> Unit)? = null
    /**
     * Maps adapter positions to the last view bound there; entries are overwritten on rebind and
     * never removed.
     */
    private val viewCache: HashMap<Int, View> = HashMap()

    fun getOnItemClick() = onItemClick

    fun setOnItemClick(onItemClick: ((SoundProfile) -> Unit)?) {
        this.onItemClick = onItemClick
    }

    override fun onBindViewHolder(holder: StyleViewHolder, position: Int) {
        val item = getItem(position)
        holder.image.setImageResource(item.getDrawableId())
        holder.label.setText(item.getTitleId())

        setupAccessibility(holder, position)
        // Must run after setupAccessibility, because for a selected item it replaces the plain
        // description set there with the prefixed one.
        updateSelection(item.selected, holder, item.getContentDescriptionId())

        holder.itemView.setClickListener {
            getOnItemClick()?.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StyleViewHolder {
        return StyleViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.styleItem,
            parent, false))
    }

    private fun updateSelection(selected: Boolean, holder: StyleViewHolder, contentDescriptionId: Int) {
        if (selected) {
            holder.overlay.animate().alpha(1f).duration = 250

            val position = holder.bindingAdapterPosition

            // This is the last index of an Off profile, compared with the holder's own position.
            // For example, in [A, B, Off] with Off selected, both are 2, so the badge fades out
            // while the overlay still shows.
            val offId = currentList.indexOfLast { it is SoundProfile.Off }

            if (position == offId) {
                holder.badge.animate().alpha(0f).duration = 250
            } else {
                holder.badge.animate().alpha(1f).duration = 250
            }

            applyDescription(holder, contentDescriptionId)
        } else {
            // Unselected rows keep the plain description set by setupAccessibility.
            holder.overlay.animate().alpha(0f).duration = 250
            holder.badge.animate().alpha(0f).duration = 250
        }
    }

    private fun applyDescription(holder: StyleViewHolder, contentDescriptionId: Int) {
        holder.itemView.apply {
            val context = this.context
            // Prefix and description are joined with no separator, so any spacing must come from
            // the string resources.
            contentDescription = context.getString(
                    StringResources.selectedDescriptionPrefix) + context.getString(contentDescriptionId)
        }
        holder.itemView.setAccessibilityActionLabel(AccessibilityNodeInfo.ACTION_CLICK,
                StringResources.selectedClickActionLabel
        )
    }

    private fun setupAccessibility(holder: StyleViewHolder, position: Int) {
        holder.itemView.apply {
            contentDescription = context.getString(getItem(position).getContentDescriptionId())

            // Cached so that the accessibility action of the following item can refer to this view.
            viewCache[position] = this
        }

        holder.itemView.addAccessibilityActionWithBlock(
                AccessibilityNodeInfo.ACTION_CLICK,
                StringResources.selectClickActionLabel
        ) {
            // Only acts when a view is cached for the previous position; for position 0 nothing is
            // linked.
            viewCache[position - 1]?.let { style ->
                setTraversalAfter(style)
            }
        }
    }

    class StyleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.requireViewById<ImageView>(ResIds.styleImage)
        val label: TextView = view.requireViewById<TextView>(ResIds.styleLabel)
        val badge: ImageView = view.requireViewById<ImageView>(ResIds.styleBadge)
        val overlay: View = view.requireViewById<View>(ResIds.styleOverlay)

        init {
            // Clips the image to the view's outline, so the artwork follows the shape of its
            // background.
            image.clipToOutline = true
        }
    }


    internal class StyleDiffCallback : DiffUtil.ItemCallback<SoundProfile>() {
        /**
         * Uses full equality, so a change in selected on the same profileName counts as a content
         * change and rebinds the row, running the fades again.
         */
        override fun areContentsTheSame(oldItem: SoundProfile, newItem: SoundProfile) = oldItem == newItem
        override fun areItemsTheSame(oldItem: SoundProfile, newItem: SoundProfile) = oldItem.profileName ==
                newItem.profileName
    }

    companion object
}

/*
 * Shows a fixed row of nine artwork styles in a RecyclerView and tracks which one is chosen. The
 * choice lives in selectedPosition: setting it, whether by a click or through selectVisual,
 * rebinds the old and new rows and passes the new style to onSelectionChanged. Each bind sets the
 * thumbnail, its spoken description and whether the selection indicator shows. It also records the
 * row's view in itemViews so that the next row can order its accessibility traversal after it.
 */
package app.artwork

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import click.setOnClick as setOnClickAction
import app.fragment.StringResources
import app.resources2.LayoutIds
import app.resources2.ViewIds
import app.ui2.addAccessibilityActionWithBlock as addAccessibilityAction

class ArtworkAdapter :
    RecyclerView.Adapter<ArtworkAdapter.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val artworkImage: ImageView = view.requireViewById(ViewIds.artworkImage)

        val selectionIndicator: View = view.requireViewById(ViewIds.selectionIndicator)

        init {
            artworkImage.setClipToOutline(true)
        }
    }

    var onSelectionChanged: ((ArtworkStyle) -> Unit)? = null

    /**
     * This is the display order, which differs from the enum's declaration order, so a style's
     * index here is not its ordinal. Every ArtworkStyle value appears exactly once, so indexOf
     * always finds it.
     */
    private val visuals: List<ArtworkStyle> = listOf(
        ArtworkStyle.MAROON, ArtworkStyle.PURPLE_YELLOW, ArtworkStyle.SEPIA, ArtworkStyle.PURPLE,
        ArtworkStyle.RED, ArtworkStyle.ULTRA, ArtworkStyle.GREEN, ArtworkStyle.TEAL, ArtworkStyle.BLACK_WHITE)

    private val itemViews: HashMap<Int, View?> = HashMap()

    /**
     * A value of -1 means nothing is chosen. Moving from 2 to 5 rebinds rows 2 and 5 and reports
     * visuals[5], which is ULTRA. The setter does not skip equal values, so assigning the same
     * index again fires the listener again.
     */
    var selectedPosition: Int = -1
        set(value) {
            val oldPosition = field
            field = value
            if(oldPosition != -1) {
                notifyItemChanged(oldPosition)
            }
            if(field != -1) {
                notifyItemChanged(field)
                onSelectionChanged?.invoke(visuals[field])
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(LayoutIds.artworkItem, parent, false)

        return ViewHolder(inflatedView)
    }

    override fun getItemCount(): Int {
        return visuals.size
    }

    /**
     * A null style leaves the selection unchanged, and the equality check stops the listener from
     * firing again for the style already selected.
     */
    fun selectVisual(selectedVisual: ArtworkStyle?) {
        if (selectedVisual != null) {
            val position =
                    visuals.indexOf(selectedVisual)

            if (selectedPosition != position) {
                selectedPosition = position
            }
        }
    }

    fun setOnSelectionChangedListener(listener: ((ArtworkStyle) -> Unit)?) {
        onSelectionChanged = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.artworkImage.setImageResource(visuals[position].drawableId)
        holder.itemView.contentDescription = holder.itemView.resources.getString(visuals[position].contentDescription)
        itemViews[position] = holder.itemView
        holder.itemView.addAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, StringResources.selectArtworkAction) {
            // Position 0 has no entry at -1, so the first row keeps its default traversal.
            itemViews[position - 1]?.let { setTraversalAfter(it) }
        }
        setHolderAlpha(position == selectedPosition, holder)
        holder.itemView.setOnClickAction {
            this@ArtworkAdapter.selectedPosition = holder.bindingAdapterPosition

            if (position == selectedPosition) {
                setHolderAlpha(true, holder)
            } else {
                setHolderAlpha(false, holder)
            }
        }
    }

    private fun setHolderAlpha(selected: Boolean, holder: ViewHolder) {
        if(selected) {
            holder.selectionIndicator.alpha = 1f
        }
        else {
            holder.selectionIndicator.alpha = 0f
        }
    }
}

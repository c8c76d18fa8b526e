/*
 * Shows AudioEffect2 items as image-and-label cards in a RecyclerView, with every layout and view
 * id taken from the constructor. onCreateViewHolder inflates the given layout and the holder looks
 * up its three views once. onBindViewHolder then fills them from the item, wires the click
 * callback, and marks modified items with an indicator and extra spoken text.
 */
package app.trackdetails

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.fragment.StringResources
import app.ui.click.setClickListener as onClick
import cysafen.AudioEffect2

class CarouselAdapter(
        @IdRes private val itemImageViewId: Int,
        @IdRes private val itemTextViewId: Int,
        @IdRes private val editionIndicatorId: Int,
        @LayoutRes private val carouselLayoutId: Int,
        orderedElements: List<AudioEffect2>)
    : RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder>() {

    private var onItemClick: ((AudioEffect2) -> Unit)? = null

    fun getOnItemClick() = onItemClick

    fun setOnItemClick(onItemClick: ((AudioEffect2) -> Unit)?) {
        this.onItemClick = onItemClick
    }

    private var items: List<AudioEffect2> = orderedElements

    /**
     * Only swaps the reference: getItemCount and later binds read the new list, and no change
     * notification is sent from here.
     */
    fun setItems(items: List<AudioEffect2>) {
        this.items = items
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        val item = items[position % items.size]
        holder.image.setImageResource(item.drawableId)
        holder.text.setText(item.toolLabel)

        // The callback is looked up at click time, so one set after binding still reaches views
        // already on screen.
        holder.itemView.onClick { getOnItemClick()?.invoke(item) }

        with (holder.itemView.resources) {
            // This is the label text, a space, then the modified text only for modified items, so
            // an unmodified item reads as its label with a trailing space.
            holder.itemView.contentDescription =
                    "${getString(item.toolLabel)} " +
                    (if (item.isModified()) getString(StringResources.modifiedDescription) else "")
        }

        // INVISIBLE rather than GONE keeps the indicator's space, so a card's layout is the same
        // whether it is modified or not.
        holder.editionIndicator.visibility =
            if (item.isModified()) View.VISIBLE else View.INVISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        return CarouselViewHolder(
                itemImageViewId,
                itemTextViewId,
                editionIndicatorId,
                LayoutInflater.from(parent.context).inflate(carouselLayoutId, parent, false))
    }

    class CarouselViewHolder(
            @IdRes private val imageViewId: Int,
            @IdRes private val textViewId: Int,
            @IdRes private val editionIndicatorViewId: Int,
            itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * requireViewById throws if the inflated layout lacks the id, so a wrong constructor id
         * fails when the holder is created rather than on bind.
         */
        val image: ImageView = itemView.requireViewById<ImageView>(imageViewId)
        val text: TextView = itemView.requireViewById<TextView>(textViewId)
        val editionIndicator: ImageView = itemView.requireViewById<ImageView>(editionIndicatorViewId)
    }
}

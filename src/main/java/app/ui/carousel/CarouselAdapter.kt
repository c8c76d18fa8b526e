/*
 * Supplies RecyclerView rows for a carousel of image items, each row showing one element's icon
 * and passing clicks to a shared callback. When infinite scrolling is on and there are at least
 * two elements, the adapter reports Int.MAX_VALUE rows and maps every position back onto the
 * element list with a modulo, so the list appears to repeat.
 */
package app.ui.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import click.setOnClick

class CarouselAdapter<T : CarouselItem>(
    private val carouselImageViewId: Int, private val carouselLayoutId: Int, orderedElements: List<T>
) : androidx.recyclerview.widget.RecyclerView.Adapter<CarouselAdapter.ViewHolder>() {

    companion object

    var infiniteScroll = false
    var onItemClick: ((itemView: android.view.View) -> Unit)? = null
    private val elements = orderedElements

    /**
     * The position wraps modulo the element count, so position 7 with 3 elements gives the element
     * at index 1; an empty list makes the modulo throw.
     */
    fun getItem(position: Int): T {
        return elements[position % elements.size]
    }

    /**
     * Returns the index in the unrepeated list, or -1 if absent, not an adapter position.
     */
    fun indexOfElement(element: T): Int {
        return elements.indexOf(element)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.imageView.setImageResource(
            elements[position.rem(elements.size)].iconRes
        )
        // The callback is read at click time, so a callback set after binding still applies; it
        // receives the row view, not the element.
        holder.itemView.setOnClick {
            onItemClick?.invoke(holder.itemView)
        }
        holder.itemView.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(
            carouselLayoutId, parent, false
        )
        return ViewHolder(carouselImageViewId, layout)
    }

    override fun getItemCount(): Int {
        return when {
            // With zero or one element, the real size is returned even when infiniteScroll is set.
            infiniteScroll && elements.size > 1 -> Int.MAX_VALUE
            else -> elements.size
        }
    }

    class ViewHolder(private val carouselImageView: Int, view: android.view.View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        /**
         * Throws at creation if the inflated layout has no view with the given id.
         */
        val imageView: android.widget.ImageView = view.findViewById<android.widget.ImageView>(carouselImageView)!!
    }
}

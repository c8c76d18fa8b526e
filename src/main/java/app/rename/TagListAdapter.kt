/*
 * Shows tag strings in a RecyclerView. Each submitted list is diffed with StringDiffCallback, and
 * a tap on a row is reported to onItemClickListener as a TagClicked that carries the row's current
 * string.
 */
package app.rename

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.extensions.setOnSingleClickListener

class TagListAdapter : ListAdapter<String, TagListAdapter.TagViewHolder>(StringDiffCallback()) {
    /**
     * While this is null, taps are ignored.
     */
    var onItemClickListener: ((TagClicked) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(RenameLayoutIds.tagItem, parent, false)
        return TagViewHolder(view)
    }

    override fun onBindViewHolder(holder: TagViewHolder, pos: Int) {
        holder.bind(getItem(pos))
        holder.itemView.setOnSingleClickListener {
            // The position is read at tap time rather than taken from pos, because rows may have
            // moved since binding. NO_POSITION means the row is no longer in the adapter, so the
            // tap is dropped.
            val current = holder.adapterPosition
            if (current != RecyclerView.NO_POSITION) {
                onItemClickListener?.invoke(TagClicked(getItem(current)))
            }
        }
    }

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = ViewCompat.requireViewById(itemView, ScreenViewIds.tagTitle)

        fun bind(text: String) {
            titleView.text = text
        }
    }
}

package app.ui.carousel

import androidx.recyclerview.widget.LinearSnapHelper


class CarouselSnapHelper : LinearSnapHelper() {

    var onSnapListener: ((snapView: android.view.View) -> Unit)? = null

    override fun h(
        layoutManager: androidx.recyclerview.widget
            .RecyclerView.LayoutManager
    ): android.view.View? {
        // The listener fires only for a non-null result, which is returned unchanged.
        val snapView = super.h(layoutManager)
        snapView?.let {
            onSnapListener?.invoke(it)
        }
        return snapView
    }
}

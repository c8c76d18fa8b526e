package app.ui.carousel

import androidx.recyclerview.widget.m_2

class CarouselSnapHelper : m_2() {

    var onSnapListener: ((snapView: android.view.View) -> Unit)? = null

    override fun h(
        layoutManager: androidx.recyclerview.widget
            .RecyclerView.p_2
    ): android.view.View? {
        // The listener fires only for a non-null result, which is returned unchanged.
        val snapView = super.h(layoutManager)
        snapView?.let {
            onSnapListener?.invoke(it)
        }
        return snapView
    }
}

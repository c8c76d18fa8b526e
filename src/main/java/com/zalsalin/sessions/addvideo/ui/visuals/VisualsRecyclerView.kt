/*
 * Recomputes the RecyclerView's left and right padding as fractions of its width each time its
 * size changes, using ratios read from XML.
 */
package com.zalsalin.sessions.addvideo.ui.visuals

import app.fragment.StyleableIds
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class VisualsRecyclerView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {
    private var leftPaddingRatio = -1f
    private var rightPaddingRatio = -1f

    init {
        if (attrs != null) {
            readAttributes(attrs)
        }
    }

    private fun readAttributes(attrs: AttributeSet) {
        val attributes = context.obtainStyledAttributes(attrs, StyleableIds.VisualsRecyclerView)
        leftPaddingRatio = attributes.getFloat(StyleableIds.leftPaddingRatio, -1f)
        rightPaddingRatio = attributes.getFloat(StyleableIds.rightPaddingRatio, -1f)
        attributes.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        var leftPadding: Int = paddingLeft
        var rightPadding: Int = paddingRight
        // Only a positive ratio applies; for example, a width of 1080 with a ratio of 0.1 gives
        // 108 px, while zero or the -1 default keeps the current padding.
        if (leftPaddingRatio > 0f) {
            leftPadding = (w * leftPaddingRatio).toInt()
        }
        if (rightPaddingRatio > 0f) {
            rightPadding = (w * rightPaddingRatio).toInt()
        }
        // Top and bottom padding are kept as they are.
        setPadding(leftPadding, paddingTop, rightPadding, paddingBottom)
    }

    companion object
}

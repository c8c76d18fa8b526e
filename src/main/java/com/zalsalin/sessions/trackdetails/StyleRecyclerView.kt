/*
 * Grid RecyclerView that chooses one or two columns from its height and can set its left padding
 * as a fraction of its width, taken from a styled attribute. A GridLayoutManager must be attached
 * before the first size change.
 */
package com.zalsalin.sessions.trackdetails

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.StyleableIds
import app.trackdetails.ResDimens

class StyleRecyclerView : RecyclerView {

    /**
     * The default of -1 means unset; any value of 0 or less leaves the existing left padding
     * unchanged.
     */
    private var paddingFraction = -1F

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        attrs?.let { readStyleAttributes(it) }
    }

    private fun readStyleAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.StyleRecyclerView)
        paddingFraction = typedArray.getFloat(StyleableIds.StyleRecyclerView_paddingFraction, -1F)
        // The fraction is capped at 1 so the padding never exceeds the view's width.
        if (paddingFraction > 1F) {
            paddingFraction = 1F
        }
        typedArray.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val requiredHeight: Int =
            resources.getDimensionPixelSize(ResDimens.styleItemHeight) * 4 + resources.getDimensionPixelSize(
                ResDimens.styleItemSpacing
            ) * 2
        // For example, with a 100 px item height and 8 px spacing, requiredHeight is 416, so a
        // height of 400 gives 1 column.
        val numColumns = if (h < requiredHeight) 1 else 2

        (layoutManager as GridLayoutManager).setSpanCount(numColumns)

        // For example, a fraction of 0.25 on an 800 px width gives 200 px of left padding.
        val newPaddingLeft: Int =
            if (paddingFraction > 0F) (paddingFraction * w).toInt() else paddingLeft

        setPadding(
            newPaddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom
        )
    }

    companion object
}

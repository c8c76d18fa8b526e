/*
 * A ConstraintHelper that sizes each view it references from fractions of the screen size captured
 * once at construction. When it applies, heightPercent takes precedence and makes the views square
 * from the screen height minus the top bar inset. Otherwise widthPercent makes them square from
 * the screen width. Otherwise topPercent and endPercent set height and width independently.
 */
package com.zalsalin.sessions.common.widget

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout
import app.accessibility.getScreenSize
import app.fragment.StyleableIds

class SizeHelper @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintHelper(context, attrs, defStyleAttr) {

    companion object {
        private const val SCREEN_SIZE_UNKNOWN = -1
    }

    private var screenHeight = SCREEN_SIZE_UNKNOWN
    private var screenWidth = SCREEN_SIZE_UNKNOWN

    /**
     * -1 means unset; readAttributes clamps any value above 1 down to 1.
     */
    private var topPercent = -1f
    private var endPercent = -1f
    private var heightPercent = -1f
    private var widthPercent = -1f

    init {
        if (attrs != null) {
            readAttributes(attrs)
        }
        captureScreenSize()
    }

    private fun readAttributes(attrs: AttributeSet) {
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.sizeHelper)

        topPercent = ta.getFloat(StyleableIds.topPercent, -1f)
        endPercent = ta.getFloat(StyleableIds.endPercent, -1f)
        heightPercent = ta.getFloat(StyleableIds.sizeHelperHeightPercent, -1f)
        widthPercent = ta.getFloat(StyleableIds.sizeHelperWidthPercent, -1f)

        if (topPercent > 1f) {
            topPercent = 1f
        }

        if (endPercent > 1f) {
            endPercent = 1f
        }

        if (heightPercent > 1f) {
            heightPercent = 1f
        }

        if (widthPercent > 1f) {
            widthPercent = 1f
        }

        ta.recycle()
    }

    private fun captureScreenSize() {
        val size = context.getScreenSize()

        screenWidth = size.x
        screenHeight = size.y
    }

    override fun updatePreLayout(container: ConstraintLayout) {
        // Only the top system bar inset is subtracted; bars count even while hidden, and the inset
        // is 0 when the view has no root insets.
        val windowInsets = ViewCompat.getRootWindowInsets(container)?.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())
        val topInset = windowInsets?.top ?: 0

        // mIds and mCount hold the referenced view ids supplied by ConstraintHelper.
        for (i in 0 until mCount) {
            val id = mIds[i]

            val view = container.getViewById(id)
            val c = container.getViewWidget(view)

            // Example: screenHeight 2000, top inset 100 and heightPercent 0.1 give a 190 x 190
            // square. In that case widthPercent, topPercent and endPercent are ignored.
            if (heightPercent != -1f && screenHeight > 0) {
                c.setHeight(((screenHeight - topInset) * heightPercent).toInt())
                c.setWidth(((screenHeight - topInset) * heightPercent).toInt())
            } else if (widthPercent != -1f && screenWidth > 0) {
                c.setWidth((screenWidth * widthPercent).toInt())
                c.setHeight((screenWidth * widthPercent).toInt())
            } else {
                // topPercent sets the height from the inset-reduced screen height, and endPercent
                // sets the width from the full screen width; a dimension whose fraction is unset
                // is left as it was.
                if (topPercent != -1f && screenHeight > 0) {
                    c.setHeight(((screenHeight - topInset) * topPercent).toInt())
                }

                if (endPercent != -1f && screenWidth > 0) {
                    c.setWidth((screenWidth * endPercent).toInt())
                }
            }
        }

    }
}

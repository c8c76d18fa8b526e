/*
 * A ConstraintHelper that sizes itself from fractions of the screen size read from XML, or from a
 * system bar or display cutout inset when an anchor is set. Its init block reads the attributes
 * and then captures the screen size once. ConstraintLayout calls updatePreLayout before layout,
 * and that method writes the computed height and width onto the helper's own constraint widget.
 */
package com.zalsalin.sessions.common.widget

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout
import app.accessibility.getScreenSize
import app.fragment.StyleableIds

class PercentSizeSpace @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintHelper(context, attrs, defStyleAttr) {

    companion object {
        /**
         * -1 marks a screen dimension that is not yet known; updatePreLayout sizes a dimension
         * only when its screen value is positive.
         */
        private const val SCREEN_SIZE_UNKNOWN = -1
    }

    enum class Anchor {
        NONE,
        START,
        TOP,
        END,
        BOTTOM
    }

    private var screenHeight = SCREEN_SIZE_UNKNOWN
    private var screenWidth = SCREEN_SIZE_UNKNOWN

    /**
     * -1 means the attribute is absent, and sizing is skipped only on exactly -1; readAttributes
     * clamps values above 1 down to 1.
     */
    private var heightPercent = -1f
    private var widthPercent = -1f
    private var anchor = Anchor.NONE

    init {
        if (attrs != null) {
            readAttributes(attrs)
        }
        captureScreenSize()
    }

    /**
     * Uses Context.display from API 30 and the WindowManager default display before it; a null
     * result matches neither rotation case in getCutoutInset.
     */
    private fun getDisplayRotation(): Int? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.display?.rotation
        } else {
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
        }
    }

    // display cutout inset on the side the view is anchored to in landscape
    private fun getCutoutInset(container: View): Int {
        // Stays 0 below API 28, without a cutout, or when the rotation and anchor don't pair up:
        // ROTATION_90 pairs with START and the left inset, ROTATION_270 with END and the right
        // inset.
        var inset = 0

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val windowInsets = ViewCompat.getRootWindowInsets(container)?.displayCutout

            when (getDisplayRotation()) {
                Surface.ROTATION_90 -> {
                    if (anchor == Anchor.START && windowInsets != null) {
                        inset = windowInsets.safeInsetLeft
                    }
                }
                Surface.ROTATION_270 -> {
                    if (anchor == Anchor.END && windowInsets != null) {
                        inset = windowInsets.safeInsetRight
                    }
                }
            }
        }

        return inset
    }

    private fun readAttributes(attrs: AttributeSet) {
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.percentSizeSpace)

        // Example: a heightPercent of 1.4 is clamped to 1, while 0.5 is kept.
        heightPercent = ta.getFloat(StyleableIds.heightPercent, -1f)
        widthPercent = ta.getFloat(StyleableIds.widthPercent, -1f)

        if (heightPercent > 1f) {
            heightPercent = 1f
        }

        if (widthPercent > 1f) {
            widthPercent = 1f
        }

        // The XML integer maps 1 to 4 onto START, TOP, END and BOTTOM; the default 0 and any other
        // value give NONE.
        anchor = ta.getInt(StyleableIds.anchor, 0).let {
            when(it) {
                1 -> Anchor.START
                2 -> Anchor.TOP
                3 -> Anchor.END
                4 -> Anchor.BOTTOM
                else -> Anchor.NONE
            }
        }

        // Recycled only after every read, because the TypedArray can't be used once it is
        // returned.
        ta.recycle()
    }

    private fun captureScreenSize() {
        // Captured only once, in init, so it is not refreshed here when the screen size changes.
        val size = context.getScreenSize()

        screenWidth = size.x
        screenHeight = size.y
    }

    override fun updatePreLayout(container: ConstraintLayout) {
        super.updatePreLayout(container)

        // Bars are counted even while hidden; before the view is attached the insets are null and
        // both sides fall back to 0.
        val windowInsets = ViewCompat.getRootWindowInsets(container)?.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())
        val topInset = windowInsets?.top ?: 0
        val bottomInset = windowInsets?.bottom ?: 0

        val myLayoutParams = layoutParams as ConstraintLayout.LayoutParams
        val c = myLayoutParams.constraintWidget

        // Example: with screenHeight 2000, a top inset of 100 and heightPercent 0.5, the height is
        // (2000 - 100) * 0.5 = 950. TOP and BOTTOM ignore the fraction and use the bar inset, but
        // they still need heightPercent to be set.
        if (heightPercent != -1f && screenHeight > 0) {
            when (anchor) {
                Anchor.TOP -> {
                    c.setHeight(topInset)
                }
                Anchor.BOTTOM -> {
                    c.setHeight(bottomInset)
                }
                else -> {
                    c.setHeight(((screenHeight - topInset) * heightPercent).toInt())
                }
            }

        }

        // Width uses the full screen width with no inset, e.g. 1080 * 0.25 = 270. START and END
        // use the cutout inset instead, which is 0 outside the matching landscape rotation.
        if (widthPercent != -1f && screenWidth > 0) {
            when (anchor) {
                Anchor.START, Anchor.END -> {
                    c.setWidth(getCutoutInset(container))
                }
                else -> {
                    c.setWidth((screenWidth * widthPercent).toInt())
                }
            }
        }
    }
}

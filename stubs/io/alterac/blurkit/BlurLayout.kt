// Stand-in for BlurKit's BlurLayout (io.alterac.blurkit), which no registry serves: the layout
// that the rename and playback settings screens put behind their content. Here it is a plain
// FrameLayout that draws its children over an unblurred background.
package io.alterac.blurkit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

open class BlurLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private var rootToBlur: View? = null
    private var viewToBlur: View? = null
    private var downscaleFactor = 1f

    /** Takes the view whose content lies behind this one and hands it back. */
    fun setRootView(root: View?): View? {
        rootToBlur = root
        return root
    }

    fun setViewToBlur(view: View?) {
        viewToBlur = view
    }

    fun setDownscaleFactor(factor: Float) {
        downscaleFactor = factor
    }

    // Nothing is blurred here, so there is no blur loop to resume or pause.
    fun resumeVisualization() = Unit

    fun pauseVisualization() = Unit
}

// Stand-in for BlurKit's BlurLayout (io.alterac.blurkit), which no registry serves: the layout
// that the rename and playback settings screens put behind their content. Here it is a plain
// FrameLayout that draws its children over an unblurred background.
package io.alterac.blurkit

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class BlurLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)

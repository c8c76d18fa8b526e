package glview

import android.content.Context
import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import android.util.AttributeSet

/**
 * GLSurfaceView with the surface calls the GL views share: opacity, a redraw of the surface, and
 * pausing and resuming the GL thread.
 */
open class GlSurfaceViewBase(context: Context, attrs: AttributeSet?) : GLSurfaceView(context, attrs) {

    fun setOpaque(opaque: Boolean) {
        holder.setFormat(if (opaque) PixelFormat.OPAQUE else PixelFormat.TRANSLUCENT)
    }

    fun refreshSurface() {
        requestRender()
    }

    fun resumeRendering() {
        onResume()
    }

    fun pauseRendering() {
        onPause()
    }
}

/*
 * Sets a surface texture's default buffer dimensions to the width and height of a given size.
 */
package app.camera3

import android.graphics.SurfaceTexture
import android.util.Size

object SurfaceTextureSizer {
    fun setBufferSize(texture: SurfaceTexture, size: Size) {
        applyBufferSize(texture, size)
    }

    private fun applyBufferSize(texture: SurfaceTexture, size: Size) {
        texture.setDefaultBufferSize(size.width, size.height)
    }
}

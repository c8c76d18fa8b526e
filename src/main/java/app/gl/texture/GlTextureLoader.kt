/*
 * Uploads a drawable bitmap into an OpenGL ES 2 texture once per TextureId and returns the texture
 * unit it was bound to, not the GL texture name. Repeat calls for the same id return the cached
 * unit without any GL work. Units are assigned in call order from a counter, and the GL calls need
 * a current GL context on the calling thread.
 */
package app.gl.texture

import android.content.Context
import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.opengl.GLUtils
import app.fragment.DrawableRes
import app.logging.Logger

class GlTextureLoader(private val context: Context) : TextureLoader {
    private val textureIds = mutableMapOf<TextureId, Int>()
    /**
     * Starts at -1 so the first successful load takes unit 0, which is GL_TEXTURE0.
     */
    private var nextUnit = -1

    override fun load(texture: TextureId): Int {
        val unit = textureIds[texture] ?: run {
            val textureId = IntArray(1)
            GLES20.glGenTextures(1, textureId, 0)
            val glTextureId = textureId[0]
            // Zero is never a valid GL texture name, so it signals failure, and the counter has
            // not been advanced yet, so no unit is lost.
            if (glTextureId == 0) {
                Logger.error("Error loading texture error")
                throw LoadException.LoadFailure
            }
            nextUnit++

            val options = BitmapFactory.Options().apply { inScaled = false }
            // inScaled = false keeps the bitmap at its source pixel size instead of scaling it for
            // screen density.
            val textureBitmap = BitmapFactory.decodeResource(context.resources, DrawableRes.id, options)
            // Bind to the texture in OpenGL
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + nextUnit)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glTextureId)

            // Set wrapping and filtering
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT)
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR
            )
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR
            )
            // texture to OpenGL
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, textureBitmap, 0)

            // Recycle the bitmap, since its data has been loaded into OpenGL.
            textureBitmap.recycle()

            // Caching the unit means a second load of the same id returns, for example, 0 again
            // instead of generating and uploading a new texture.
            textureIds[texture] = nextUnit
            nextUnit
        }
        return unit
    }
}

/*
 * Loads a texture by id and returns the integer its implementation assigns.
 */
package app.gl.texture

interface TextureLoader {
    fun load(texture: TextureId): Int
}

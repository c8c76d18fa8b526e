/*
 * Keys under which a TextureLoader loads and caches textures.
 */
package app.gl.texture

enum class TextureId {
    AUDIO_METER_TEXTURE
}

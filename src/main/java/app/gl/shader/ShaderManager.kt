/*
 * Contract for loading, activating, setting uniforms on and releasing shader programs by
 * ShaderType.
 */
package app.gl.shader

interface ShaderManager {
    fun acquire(shader: ShaderType, attributeBindings: Map<Int, String>): Boolean
    fun <T> setUniform(shader: ShaderType, name: String, value: T)
    fun release(shader: ShaderType)
    fun useShader(shader: ShaderType)
}

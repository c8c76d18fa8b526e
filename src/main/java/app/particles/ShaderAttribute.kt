/*
 * Names of the noise-particles shader's attribute and uniforms, as passed to the shader manager.
 */
package app.particles

enum class ShaderAttribute(val label: String) {
    POSITION("position"),
    TRANSPARENCY("transparency"),
    TIME("time"),
    POINT_SIZE("pointSize"),
    SPEED_FACTOR("speedFactor"),
    RESOLUTION("resolution")
}

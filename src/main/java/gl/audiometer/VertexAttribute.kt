/*
 * Vertex attribute names used when acquiring the audio meter shader.
 */
package gl.audiometer

enum class VertexAttribute(val getName: String) {
    POSITION("position"),
}

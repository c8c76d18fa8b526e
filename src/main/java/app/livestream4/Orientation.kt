/*
 * Maps rotation degrees to orientations; any unmatched value, such as 45, falls back to Portrait.
 */
package app.livestream4

enum class Orientation(val degree: Int) {
    Portrait(0), LandscapeRight(90), PortraitUpsideDown(180), LandscapeLeft(270);

    companion object {
        fun fromDegrees(intVal: Int) = values().firstOrNull { it.degree == intVal } ?: Portrait
    }
}

/*
 * Gives each 8-bit channel of the packed ARGB Int as 0–255.
 */
package app.util

val ArgbColor.alpha get() = (argb shr 24) and 0xFF
val ArgbColor.red   get() = (argb shr 16) and 0xFF
val ArgbColor.green get() = (argb shr 8)  and 0xFF
val ArgbColor.blue  get() = argb          and 0xFF

/*
 * Module-internal singleton RecorderError with a fixed message for an unsupported codec.
 */
package app.recording3

internal object UnsupportedCodecError : RecorderError("Unsupported Codec.")

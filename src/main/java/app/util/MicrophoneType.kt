/*
 * Sorts a microphone as the device's own (BOTTOM) or an attached one (EXTERNAL).
 */
package app.util

enum class MicrophoneType { BOTTOM, EXTERNAL }

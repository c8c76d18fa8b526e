/*
 * Pairs a microphone's display name with its MicrophoneType; equality compares both fields.
 */
package app.util

data class MicrophoneData(
    val deviceName: String,
    val type: MicrophoneType
)

/*
 * Pairs a time in seconds with a callback to run.
 */
package app.recording5

data class BackgroundNoiseCounterAction(val timeSeconds: Long, val action: () -> Unit)

/*
 * Lets an export job be stopped through one shared cancel call.
 */
package export.progress

internal interface Cancellable {
    fun cancel()
}

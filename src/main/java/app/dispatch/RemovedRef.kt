/*
 * Holds a RemovableEntry and prints it as Removed[ref].
 */
package app.dispatch

internal class RemovedRef(
    @JvmField val ref: RemovableEntry,
) {
    override fun toString(): String {
        return "Removed[" + this.ref + "]"
    }
}

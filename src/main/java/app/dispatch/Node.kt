/*
 * Abstract base with an affect operation; prints as simple name plus identity hash.
 */
package app.dispatch

import app.coroutines.DebugStrings

internal abstract class Node {
    abstract fun affect(affected: Any): Any?

    override fun toString(): String {
        return DebugStrings.simpleName(this) + "@" + DebugStrings.hexIdentity(this)
    }
}

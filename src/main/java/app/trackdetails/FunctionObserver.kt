/*
 * Adapts a plain function to a LiveData Observer and forwards each change to it.
 */
package app.trackdetails

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: Function1<Any, Unit>) :
    Observer<Any>,
    FunctionAdapter {
    override fun getFunctionDelegate() = function

    override fun onChanged(o: Any) {
        function(o)
    }

    /**
     * Two wrappers are equal when they wrap the same function, so a fresh wrapper can match one
     * that is already registered; hashCode uses the same delegate to stay consistent.
     */
    override fun equals(other: Any?) =
        if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false

    override fun hashCode() = getFunctionDelegate().hashCode()
}

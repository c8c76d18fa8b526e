package app.container

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer backed by a function; two wrappers are equal when they wrap the same function
internal class ObserverWrapper<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: T) = function(value)

    /**
     * Matches any Observer that is also a FunctionAdapter, so two wrappers around one function
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*>) && (other is FunctionAdapter) && getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashes the wrapped function, so it stays consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}

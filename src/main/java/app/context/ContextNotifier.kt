/*
 * Holds the latest Context and pushes it to registered listeners. A listener added after
 * setContext gets the current context at once, and each later setContext reaches every listener.
 */
package app.context

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextNotifier {
    private val listeners = CopyOnWriteArraySet<ContextListener>()

    @Volatile
    private var context: Context? = null

    fun addListener(listener: ContextListener) {
        context?.let { listener.onContextChanged(it) }
        listeners.add(listener)
    }

    /**
     * Listeners are not told about clearing and keep the context they last received.
     */
    fun clearContext() {
        context = null
    }

    fun setContext(context: Context) {
        this.context = context
        listeners.forEach { listener ->
            listener.onContextChanged(context)
        }
    }
}

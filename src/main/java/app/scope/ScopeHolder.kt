/*
 * Supplies a coroutine scope backed by a plain Job on the default dispatcher.
 */
package app.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class ScopeHolder : CoroutineScope {
    /**
     * A plain Job, not a supervisor, so one failing child cancels the whole scope.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.Default
}

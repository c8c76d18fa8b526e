/*
 * Maps a flow of camera error states to their exceptions; each collect subscribes upstream anew
 * through an ErrorMapCollector.
 */
package app.container

import com.zalsalin.dolbyon.artemis.exception.ArtemisException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ErrorMapFlow(private val upstream: Flow<Any?>) : Flow<ArtemisException> {
    override suspend fun collect(collector: FlowCollector<ArtemisException>) {
        upstream.collect(ErrorMapCollector(collector))
    }
}

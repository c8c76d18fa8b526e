/*
 * Filters a flow to camera error states by routing each upstream collection through a
 * FilterInstanceCollector.
 */
package app.container

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterInstanceFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(FilterInstanceCollector(collector))
    }
}

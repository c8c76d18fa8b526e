package app.work

import kotlinx.coroutines.flow.FlowCollector
import work.request.WorkInfo

/**
 * Passes each emitted list of pojos on to [collector] as a list of [WorkInfo]s.
 */
internal class DedupFlowCollector<T>(private val collector: FlowCollector<List<WorkInfo>>) :
    FlowCollector<List<WorkSpec.WorkInfoPojo>> {
    override suspend fun emit(value: List<WorkSpec.WorkInfoPojo>) {
        // This only maps each pojo. Repeated lists are dropped by distinctUntilChanged downstream,
        // not here.
        collector.emit(value.map { it.toWorkInfo() })
    }
}

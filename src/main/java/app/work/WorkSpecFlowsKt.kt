package app.work

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import work.request.WorkInfo

/**
 * Maps values emitted by a WorkManager-based DB query into a list of model instances,
 * skipping lists equal to the previous one.
 */
fun Flow<List<WorkSpec.WorkInfoPojo>>.toListFlow(dispatcher: CoroutineDispatcher): Flow<List<WorkInfo>> {
    // Each query result is mapped to WorkInfo models. distinctUntilChanged then compares the
    // mapped lists by equality, so a repeated identical result is not emitted again.
    return flow {
        collect(
            DedupFlowCollector<List<WorkSpec.WorkInfoPojo>>(this),
        )
    }
        .distinctUntilChanged()
        .flowOn(dispatcher)
}

fun WorkSpecDao.workSpecsByTagFlow(dispatcher: CoroutineDispatcher, tag: String): Flow<List<WorkInfo>> {
    return getWorkStatusPojoFlowDataForTag(tag).toListFlow(dispatcher)
}

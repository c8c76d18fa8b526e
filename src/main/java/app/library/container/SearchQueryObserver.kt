package app.library.container

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.FlowCollector

internal class SearchQueryObserver(
    private val hasSearchQuery: MutableLiveData<Boolean>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        emitSearchQuery(value)
    }

    private suspend fun emitSearchQuery(query: String) {
        // Passes true only for a non-empty query. Whitespace still counts as non-empty.
        hasSearchQuery.setValue(query.isNotEmpty())
    }
}

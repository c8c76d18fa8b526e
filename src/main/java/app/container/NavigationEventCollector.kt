/*
 * Collector that forwards each navigation event's destination to the fragment's navigate method.
 */
package app.container

import kotlinx.coroutines.flow.FlowCollector

internal class NavigationEventCollector(private val fragment: MainContainerFragment) : FlowCollector<NavigationEvent> {
    override suspend fun emit(value: NavigationEvent) {
        fragment.navigate(value.destination)
    }
}

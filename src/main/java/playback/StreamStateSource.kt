/*
 * Exposes playback state changes as a Flow for collectors to observe.
 */
package playback

import kotlinx.coroutines.flow.Flow as Flow2

interface StreamStateSource {
    val states: Flow2<StreamState>
}

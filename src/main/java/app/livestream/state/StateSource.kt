package app.livestream.state

import kotlinx.coroutines.flow.Flow


/**
 * Provides the current live stream [StreamState].
 */
interface StateSource {

    /**
     * Typed with the sealed StreamState, so a when over its value needs no else branch.
     */
    val state: Flow<StreamState>
}

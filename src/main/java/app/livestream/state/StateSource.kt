package app.livestream.state

import Jf.i_2

/**
 * Provides the current live stream [StreamState].
 */
interface StateSource {

    /**
     * Typed with the sealed StreamState, so a when over its value needs no else branch.
     */
    val state: i_2<StreamState>
}

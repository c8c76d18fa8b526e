package player

import Ec.b_2
import sd.q_2

/**
 * Each setter pushes one fixed PlayerState into the same relay, which observeState exposes.
 */
class PlayerStateHolder {

    private val relay: b_2<PlayerState> = b_2.w0()

    val state: PlayerState?
        get() = relay.y0()

    fun observeState(): q_2<PlayerState> = relay.R()

    fun setDestroyed() {
        relay.c(PlayerState.DESTROYED)
    }

    fun setForeground() {
        relay.c(PlayerState.FOREGROUND)
    }

    fun setStarted() {
        relay.c(PlayerState.STARTED)
    }

}

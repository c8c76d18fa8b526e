package player

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable


/**
 * Each setter pushes one fixed PlayerState into the same relay, which observeState exposes.
 */
class PlayerStateHolder {

    private val relay: BehaviorRelay<PlayerState> = BehaviorRelay.create()

    val state: PlayerState?
        get() = relay.y0()

    fun observeState(): Observable<PlayerState> = relay.R()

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

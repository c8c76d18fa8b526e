/*
 * Keeps the latest PlayerState in a BehaviorRelay. state reads it directly and is null before any
 * setter runs. observeState replays it to each new subscriber behind hide().
 */
package player

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable


class PlayerStateHolder {

    private val relay: BehaviorRelay<PlayerState> = BehaviorRelay.create()

    val state: PlayerState?
        get() = relay.value

    fun observeState(): Observable<PlayerState> = relay.hide()

    fun setDestroyed() {
        relay.accept(PlayerState.DESTROYED)
    }

    fun setForeground() {
        relay.accept(PlayerState.FOREGROUND)
    }

    fun setStarted() {
        relay.accept(PlayerState.STARTED)
    }

}

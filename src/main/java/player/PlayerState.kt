/*
 * States that PlayerStateHolder publishes through its relay.
 */
package player

enum class PlayerState {
    STARTED,
    FOREGROUND,
    DESTROYED
}

/*
 * Idle state with every panel hidden, which the fragment treats as a cancellation.
 */
package app.soundcloud

object IdleState: SharingViewState()

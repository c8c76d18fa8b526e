/*
 * Drives a SavedStateRegistry for a SavedStateOwner through attach, restore and save, and
 * instances come only from create. attach needs the owner's lifecycle at INITIALIZED. restore runs
 * attach itself when needed and must happen before STARTED. save writes the registry's state into
 * a caller's Bundle.
 */
package app.ids

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

class SavedStateController private constructor(
    private val owner: SavedStateOwner
) {
    val registry: SavedStateRegistry = SavedStateRegistry()

    private var isRestored: Boolean = false

    // Binds the registry to the owner's lifecycle; only allowed while the owner is still INITIALIZED.
    fun attach() {
        val lifecycle = owner.lifecycle
        val currentState = lifecycle.currentState
        check(currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }

        lifecycle.addObserver(Recreator(owner))
        registry.performAttach(lifecycle)
        // Restore checks this flag, so it does not repeat an explicit earlier attach.
        isRestored = true
    }

    fun restore(savedState: Bundle?) {
        if (!isRestored) {
            attach()
        }

        val lifecycle = owner.lifecycle
        // CREATED still passes here, while STARTED and RESUMED throw IllegalStateException.
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.currentState}"
        }

        registry.performRestore(savedState)
    }

    fun save(outBundle: Bundle) {
        registry.performSave(outBundle)
    }

    companion object {

        @JvmStatic
        fun create(owner: SavedStateOwner): SavedStateController = SavedStateController(owner)
    }
}

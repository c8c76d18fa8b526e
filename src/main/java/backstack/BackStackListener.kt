/*
 * Listens for fragment back stack changes and emits the current fragment list, minus
 * ExcludedFragment instances, on a shared flow from the given scope. A collector receives only
 * settled states: repeated lists are dropped, and each list waits 200 ms and is forwarded only if
 * it still matches the manager. register must be called before changes arrive, and a running
 * collect is needed for emissions to be seen.
 */
package backstack

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BackStackListener(
    private val fragmentManager: FragmentManager,
    private val coroutineScope: CoroutineScope,
) : FragmentManager.OnBackStackChangedListener {

    /**
     * With no replay or buffer, a list emitted while nothing collects is lost.
     */
    private val changes = MutableSharedFlow<List<Fragment>>()

    override fun onBackStackChanged() {
        // emit suspends, so it runs in a coroutine rather than in the callback.
        coroutineScope.launch {
            changes.emit(filterFragments(fragmentManager))
        }
    }

    /**
     * Suspends while forwarding back stack changes to [block].
     * Each change is held for 200 ms and then forwarded only if it equals the fragments
     * currently held by the fragment manager.
     */
    suspend fun collect(block: (List<Fragment>) -> Unit) {
        changes
            .distinctUntilChanged()
            .onEach {
                delay(200)
            }
            .filter { it == filterFragments(fragmentManager) }
            .collect(block)
    }

    fun register() {
        fragmentManager.addOnBackStackChangedListener(this)
    }

    fun unregister() {
        fragmentManager.removeOnBackStackChangedListener(this)
    }

    /**
     * Both emission and the recheck in collect use this filter, so equality compares like with
     * like.
     */
    private fun filterFragments(manager: FragmentManager): List<Fragment> {
        return manager
            .fragments
            .filter { it !is ExcludedFragment }
    }
}

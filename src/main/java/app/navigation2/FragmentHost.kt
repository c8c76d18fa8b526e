package app.navigation2

import androidx.fragment.app.FragmentManager
import sd.q_2

/**
 * Subscribers receive actions that are applied to a FragmentManager they supply.
 */
interface FragmentHost {

    fun observeFragmentActions(): q_2<(manager: FragmentManager) -> Unit>

    fun onResume()

    fun onPause()

    fun onDestroy()
}

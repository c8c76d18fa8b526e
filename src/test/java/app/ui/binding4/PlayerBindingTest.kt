/*
 * Inflates the player layout through its generated PlayerBinding and checks three things: the
 * result is PlayerBindingImpl, its player field is the same PlayerView the root finds under
 * ViewIds.playerView, and binding cleared the root's tag.
 */
package app.ui.binding4

import android.view.LayoutInflater
import androidx.media3.ui.PlayerView
import app.resources2.ViewIds
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlayerBindingTest {
    @Test
    fun inflatedLayoutIsBoundByItsGeneratedBindingWithThePlayerFoundById() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

        val binding = PlayerBinding.inflate(inflater, null, false)

        assertTrue(binding is PlayerBindingImpl)
        assertSame(binding.root.findViewById<PlayerView>(ViewIds.playerView), binding.player)
        // mapBindings consumed the layout tag of the root
        assertNull(binding.root.tag)
    }
}

/*
 * Checks that KillNotificationsService reports the player's lifecycle into the PlaybackController
 * scope: FOREGROUND once started, DESTROYED once destroyed, and no state after closePlayerScope.
 * Koin runs only playerModule, started before and stopped after each test.
 */
package player2

import com.zalsalin.sessions.player.player.KillNotificationsService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.TypeQualifier
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import player.PlaybackController
import player.PlayerState
import player.PlayerStateHolder

@RunWith(RobolectricTestRunner::class)
class PlayerModuleTest {
    @Before
    fun setUp() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(playerModule)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * getOrCreateScope creates the scope when none is open, so after closing it this reads a new
     * PlayerStateHolder.
     */
    private fun controllerState(): PlayerState? =
        GlobalContext.get().getOrCreateScope("ArtemisPlayerScopeId", TypeQualifier(PlaybackController::class))
            .get<PlayerStateHolder>().state

    @Test
    fun serviceReportsForegroundToTheControllersScopeUntilDestroyed() {
        // startCommand(0, 1) passes no flags and start id 1.
        val service = Robolectric.buildService(KillNotificationsService::class.java).create().startCommand(0, 1)
        assertEquals(PlayerState.FOREGROUND, controllerState())

        service.destroy()
        assertEquals(PlayerState.DESTROYED, controllerState())

        // Closing the scope gives the next controller a fresh state.
        closePlayerScope()
        assertEquals(null, controllerState())
    }
}

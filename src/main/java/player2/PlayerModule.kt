/*
 * Registers the player's Koin definitions. Each request builds a new notification manager and
 * playback controller, but all controllers share one PlayerStateHolder. That holder lives in a
 * scope under a fixed id until closePlayerScope closes it.
 */
package player2

import android.content.Context
import app.rx.AppRxSchedulers
import app.storage3.TrackStorage
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import player.PlaybackController
import player.PlayerNotificationManager
import player.PlayerStateHolder

val playerModule = module {
    factory {
        PlayerNotificationManager(get(Context::class), get(AppRxSchedulers::class))
    }

    factory {
        // The state holder comes from the shared player scope.
        PlaybackController(
            get(Context::class),
            get(TrackStorage::class),
            get(PlayerNotificationManager::class),
            getKoin().getOrCreateScope("ArtemisPlayerScopeId", TypeQualifier(PlaybackController::class))
                .get(PlayerStateHolder::class)
        )
    }

    scope<PlaybackController> {
        scoped {
            PlayerStateHolder()
        }
    }
}

fun closePlayerScope() {
    GlobalContext.get().getScopeOrNull("ArtemisPlayerScopeId")?.close()
}

package app.soundcloud.usecase

import app.soundcloud.SoundCloudSession
import kotlinx.coroutines.flow.Flow

/**
 * Stand-in beside the SoundCloud session stand-in: emits whether that session is logged in.
 */
class ObserveSoundCloudLoginUseCase(private val session: SoundCloudSession) {
    suspend operator fun invoke(input: Unit): Flow<Boolean> = session.loginState
}

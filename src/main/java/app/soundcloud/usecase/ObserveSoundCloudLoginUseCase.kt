package app.soundcloud.usecase

import app.soundcloud.SoundCloudSession
import kotlinx.coroutines.flow.Flow

/** Emits whether the SoundCloud session is signed in, at once and on every change. */
class ObserveSoundCloudLoginUseCase(private val session: SoundCloudSession) {
    suspend operator fun invoke(input: Unit): Flow<Boolean> = session.loginState
}

/*
 * Exposes all tracks as a Flow built from the DAO's reactive stream, dropping consecutive equal
 * lists and emitting one empty list if the stream fails.
 */
package app.noisereduction.domain

import app.audio.model.Track
import app.track.dao.AbstractTrackDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.reactive.asFlow

class GetLastSoundcheckTrackUseCase(
    private val tracksDao: AbstractTrackDao
) {
    suspend operator fun invoke(input: Unit): Flow<List<Track>> {
        return tracksDao.observeAllTracksSafely().asFlow().distinctUntilChanged()
            .catch { emit(emptyList()) }
    }
}

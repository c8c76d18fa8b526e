package app.noisereduction.domain

import app.audio.model.Track
import app.track.dao.AbstractTrackDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import Jf.k_2
import Nf.e_2

class GetLastSoundcheckTrackUseCase(
    private val tracksDao: AbstractTrackDao
) {
    suspend operator fun invoke(input: Unit): Flow<List<Track>> {
        // Any upstream error becomes a single empty list, and then the flow completes.
        return k_2.n(e_2.a(tracksDao.observeAllTracksSafely()))
            .catch { emit(emptyList()) }
    }
}

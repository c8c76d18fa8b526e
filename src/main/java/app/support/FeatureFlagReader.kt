/*
 * Exposes the lossless-audio setting from ConfigPrefs' Rx stream as a Flow of booleans.
 */
package app.support

import kotlinx.coroutines.flow.Flow
import app.track.dao.ConfigPrefs
import kotlinx.coroutines.rx2.asFlow

class FeatureFlagReader(
    private val configDao: ConfigPrefs,
) {
    suspend fun readFlag(input: Unit): Flow<Boolean> = configDao.observeLosslessAudioEnabled().asFlow()
}

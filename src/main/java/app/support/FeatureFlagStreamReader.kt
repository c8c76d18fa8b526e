package app.support

import kotlinx.coroutines.flow.Flow
import app.track.dao.ConfigPrefs
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.rx2.asFlow

class FeatureFlagStreamReader(
    private val configDao: ConfigPrefs,
) {
    /**
     * Noise reduction setting, turned into a Flow by asFlow and then passed through distinctUntilChanged.
     */
    suspend fun readFlag(input: Unit): Flow<Boolean> = configDao.observeNoiseReductionEnabled().asFlow().distinctUntilChanged()
}

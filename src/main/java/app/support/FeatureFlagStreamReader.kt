package app.support

import Jf.i_2
import Jf.k_2
import Of.f_2
import app.track.dao.ConfigPrefs

class FeatureFlagStreamReader(
    private val configDao: ConfigPrefs,
) {
    /**
     * Noise reduction setting, wrapped by f_2.b and then passed through k_2.n.
     */
    suspend fun readFlag(input: Unit): i_2<Boolean> = k_2.n(f_2.b(configDao.observeNoiseReductionEnabled()))
}

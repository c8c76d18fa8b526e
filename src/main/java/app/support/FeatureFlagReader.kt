package app.support

import Jf.i_2
import Of.f_2
import app.track.dao.ConfigPrefs

class FeatureFlagReader(
    private val configDao: ConfigPrefs,
) {
    /**
     * The Unit input is ignored; the result depends only on the lossless audio setting.
     */
    suspend fun readFlag(input: Unit): i_2<Boolean> = f_2.b(configDao.observeLosslessAudioEnabled())
}

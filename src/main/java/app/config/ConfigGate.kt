/*
 * Answers feature-flag queries by reading fields of the static FeatureFlags object.
 */
package app.config

import app.settings.FeatureFlagSource
import app.settings.FeatureFlags
import app.settings.PrefsHolder

class ConfigGate(private val staticConfig: FeatureFlags, private val dynamicConfig: PrefsHolder) :
    FeatureFlagSource {
    /**
     * The pairing is not alphabetical: option one reads isOptionD, option two reads isOptionA and
     * option three reads isOptionF.
     */
    override fun isOptionOne(): Boolean {
        return staticConfig.isOptionD
    }

    override fun isOptionTwo(): Boolean {
        return staticConfig.isOptionA
    }

    override fun isOptionThree(): Boolean {
        return staticConfig.isOptionF
    }
}

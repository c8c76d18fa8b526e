/*
 * Registers Koin factories for the feature-flag source: a ConfigGate built from FeatureFlags,
 * which needs a StringResolver, and a PrefsHolder wrapping SharedPrefsWrapper.
 */
package di

import app.config.ConfigGate
import app.settings.FeatureFlagSource
import app.settings.FeatureFlags
import app.settings.PrefsHolder
import app.system.SharedPrefsWrapper
import app.util.StringResolver
import org.koin.dsl.module

val captureModule = module {
    factory<FeatureFlags> { FeatureFlags(get<StringResolver>()) }
    factory<PrefsHolder> {
        PrefsHolder(
            get<SharedPrefsWrapper>(
            )
        )
    }
    // Each resolution also builds new FeatureFlags and PrefsHolder instances.
    factory<FeatureFlagSource> {
        ConfigGate(
            get<FeatureFlags>(),
            get<PrefsHolder>(),
        )
    }
}

package app.settings

import app.easteregg.EasterEggPrefs
import app.themes.EasterEggThemes
import app.util.PromoWindowChecker
import org.koin.dsl.module

val settingsModule = module {
    single { EasterEggPrefs(get()) }
    single { PromoWindowChecker() }
    single { EasterEggThemes(get(), get()) }
}

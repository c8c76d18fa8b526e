package app.settings

import app.easteregg.EasterEggPrefs
import org.koin.dsl.module

val settingsModule = module {
    single { EasterEggPrefs(get()) }
}

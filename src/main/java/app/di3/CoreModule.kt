package app.di3

import app.mvi.MviConfig
import app.mvi.MviDefaultConfig
import org.koin.dsl.module

val module = module {
    // One shared MviConfig instance for the whole Koin container.
    single<MviConfig> { MviDefaultConfig() }
}

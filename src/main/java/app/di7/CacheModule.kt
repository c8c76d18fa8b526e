package app.di7

import app.remote.RemoteConfig
import app.remote.RemoteConfigProvider
import org.koin.dsl.module

object CacheModule {

    val module = module {
        // Koin stores whatever getInstance() returns and hands that same object to every
        // RemoteConfig lookup.
        single<RemoteConfig> { RemoteConfigProvider.getInstance() }
    }
}

package app.di7

import app.remoteconfig.FirebaseRemoteConfigStore
import app.remoteconfig.RemoteConfigSource
import org.koin.dsl.module

object CacheModule {

    val module = module {
        // One store answers every RemoteConfigSource lookup.
        single<RemoteConfigSource> { FirebaseRemoteConfigStore(get()) }
    }
}

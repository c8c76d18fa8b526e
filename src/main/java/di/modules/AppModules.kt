/*
 * Registers a Koin factory, so each injection builds a new ExampleTracksLoader, with its three
 * dependencies resolved by get().
 */
package di.modules

import app.example.tracks.ExampleTracksLoader
import org.koin.core.module.Module
import org.koin.dsl.module

val exampleTracksModule: Module = module {
    factory {
        ExampleTracksLoader(
            trackGenerator = get(),
            tracksDao = get(),
            exampleTracksConfigDao = get(),
        )
    }
}

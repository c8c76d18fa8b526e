/*
 * Koin module that gives the app one shared SessionStore and one NavigationDispatcher.
 */
package app.session

import app.analytics2.NavigationDispatcher
import org.koin.dsl.module

val sessionModule = module {
    single { SessionStore() }
    single { NavigationDispatcher(get(), get()) }
}

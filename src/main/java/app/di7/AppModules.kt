/*
 * Gathers Koin modules: a UserRepository singleton from three injected dependencies, plus
 * CacheModule's bindings.
 */
package app.di7

import app.user.UserRepository
import app.user.UserRepositoryImpl
import org.koin.dsl.module

object AppModules {
    private val module = module {
        single<UserRepository> { UserRepositoryImpl(get(), get(), get()) }
    }

    val modules = listOf(module, CacheModule.module)
}

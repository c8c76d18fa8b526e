/*
 * Koin module with two app-wide singletons: the default MVI config and schedulers for io,
 * computation and main-thread work.
 */
package app.di3

import app.mvi.MviConfig
import app.mvi.MviDefaultConfig
import app.rx.AppRxSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.dsl.module

val module = module {
    single<MviConfig> { MviDefaultConfig() }
    single { AppRxSchedulers(Schedulers.io(), Schedulers.computation(), AndroidSchedulers.mainThread()) }
}

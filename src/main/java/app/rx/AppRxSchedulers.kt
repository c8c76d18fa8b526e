/*
 * Bundles three Rx schedulers into one dependency; RenameViewModel subscribes on io and observes
 * on main.
 */
package app.rx

import io.reactivex.Scheduler

data class AppRxSchedulers(
    val io: Scheduler,
    val computation: Scheduler,
    val main: Scheduler
)

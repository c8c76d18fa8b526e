// Stand-in for androidx.room:room-rxjava2 (not served): RxRoom.createFlowable only, as the DAOs call it.
package androidx.room

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

object RxRoom {
    /**
     * Runs [callable] on subscription and again whenever one of [tableNames] changes, on the
     * database's query (or transaction) executor. A null result is skipped.
     */
    @JvmStatic
    fun <T : Any> createFlowable(
        database: RoomDatabase,
        inTransaction: Boolean,
        tableNames: Array<String>,
        callable: Callable<T?>
    ): Flowable<T> {
        val executor = if (inTransaction) database.transactionExecutor else database.queryExecutor
        val scheduler = Schedulers.from(executor)
        val changes = Flowable.create<Unit>({ emitter ->
            val observer = object : InvalidationTracker.Observer(tableNames) {
                override fun onInvalidated(tables: Set<String>) {
                    if (!emitter.isCancelled) emitter.onNext(Unit)
                }
            }
            database.invalidationTracker.addObserver(observer)
            emitter.setDisposable(Disposables.fromAction {
                database.invalidationTracker.removeObserver(observer)
            })
            emitter.onNext(Unit)
        }, BackpressureStrategy.LATEST)
        return changes
            .subscribeOn(scheduler)
            .unsubscribeOn(scheduler)
            .observeOn(scheduler)
            .flatMapMaybe { Maybe.fromCallable(callable) }
    }
}

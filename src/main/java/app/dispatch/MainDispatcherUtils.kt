/*
 * Failure helpers for main-dispatcher loading. handleError always throws, either the given cause
 * or the missing-module IllegalStateException. Its MissingMainDispatcher return type lets
 * resolveDispatcher use it as the catch branch of a try expression typed MainCoroutineDispatcher.
 */
package app.dispatch

import app.coroutines.MainCoroutineDispatcher

internal fun throwMissingMainDispatcher(): Nothing {
    throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
}

// Never returns: rethrows the cause or reports the missing main dispatcher.
internal fun handleError(cause: Throwable? = null, errorHint: String? = null): MissingMainDispatcher {
    if (cause != null) {
        throw cause
    } else {
        throwMissingMainDispatcher()
    }
}

/**
 * True only when the dispatcher's delegate is a MissingMainDispatcher instance.
 */
internal fun isMissingDispatcher(dispatcher: MainCoroutineDispatcher): Boolean {
    return dispatcher.getDelegate() is MissingMainDispatcher
}

internal fun resolveDispatcher(
    factory: MainDispatcherFactory,
    factories: List<MainDispatcherFactory>
): MainCoroutineDispatcher {
    return try {
        factory.createDispatcher(factories)
    } catch (e: Throwable) {
        handleError(e, factory.factoryName())
    }
}

/*
 * Suspends until a ListenableFuture completes and resumes with its result or exception. Cancelling
 * the coroutine cancels the future.
 */
package app.system

import com.google.common.util.concurrent.ListenableFuture
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> awaitFuture(future: ListenableFuture<T>): T =
    suspendCancellableCoroutine { continuation ->
        future.addListener(
            {
                try {
                    // The listener runs only after completion, so get does not block here.
                    // Failures arrive as the exception that get throws.
                    continuation.resume(future.get())
                } catch (exception: Exception) {
                    continuation.resumeWithException(exception)
                }
            },
            DirectExecutor,
        )

        continuation.invokeOnCancellation {
            future.cancel(true)
        }
    }

/**
 * JvmName avoids a JVM signature clash with awaitFuture(future).
 */
@JvmName("awaitFutureOf")
suspend fun <T> ListenableFuture<T>.awaitFuture(): T = awaitFuture(this)

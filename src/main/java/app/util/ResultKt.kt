package app.util

@PublishedApi internal fun createFailure(exception: Throwable): Any = Result.Failure(exception)
/**
 * Returns the result of [onSuccess] for a successful [Result]
 * or the result of [onFailure] for a failed one.
 */
inline fun <R, T> Result<T>.fold(onSuccess: (T) -> R, onFailure: (Throwable) -> R): R {
	val e = exceptionOrNull();
	// Only a wrapped Failure goes to onFailure; a success holding null still calls onSuccess.
	return if (e == null) onSuccess(unwrap() as T) else onFailure(e)
}

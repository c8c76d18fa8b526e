/*
 * Holds either a success value or a Failure wrapping a throwable in one untyped field. The two
 * cases are told apart by a type check.
 */
package app.util

@Suppress("unused")
class Result<out T>(value: Any?) {
	private val value = value

	// Raw stored value: either the success value or a [Failure]
	fun unwrap(): Any? = value
	fun isFailure(): Boolean = value is Failure

	/**
	 * A success whose value is itself null also yields null, so null alone does not mean failure.
	 */
	fun getOrNull(): T? = when {
		isFailure() -> null
		else -> value as T?
	}
	fun exceptionOrNull(): Throwable? = when(value) {
		is Failure -> value.exception
		else -> null
	}

	override fun toString(): String = when (value) {
		is Failure -> value.toString() // "Failure($exception)"
		else -> "Success($value)"
	}

	companion object {
		fun <T> success(value: T): Result<T> {
			return Result<T>(value)
		}

		fun <T> failure(exception: Throwable): Result<T> {
			return Result<T>(createFailure(exception))
		}
	}


	/**
	 * Compared by its exception, so two failures holding equal throwables are equal.
	 */
	class Failure(val exception:Throwable) {
		override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
		override fun hashCode(): Int  = exception.hashCode()
		override fun toString(): String = "Failure($exception)"
	}
}

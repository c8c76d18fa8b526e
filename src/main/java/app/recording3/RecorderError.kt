package app.recording3

/**
 * Sealed base for recorder failures. The singletons use fixed messages, and CustomError uses
 * caller text.
 */
sealed class RecorderError(val message: String)

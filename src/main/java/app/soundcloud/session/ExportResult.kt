package app.soundcloud.session

/**
 * What happens to the SoundCloud account: signed in, a renewed access token, signed out, or a
 * failed sign-in or renewal.
 */
abstract class ExportResult

object SuccessResult : ExportResult()

data class TokenResult(val token: String) : ExportResult()

object LoggedOutResult : ExportResult()

data class ErrorResult(val error: Throwable) : ExportResult()

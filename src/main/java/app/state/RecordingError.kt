package app.state

/**
 * Why a recording could not start or could not be kept. Extends Throwable, so it is carried as
 * the error of the recording's stream and of RecordingState.Failed.
 */
sealed class RecordingError : Throwable() {
    object AlreadyStarted : RecordingError()
    object AudioFocusNotGranted : RecordingError()
    object NotRecording : RecordingError()
    object TooShort : RecordingError()
    data class TrackCreationFailed(override val cause: Throwable) : RecordingError()
}

/*
 * Translates each RecorderError case into the matching exception type from the imported library's
 * exception package, passing the error's message through unchanged. The when is used as an
 * expression with no else branch, so each RecorderError case must have its own branch here. A new
 * error type therefore needs a line added to this mapping. CustomError is matched by type with is;
 * every other branch names a single value and is matched by equality. The branches are grouped by
 * area: audio, importer and storage, media format, and streaming.
 */
package app.errors

import app.recording3.AudioCaptureError
import app.recording3.AudioDeviceInUseError
import app.recording3.AudioSourceConfigError
import app.recording3.AudioSourceLostError
import app.recording3.AudioThreadStartError
import app.recording3.CustomError
import app.recording3.IllegalCodecArgumentsError
import app.recording3.IllegalStateError
import app.recording3.ImporterCancelledError
import app.recording3.ImporterRunningError
import app.recording3.InvalidCodecStateError
import app.recording3.InvalidFolderUriError
import app.recording3.InvalidMediaUriError
import app.recording3.InvalidStreamingParametersError
import app.recording3.NoSupportedTrackError
import app.recording3.OutOfMemoryFailure
import app.recording3.RecorderError
import app.recording3.ServerAuthenticationError
import app.recording3.ServerConnectionError
import app.recording3.UnsupportedAudioFormatError
import app.recording3.UnsupportedCodecError
import app.recording3.UnsupportedMediaFileError
import app.recording3.UnsupportedVideoFormatError

import com.zalsalin.dolbyon.artemis.exception.ArtemisException
import com.zalsalin.dolbyon.artemis.exception.ArtemisGeneralException
import com.zalsalin.dolbyon.artemis.exception.AudioCaptureConfigurationException
import com.zalsalin.dolbyon.artemis.exception.AudioCaptureException
import com.zalsalin.dolbyon.artemis.exception.AudioDeviceInUseException
import com.zalsalin.dolbyon.artemis.exception.AudioSourceLostException
import com.zalsalin.dolbyon.artemis.exception.AudioThreadException
import com.zalsalin.dolbyon.artemis.exception.IllegalMediaCodecException
import com.zalsalin.dolbyon.artemis.exception.InvalidCodecStateException
import com.zalsalin.dolbyon.artemis.exception.InvalidFolderUriException
import com.zalsalin.dolbyon.artemis.exception.InvalidMediaFileUriException
import com.zalsalin.dolbyon.artemis.exception.MediaImporterCancelledException
import com.zalsalin.dolbyon.artemis.exception.MediaImporterNotAvailableException
import com.zalsalin.dolbyon.artemis.exception.StreamingAuthException
import com.zalsalin.dolbyon.artemis.exception.StreamingIOException
import com.zalsalin.dolbyon.artemis.exception.StreamingIllegalArgumentException
import com.zalsalin.dolbyon.artemis.exception.StreamingIllegalStateException
import com.zalsalin.dolbyon.artemis.exception.StreamingMemoryException
import com.zalsalin.dolbyon.artemis.exception.UnSupportedAudioTrackFormatException
import com.zalsalin.dolbyon.artemis.exception.UnSupportedCodecException
import com.zalsalin.dolbyon.artemis.exception.UnSupportedMediaFileException
import com.zalsalin.dolbyon.artemis.exception.UnSupportedTrackInMediaFileException
import com.zalsalin.dolbyon.artemis.exception.UnSupportedVideoTrackFormatException

/**
 * Map a [RecorderError] to a [ArtemisException].
 */
fun RecorderError.toArtemisException(): ArtemisException =
    when (this) {
        // Audio errors
        is CustomError -> ArtemisGeneralException(message)
        // An audio source configuration error maps to the capture-configuration exception, which
        // is distinct from the general capture exception two lines below.
        AudioSourceConfigError -> AudioCaptureConfigurationException(message)
        AudioSourceLostError -> AudioSourceLostException(message)
        AudioDeviceInUseError -> AudioDeviceInUseException(message)
        AudioThreadStartError -> AudioThreadException(message)
        // Only a plain capture error maps to AudioCaptureException; the other audio cases each
        // keep their own exception type.
        AudioCaptureError -> AudioCaptureException(message)

        // Media importer / storage errors
        ImporterRunningError -> MediaImporterNotAvailableException(message)
        // Cancellation has its own exception type, while a running importer shows up above as the
        // importer not being available.
        ImporterCancelledError -> MediaImporterCancelledException(message)
        InvalidMediaUriError -> InvalidMediaFileUriException(message)
        InvalidFolderUriError -> InvalidFolderUriException(message)

        // Media format errors
        UnsupportedMediaFileError -> UnSupportedMediaFileException(message)
        // The name changes between the two sides here: having no supported track becomes the
        // unsupported-track-in-media-file exception.
        NoSupportedTrackError -> UnSupportedTrackInMediaFileException(message)
        UnsupportedAudioFormatError -> UnSupportedAudioTrackFormatException(message)
        UnsupportedVideoFormatError -> UnSupportedVideoTrackFormatException(message)
        // Codec problems are split three ways: an unsupported codec, an invalid codec state, and
        // illegal codec arguments each map to a separate exception.
        UnsupportedCodecError -> UnSupportedCodecException(message)
        InvalidCodecStateError -> InvalidCodecStateException(message)
        // This is a codec exception, kept separate from the streaming illegal-argument exception
        // used for streaming parameters.
        IllegalCodecArgumentsError -> IllegalMediaCodecException(message)

        // Streaming errors
        InvalidStreamingParametersError -> StreamingIllegalArgumentException(message)
        // Despite its generic name, IllegalStateError maps to the streaming illegal-state
        // exception, so callers see it as a streaming failure.
        IllegalStateError -> StreamingIllegalStateException(message)
        // A failure to connect to the server surfaces as a streaming I/O exception; authentication
        // failures get their own type on the next line.
        ServerConnectionError -> StreamingIOException(message)
        ServerAuthenticationError -> StreamingAuthException(message)
        // OutOfMemoryFailure sits in the streaming group and becomes the streaming memory
        // exception, not a general error.
        OutOfMemoryFailure -> StreamingMemoryException(message)
    }

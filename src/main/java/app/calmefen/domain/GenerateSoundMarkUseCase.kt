/*
 * Turns a track id and file name into TrackMetadata by awaiting the metadata provider's first Rx
 * emission and unwrapping its result, throwing IllegalStateException when that result holds no
 * value.
 */
package app.calmefen.domain

import app.track.thumbnail.TrackMetadata
import app.track.thumbnail.TrackMetadataProvider
import kotlinx.coroutines.rx2.awaitFirst

class GenerateSoundMarkUseCase(private val trackMetadataCreator: TrackMetadataProvider) {

    suspend fun generateSoundMark(input: Input): TrackMetadata {
        // isVideo is passed in two argument positions, and the other two arguments are always null
        // and false.
        val metadataResult = trackMetadataCreator.createMetadata(
                input.isVideo,
                input.trackId,
                input.fileName,
                null,
                false,
                input.isVideo)
                .awaitFirst()
        return metadataResult.getOrNull()
                ?: throw IllegalStateException("Track metadata could not have been generated.")
    }

    data class Input(val trackId: String, val fileName: String, val isVideo: Boolean)
}

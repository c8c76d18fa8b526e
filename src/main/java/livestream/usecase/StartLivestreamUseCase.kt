/*
 * Builds a livestream config for the chosen service and hands it to the stream listener;
 * generation finishes before the listener sees the change.
 */
package livestream.usecase

import app.share.model.StreamService
import streamconfig.GenerateLivestreamConfigUseCase
import playback.StreamListener

internal class StartLivestreamUseCase(
    private val generateLivestreamConfigUseCase: GenerateLivestreamConfigUseCase,
    private val livestreamController: StreamListener,
) {
    suspend fun execute(input: StreamService) {
        val config = generateLivestreamConfigUseCase.generate(input)
        livestreamController.onConfigChanged(config)
    }
}

/*
 * Pushes the draining setting to the stream listener, using the input value when given and the
 * stored preference when it is null.
 */
package livestream.usecase

import app.track.dao.ConfigPrefs
import playback.StreamListener

class ApplyDrainingConfigUseCase(
    private val livestreamController: StreamListener,
    private val configDao: ConfigPrefs,
) {
    suspend fun execute(input: Input) {
        livestreamController.onDrain(input.drainingEnabled ?: configDao.isStreamingDrainingEnabled())
    }

    data class Input(val drainingEnabled: Boolean? = null)
}

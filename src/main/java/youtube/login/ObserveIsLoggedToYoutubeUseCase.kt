/*
 * Turns the observed access-token stream into a Flow of login flags: an empty token emits false,
 * and any non-empty token emits true.
 */
package youtube.login

import kotlinx.coroutines.rx2.asFlow
import app.track.dao.YouTubePreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ObserveIsLoggedToYoutubeUseCase(
    private val youTubeDao: YouTubePreferences
) {
    suspend operator fun invoke(input: Unit): Flow<Boolean> =
        youTubeDao.observeAccessToken().asFlow().map { it.isNotEmpty() }
}

/*
 * Passes an activity result to the sign-in launcher, suspends until the returned Rx source
 * completes, and wraps success or any thrown error in a Result.
 */
package youtube.login

import kotlinx.coroutines.rx2.await
import androidx.activity.result.ActivityResult
import app.resources.SignInLauncher

class HandleYouTubeSignInResultUseCase(
    private val youtubeLoginManager: SignInLauncher
) {
    suspend operator fun invoke(input: ActivityResult): Result<Unit> = runCatching {
        youtubeLoginManager.handleResult(input).await()
    }
}

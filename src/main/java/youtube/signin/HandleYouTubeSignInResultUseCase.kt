/*
 * Passes a sign-in activity result to the launcher and waits for the Rx result. Any thrown error
 * is returned as a failed Result.
 */
package youtube.signin

import androidx.activity.result.ActivityResult
import app.resources.SignInLauncher
import kotlinx.coroutines.rx2.await

class HandleYouTubeSignInResultUseCase(
    private val youtubeLoginManager: SignInLauncher,
) {
    suspend operator fun invoke(input: ActivityResult?): Result<Unit> =
        runCatching { youtubeLoginManager.handleResult(input).await() }
}

package app.signin

import android.content.Intent
import androidx.activity.result.ActivityResult
import app.resources.SignInLauncher
import com.zalsalin.dolbyon.youtube.UserCanceledSigningIn
import io.reactivex.Completable

/**
 * Stand-in for the YouTube (Google) sign-in service (not rebuilt): GoogleSignInRepository stays out
 * of the build while the YouTube live API it trades the sign-in code with is out. No account signs
 * in through it: it reports signed out, has no sign-in screen to open, and ends every sign-in
 * attempt as cancelled by the user.
 */
class SignedOutYoutubeSignIn : SignInLauncher {
    override fun isAvailable(): Boolean = false

    override fun createIntent(): Intent = Intent()

    override fun handleResult(data: ActivityResult): Completable = Completable.error(UserCanceledSigningIn())

    override fun reset() = Unit
}

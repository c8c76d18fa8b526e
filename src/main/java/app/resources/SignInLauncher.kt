package app.resources

import android.content.Intent
import androidx.activity.result.ActivityResult
import io.reactivex.Completable

interface SignInLauncher {
    fun isAvailable(): Boolean
    fun createIntent(): Intent
    /**
     * Consumes the result of launching the intent from createIntent and returns it as a Completable.
     */
    fun handleResult(data: ActivityResult): Completable
    fun reset()
}

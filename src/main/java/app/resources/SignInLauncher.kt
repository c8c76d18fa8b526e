package app.resources

import android.content.Intent
import androidx.activity.result.ActivityResult
import sd.b_2

interface SignInLauncher {
    fun isAvailable(): Boolean
    fun createIntent(): Intent
    /**
     * Consumes the result of launching the intent from createIntent and returns it as a b_2.
     */
    fun handleResult(data: ActivityResult): b_2
    fun reset()
}

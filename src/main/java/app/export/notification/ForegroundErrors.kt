package app.export.notification

import android.app.ForegroundServiceStartNotAllowedException
import android.os.Build

/** Recognises the failure Android 12 and later raise when a worker may not enter the foreground. */
object ForegroundErrors {

    fun isForegroundStartError(e: Throwable): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && e is ForegroundServiceStartNotAllowedException
}

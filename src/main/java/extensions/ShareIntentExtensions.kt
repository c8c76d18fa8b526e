package extensions

import android.content.Intent

/** Lets the app the user picks read the shared content URIs. */
fun Intent.putShareExtras() {
    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
}

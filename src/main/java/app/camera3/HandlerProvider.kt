/*
 * Exposes a Handler; CameraBackgroundThread supplies one from a lazily started HandlerThread.
 */
package app.camera3

import android.os.Handler

interface HandlerProvider {
    val handler: Handler
}

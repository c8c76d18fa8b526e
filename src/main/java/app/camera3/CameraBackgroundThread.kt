/*
 * Starts one HandlerThread the first time handler is read, then returns a Handler bound to that
 * thread's looper. Work posted through it runs on the background thread.
 */
package app.camera3

import android.os.Handler
import android.os.HandlerThread

class CameraBackgroundThread : HandlerProvider {
    private var thread: HandlerThread? = null
    private var backgroundHandler: Handler? = null

    override val handler: Handler
        get() {
            if (backgroundHandler == null) {
                startThread()
            }
            // Cannot be null here, because startThread assigns it before returning.
            return backgroundHandler!!
        }

    private fun startThread() {
        val thread = HandlerThread("Camera background thread")
        thread.start()
        backgroundHandler = Handler(thread.looper)
        this.thread = thread
    }
}

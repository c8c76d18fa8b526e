/*
 * Logs a fixed error through Timber when observing recording permission fails.
 */
package com.zalsalin.sessions.camera.common

import timber.log.Timber


internal object PermissionErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e("Error during observing recording permission")
    }
}

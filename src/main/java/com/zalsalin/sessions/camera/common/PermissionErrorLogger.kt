package com.zalsalin.sessions.camera.common

import Vg.a_2

/**
 * Logs one fixed message, whatever throwable arrives.
 */
internal object PermissionErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        a_2.a.c("Error during observing recording permission")
    }
}

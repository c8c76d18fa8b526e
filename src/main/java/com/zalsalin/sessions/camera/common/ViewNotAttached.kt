package com.zalsalin.sessions.camera.common

/**
 * Yields when the view is not attached to a window
 */
internal class ViewNotAttached : Exception("View is not attached to a window")

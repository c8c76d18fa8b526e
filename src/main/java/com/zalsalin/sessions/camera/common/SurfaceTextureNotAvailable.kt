package com.zalsalin.sessions.camera.common

/**
 * Yields when the underlying surface texture is not available
 */
internal class SurfaceTextureNotAvailable : Exception("Surface texture is null or has been already destroyed")

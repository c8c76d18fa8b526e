package app.visualizer.gl

import timber.log.Timber
import android.opengl.GLES20
import android.opengl.GLUtils

fun checkGlError(glOperation: String) {
    var error: Int
    // glGetError returns one error flag per call, so loop until every queued error is logged.
    while (GLES20.glGetError().also { error = it } != GLES20.GL_NO_ERROR) {
        Timber.e("$glOperation: glError $error ${GLUtils.getEGLErrorString(error)}")
    }
}

// The name the renderers and shader programs call it by.
object GlErrorChecker {
    fun checkGlError(glOperation: String) = app.visualizer.gl.checkGlError(glOperation)
}

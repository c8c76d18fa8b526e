package com.google.android.gles_jni

import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.opengles.GL

/**
 * The host's part, beside the test copy of EGLContext: the platform's context handle loads the
 * native GL binding, which Robolectric lacks. This one only holds its handle; there is no GL.
 */
class EGLContextImpl(private val handle: Long) : EGLContext() {
    override fun getGL(): GL = throw UnsupportedOperationException("No GL driver in the host")
}

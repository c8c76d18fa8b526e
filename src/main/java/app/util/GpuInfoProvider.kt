/*
 * Reads the GPU vendor, renderer and OpenGL ES version strings and joins them as "vendor renderer
 * (version)". glGetString needs a current GL context. Each read therefore builds a temporary EGL
 * context on a 1×1 pbuffer surface, makes it current and queries it. It then unbinds and destroys
 * everything, repeating the whole sequence on every access.
 */
package app.util

import android.content.Context
import android.opengl.GLES10
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext

class GpuInfoProvider(private val context: Context) : TitleProvider {

    override val title: String
        @Suppress("DEPRECATION")
        get() {
            val egl = EGLContext.getEGL() as EGL10
            val disp = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
            egl.eglInitialize(disp, IntArray(2))
            val cfgs = arrayOfNulls<EGLConfig>(1)
            // The attribute list holds only EGL_NONE, so any config qualifies and the first one
            // returned is used.
            egl.eglChooseConfig(disp, intArrayOf(EGL10.EGL_NONE), cfgs, 1, IntArray(1))
            val ctx = egl.eglCreateContext(disp, cfgs[0], EGL10.EGL_NO_CONTEXT, null)
            val srf = egl.eglCreatePbufferSurface(disp, cfgs[0], intArrayOf(
                EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE))
            egl.eglMakeCurrent(disp, srf, srf, ctx)
            val vendor   = GLES10.glGetString(GLES10.GL_VENDOR)
            val renderer = GLES10.glGetString(GLES10.GL_RENDERER)
            val version  = GLES10.glGetString(GLES10.GL_VERSION)
            // Unbinding comes before destroying the surface and context, and terminating the
            // display comes last. This leaves no EGL context current on this thread.
            egl.eglMakeCurrent(disp, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)
            egl.eglDestroySurface(disp, srf)
            egl.eglDestroyContext(disp, ctx)
            egl.eglTerminate(disp)
            // A null GL string shows up as the text "null" in this template.
            return "$vendor $renderer ($version)"
        }
}

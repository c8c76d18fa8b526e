package javax.microedition.khronos.egl

import java.lang.reflect.Proxy
import javax.microedition.khronos.opengles.GL

/**
 * The host's part: Robolectric has no GL driver, and the platform's EGL binding is native, so
 * this copy of EGLContext comes first on the test classpath. Its EGL answers every call empty
 * (no display, no config, false), and the launcher's GPU probe reads no GPU instead of failing to
 * link.
 */
abstract class EGLContext {
    abstract fun getGL(): GL

    companion object {
        @JvmStatic
        fun getEGL(): EGL = Proxy.newProxyInstance(EGL10::class.java.classLoader, arrayOf(EGL10::class.java)) { _, method, _ ->
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                else -> null
            }
        } as EGL
    }
}

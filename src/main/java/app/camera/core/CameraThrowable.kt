/*
 * Plain Throwable built by CameraException.toThrowable, carrying its message and cause.
 */
package app.camera.core

class CameraThrowable(
    override val message: String,
    override val cause: Throwable?,
) : Throwable()

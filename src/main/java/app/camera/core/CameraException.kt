/*
 * Sealed family of camera failures that carry an optional numeric code, a reason label and an
 * optional cause. It becomes a real Throwable only when toThrowable is called.
 */
package app.camera.core

sealed class CameraException(
    private val errorCode: Int?,
    private val errorReason: String,
    private val errorCause: Throwable?,
) {
    val reason: String
        get() = errorReason

    val cause: Throwable?
        get() = errorCause

    /**
     * This is the only subtype without a code, so its toThrowable message prints null in the code
     * position.
     */
    class CameraMessageException(
        message: String,
        cause: Throwable? = null,
    ) : CameraException(null, message, cause)

    class CameraInUseException(
        errorCode: Int,
        errorReason: String,
        errorCause: Throwable? = null,
    ) : CameraException(errorCode, errorReason, errorCause)

    class CameraDisabledException(
        errorCode: Int,
        errorReason: String,
        errorCause: Throwable? = null,
    ) : CameraException(errorCode, errorReason, errorCause)

    class CameraDeviceException(
        errorCode: Int,
        errorReason: String,
        errorCause: Throwable? = null,
    ) : CameraException(errorCode, errorReason, errorCause)

    fun toThrowable(): Throwable {
        /**
         * For example, code 999 with reason X gives "Camera error 999 reason X".
         */
        val message = "Camera error $errorCode reason $errorReason"
        return CameraThrowable(message, cause)
    }
}

package app.connection

/**
 * Events of an RTMP connection, raised by the client from its own thread.
 */
interface StreamConnectionListener {
    /** The connection to [url] begins. */
    fun onStreamUrl(url: String)

    /** The server accepted the stream: samples may be sent. */
    fun onSuccess()

    /** The connection failed or was lost. */
    fun onError(reason: String)

    /** The measured upload rate, in bits per second. */
    fun onBitrateChanged(bitrate: Long)

    /** The connection was closed. */
    fun onStatusReset()

    /** The server refused the credentials. */
    fun onStopped()

    /** The server accepted the credentials. */
    fun onConnected()
}

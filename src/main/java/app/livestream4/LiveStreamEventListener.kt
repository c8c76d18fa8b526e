/*
 * Connection listener with one extra callback for when the stream ends.
 */
package app.livestream4

import app.connection.StreamConnectionListener

interface LiveStreamEventListener: StreamConnectionListener {
    fun onStreamEnded()
}

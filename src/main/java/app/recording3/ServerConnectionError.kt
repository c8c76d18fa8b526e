/*
 * Module-internal singleton RecorderError for a failed connection to the server.
 */
package app.recording3

internal object ServerConnectionError : RecorderError("Cannot connect to the server.")

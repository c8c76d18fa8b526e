/*
 * Closed set of network outcomes; only Failure carries data, the thrown error, which stays
 * private.
 */
package app.network.result

sealed class NetworkResult {
    object ServerError : NetworkResult()
    object Unauthorized : NetworkResult()
    class Failure(private val error: Throwable) : NetworkResult()
    object ValidationError : NetworkResult()
}

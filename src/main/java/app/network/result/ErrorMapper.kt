/*
 * Turns a thrown error into a NetworkResult by checking HTTP status codes first and wrapping
 * anything unmatched in Failure.
 */
package app.network.result

import retrofit2.HttpException

class ErrorMapper {
    fun toResult(error: Throwable): NetworkResult = when {
        error is HttpException && error.code() == 401 -> NetworkResult.Unauthorized
        error is HttpException && error.code() == 422 -> NetworkResult.ValidationError
        // The range covers 500 through 599 and excludes 600; codes such as 404 fall through to
        // Failure.
        error is HttpException && error.code() in 500 until 600 -> NetworkResult.ServerError
        else -> {
            NetworkResult.Failure(error)
        }
    }
    companion object {}
}

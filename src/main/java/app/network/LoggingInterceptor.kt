package app.network

import okhttp3.Interceptor
import okhttp3.Response
import app.upload.ProgressRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.HttpLoggingInterceptor.Level

/** Interceptor to handle different log levels based on request type */
class LoggingInterceptor(
    private val delegate: HttpLoggingInterceptor
) : Interceptor {
    /**
     * Read once at construction; uploads go to headersDelegate only while this is BODY.
     */
    private val bodyLevel: Level = delegate.level

    /** Logs upload requests at HEADERS, so the shared delegate's level is never changed. */
    private val headersDelegate = HttpLoggingInterceptor().apply { level = Level.HEADERS }

    override fun intercept(chain: Interceptor.Chain): Response = when {
        // Upload bodies are logged with headers only while the delegate is at BODY; other requests
        // keep the delegate's level.
        chain.request().body is ProgressRequestBody && bodyLevel == Level.BODY -> {
            headersDelegate.intercept(chain)
        }
        else -> delegate.intercept(chain)
    }
}

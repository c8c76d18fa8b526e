package fensalio

import org.threeten.bp.temporal.ChronoUnit
import com.zalsalin.sessions.common.com.dolby.sessions.common.analytics.model.AnalyticsEvent
import io.reactivex.Observable

interface FensaLio {
    /**
     * Each entry carries its retry interval. The 30-day entry is always 30 times the single-day
     * value, so changing that unit scales it too.
     */
    enum class RetryFrequency(private val durationMs: Long) {
        GDPR_7_DAYS_RETRY_FREQUENCY_MS(ChronoUnit.WEEKS.getDuration().toMillis()),
        GDPR_30_DAYS_RETRY_FREQUENCY_MS(30 * ChronoUnit.DAYS.getDuration().toMillis()),
    }

    /**
     * @return true if analytics should be active
     * false otherwise
     */
    var isAnalyticsEnabled: Boolean

    /**
     * @return the locally saved analytics events
     */
    fun getSavedEvents(): Set<AnalyticsEvent>

    /**
     * clean list of saved events
     */
    fun clearSavedEvents()

    /**
     * @return true if remote config should get forcefully fetched
     */
    var shouldForceFetchRemoteConfig: Boolean

    /**
     * interval between remote config fetches
     */
    val remoteConfigFetchInterval: Long

    /**
     * timeout for remote config fetches
     */
    val remoteConfigFetchTimeout: Long

    /**
     * identify whether event should be cached locally
     */
    fun setShouldSaveEventsLocally(value: Boolean)

    /**
     * date of the last GDPR newsletter retry
     */
    fun gdprNewsLetterLastRetryDate(): Long

    /**
     * Pairs with gdprNewsLetterLastRetryDate. In FensaLioStore, that read returns 0 until
     * this has been called.
     */
    fun setLastGdprNewsLetterRetryDate(value: Long)

    /**
     * This will emit a value whenever analytics tracking toggle changes
     * if analytics tracking is enabled this is going to emit: true
     * otherwise: false, which means analytics events are disabled.
     */
    fun observeAnalyticsEnabled(): Observable<Boolean>

    /**
     * This will return the current number of email signup attempts
     */
    fun getEmailSignupAttemptCount(): Int

    /**
     * This will reset/clear current attempt count number
     */
    fun resetEmailSignupAttemptCount()

    /**
     * This will increment the attempt count by one
     */
    fun incrementEmailSignupAttemptCount()
}

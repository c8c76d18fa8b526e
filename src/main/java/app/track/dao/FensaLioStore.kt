package app.track.dao

import fensalio.FensaLio
import app.json.JsonParser
import app.system.SharedPrefsWrapper
import com.zalsalin.sessions.common.com.dolby.sessions.common.analytics.model.AnalyticsEvent
import k9.e_2
import io.reactivex.Observable

/*
 * DAO Class for Analytics Settings
 */
class FensaLioStore(
    private val prefs: SharedPrefsWrapper,
    private val rxSpConfig: e_2,
    private val jsonParser: JsonParser,
) : FensaLio {

    // region: Preferences

    // region: main settings

    // toggle for analytics
    override var isAnalyticsEnabled: Boolean
        get() =
            prefs.readBoolean(KEY_ANALYTICS_ENABLED, DEFAULT_IS_ANALYTICS_ENABLED)
        set(value) =
            prefs.writeValue(KEY_ANALYTICS_ENABLED, value)

    /**
     * There is no setter here. The default below applies until the key holds a value.
     */
    override val remoteConfigFetchInterval: Long
        get() =
            prefs.readLong(KEY_REMOTE_CONFIG_FETCH_INTERVAL, DEFAULT_REMOTE_CONFIG_FETCH_INTERVAL)

    override val remoteConfigFetchTimeout: Long
        get() =
            prefs.readLong(KEY_REMOTE_CONFIG_FETCH_TIMEOUT, DEFAULT_REMOTE_CONFIG_FETCH_TIMEOUT)

    /**
     * Defaults to false, so a forced fetch happens only after true has been written.
     */
    override var shouldForceFetchRemoteConfig: Boolean
        get() =
            prefs.readBoolean(KEY_SHOULD_FORCE_FETCH_REMOTE_CONFIG,
                              DEFAULT_SHOULD_FORCE_FETCH_REMOTE_CONFIG)
        set(shouldForceFetch) =
            prefs.writeValue(KEY_SHOULD_FORCE_FETCH_REMOTE_CONFIG, shouldForceFetch)

    // endregion

    // region: analytics events caching

    override fun setShouldSaveEventsLocally(value: Boolean) =
        prefs.writeValue(KEY_SHOULD_SAVE_EVENTS_LOCALLY, value)

    /**
     * Writes an empty set only when something is saved. Otherwise nothing is written and Unit is
     * returned.
     */
    override fun clearSavedEvents() =
        takeIf { hasSavedEvents }
            ?.setSavedEvents(HashSet())
            ?: Unit

    /**
     * Stores the raw JSON strings. Writing a set replaces the whole saved set rather than adding
     * to it.
     */
    private fun setSavedEvents(value: Set<String>) =
        prefs.writeValue(KEY_SAVED_ANALYTICS_EVENTS, value)

    /**
     * Falls back to DEFAULT_SAVED_EVENTS when nothing is stored, so hasSavedEvents is then false.
     */
    private val savedEventsJson: Set<String>
        get() =
            prefs.readStringSet(KEY_SAVED_ANALYTICS_EVENTS, DEFAULT_SAVED_EVENTS)

    // endregion

    // region: worker retry settings

    override fun setLastGdprNewsLetterRetryDate(value: Long) =
        prefs.writeValue(KEY_GDPR_NEWSLETTER_LAST_RETRY_DATE, value)

    /**
     * Returns 0 while no retry date has been written.
     */
    override fun gdprNewsLetterLastRetryDate(): Long =
        prefs.readLong(KEY_GDPR_NEWSLETTER_LAST_RETRY_DATE, 0L)

    // endregion

    // region: retry create account settings

    override fun resetEmailSignupAttemptCount() {
        // Writes 0 explicitly, which matches the default used when the key is unset.
        setEmailSignupAttemptCount(0)
    }

    /**
     * Read and write are two separate calls. A count of 2 is read and 3 is written back; an unset
     * count starts from 0, so the first increment stores 1.
     */
    override fun incrementEmailSignupAttemptCount() {
        getEmailSignupAttemptCount().inc().also {
            setEmailSignupAttemptCount(it)
        }
    }

    /**
     * Public, but not part of FensaLio. The count is stored as given, with no range
     * check.
     */
    fun setEmailSignupAttemptCount(count: Int) {
        prefs.writeValue(KEY_EMAIL_SIGNUP_ATTEMPT_COUNT, count)
    }

    override fun getEmailSignupAttemptCount(): Int =
        prefs.readInt(KEY_EMAIL_SIGNUP_ATTEMPT_COUNT, DEFAULT_EMAIL_SIGNUP_ATTEMPT_COUNT)

    // endregion

    // endregion

    // region: Rx Preferences

    // analytics tracking enablement
    override fun observeAnalyticsEnabled(): Observable<Boolean> =
        rxSpConfig
            .b(KEY_ANALYTICS_ENABLED, DEFAULT_IS_ANALYTICS_ENABLED)
            .asObservable()

    // decodes the locally saved events, skipping entries that cannot be parsed
    override fun getSavedEvents(): Set<AnalyticsEvent> =
        savedEventsJson
            .mapNotNull { jsonParser.fromJson(it, AnalyticsEvent::class.java) }
            .toSet()

    // endregion

    // region: Utils

    val hasSavedEvents: Boolean
        get() = savedEventsJson.isNotEmpty()

    // endregion

    companion object {
        // region: Keys

        private const val KEY_ANALYTICS_ENABLED = "pc_analytics_enabled"

        private const val KEY_SAVED_ANALYTICS_EVENTS = "pc_saved_analytics_events"

        private const val KEY_SHOULD_SAVE_EVENTS_LOCALLY = "pc_should_save_events_locally"

        private const val KEY_SHOULD_FORCE_FETCH_REMOTE_CONFIG =
            "pc_should_force_fetch_remote_config"

        private const val KEY_REMOTE_CONFIG_FETCH_INTERVAL = "pc_remote_config_fetch_interval"

        private const val KEY_REMOTE_CONFIG_FETCH_TIMEOUT = "pc_remote_config_fetch_timeout"

        private const val KEY_GDPR_NEWSLETTER_LAST_RETRY_DATE =
            "pc_gdpr_newsletter_last_retry_date"

        // This key string is what is stored on disk. Changing its spelling makes existing counts
        // read as the default 0.
        private const val KEY_EMAIL_SIGNUP_ATTEMPT_COUNT = "pc_email_signup_attemp_count"

        // endregion

        // region: Default values

        private const val DEFAULT_IS_ANALYTICS_ENABLED = true

        // 86400 = 24 × 60 × 60, one day when counted in seconds.
        private const val DEFAULT_REMOTE_CONFIG_FETCH_INTERVAL: Long = 86400L

        // Sixty units, one minute if counted in seconds like the interval above.
        private const val DEFAULT_REMOTE_CONFIG_FETCH_TIMEOUT: Long = 60

        private const val DEFAULT_SHOULD_FORCE_FETCH_REMOTE_CONFIG = false

        private val DEFAULT_SAVED_EVENTS = hashSetOf<String>()

        private const val DEFAULT_EMAIL_SIGNUP_ATTEMPT_COUNT = 0

        // endregion

        // region: Frequency for retries

        private val GDPR_7_DAYS_RETRY_FREQUENCY = FensaLio.RetryFrequency.GDPR_7_DAYS_RETRY_FREQUENCY_MS

        private val GDPR_30_DAYS_RETRY_FREQUENCY = FensaLio.RetryFrequency.GDPR_30_DAYS_RETRY_FREQUENCY_MS

        // endregion
    }
}

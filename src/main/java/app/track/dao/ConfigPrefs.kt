/*
 * Persists app-wide settings and one-off flags as key/value pairs. Each getter reads a named key
 * through SharedPrefsWrapper with an inline default, and each setter writes the same key back.
 * Dates pass through DateConverter as strings on the way in and out. Per-session track lists are
 * joined into one comma-separated string. A few boolean keys are also exposed as Rx streams
 * through RxSharedPreferences, which emit the current value on subscribe and again on each later
 * change to that key.
 */
package app.track.dao

import app.track.converter.DateConverter
import app.system.SharedPrefsWrapper
import com.f2prateek.rx.preferences2.RxSharedPreferences
import org.threeten.bp.OffsetDateTime
import kotlin.time.Duration.Companion.days

class ConfigPrefs(
    private val prefs: SharedPrefsWrapper,
    private val rxPrefs: RxSharedPreferences
) {

    private var changed = false

    /**
     * Defaults to true, so with no stored key the app reports a first start until
     * setAppFirstStart(false) is written.
     */
    fun isAppFirstStart() = prefs.readBoolean(APP_FIRST_START, true)

    fun setAppFirstStart(isAppFirstStart: Boolean) {
        prefs.writeValue(APP_FIRST_START, isAppFirstStart)
    }

    /**
     * -1 means no version code has been stored yet.
     */
    fun getAppVersionCode() = prefs.readInt(APP_VERSION_CODE, -1)

    fun setAppVersionCode(appVersionCode: Int) {
        prefs.writeValue(APP_VERSION_CODE, appVersionCode)
    }

    fun isShaken() = prefs.readBoolean(IS_SHAKEN, false)

    fun setShaken(isShaken: Boolean) {
        prefs.writeValue(IS_SHAKEN, isShaken)
    }

    /**
     * Reads as 1 when the key has never been written.
     */
    fun getLastTrackNumber() = prefs.readInt(LAST_TRACK_NUMBER, 1)

    /**
     * Read-modify-write through the getter: with nothing stored, 1 is read and 2 is written.
     */
    fun incrementLastTrackNumber() {
        setLastTrackNumber(getLastTrackNumber() + 1)
    }

    /**
     * No lower bound is applied: from an unset key 1 becomes 0, and a further call writes -1.
     */
    fun decrementLastTrackNumber() {
        setLastTrackNumber(getLastTrackNumber() - 1)
    }

    fun setLastTrackNumber(lastTrackNumber: Int) {
        prefs.writeValue(LAST_TRACK_NUMBER, lastTrackNumber)
    }

    /**
     * With nothing stored, defaultPermissionDate is handed to DateConverter.toDate. If the
     * conversion yields null, the current time is returned instead, so callers always get a
     * non-null date.
     */
    fun getLastNotificationPermissionRequest() = DateConverter.toDate(
        prefs.readString(
            DATE_OF_LAST_NOTIFICATION_PERMISSION_REQUEST,
            defaultPermissionDate
        )
    ) ?: OffsetDateTime.now()

    fun setLastNotificationPermissionRequest(value: OffsetDateTime) {
        prefs.writeValue(
            DATE_OF_LAST_NOTIFICATION_PERMISSION_REQUEST,
            DateConverter.fromDate(value)
        )
    }

    /**
     * Measured in seconds, not milliseconds: the 7-day default is 604800.
     */
    fun getMinimalTimeIntervalForNotificationPermission() = prefs.readLong(
        MINIMAL_TIME_INTERVAL_FOR_NOTIFICATION_PERMISSION,
        7.days.inWholeSeconds
    )

    /**
     * Also in seconds; the 30-day default is 2592000.
     */
    fun getMinimalTimeIntervalForFeedback() = prefs.readLong(
        MINIMAL_TIME_INTERVAL_FOR_FEEDBACK,
        30.days.inWholeSeconds
    )

    /**
     * Falls back to 10 when no value is stored.
     */
    fun getMinimalTracksForFeedback() = prefs.readInt(MINIMAL_TRACKS_FOR_FEEDBACK, 10)

    /**
     * Decodes the same way as getLastNotificationPermissionRequest, but uses its own key and
     * defaultFeedbackDate.
     */
    fun getLastFeedbackRequest() = DateConverter
        .toDate(prefs.readString(DATE_OF_LAST_FEEDBACK_REQUEST, defaultFeedbackDate))
        ?: OffsetDateTime.now()

    fun setLastFeedbackRequest(value: OffsetDateTime) {
        prefs.writeValue(DATE_OF_LAST_FEEDBACK_REQUEST, DateConverter.fromDate(value))
    }

    fun isUserGaveFeedback() = prefs.readBoolean(USER_GAVE_FEEDBACK, false)

    fun setUserGaveFeedback(userGaveFeedback: Boolean) {
        prefs.writeValue(USER_GAVE_FEEDBACK, userGaveFeedback)
    }

    /**
     * Empty string when no query has been saved.
     */
    fun getLastSearchQuery() = prefs.readString(LAST_SEARCH_QUERY, "")

    fun setLastSearchQuery(value: String) {
        prefs.writeValue(LAST_SEARCH_QUERY, value)
    }

    /**
     * Kept as a free-form string, empty when unset.
     */
    fun getMailingListJoined() = prefs.readString(MAILING_LIST_JOINED, "")

    fun setMailingListJoined(value: String) {
        prefs.writeValue(MAILING_LIST_JOINED, value)
    }

    /**
     * An empty or missing value becomes null before conversion, so an unset birth date returns
     * null rather than a fallback time. A null from DateConverter.toDate also passes through as
     * null.
     */
    fun getBirthDate() = prefs.readString(BIRTH_DATE, "")
        .ifEmpty { null }
        ?.let { DateConverter.toDate(it) }

    fun setBirthDate(birthDate: OffsetDateTime?) {
        prefs.writeValue(BIRTH_DATE, DateConverter.fromDate(birthDate))
    }

    fun isResetLibraryFilter() = prefs.readBoolean(RESET_LIBRARY_FILTER, false)

    fun setResetLibraryFilter(isEnabled: Boolean) {
        prefs.writeValue(RESET_LIBRARY_FILTER, isEnabled)
    }

    fun isPassedGdprForFirstTime() = prefs.readBoolean(PASSED_GDPR_FOR_THE_FIRST_TIME, false)

    fun setPassedGdprForFirstTime(passedGdprForFirstTime: Boolean) {
        prefs.writeValue(PASSED_GDPR_FOR_THE_FIRST_TIME, passedGdprForFirstTime)
    }

    fun isDoNotShowAgainLosslessPopupChecked() =
        prefs.readBoolean(DO_NOT_SHOW_AGAIN_LOSSLESS_AUDIO_POPUP_CHECKED, false)

    fun setDoNotShowAgainLosslessPopupChecked(doNotShowAgainLosslessPopupChecked: Boolean) {
        prefs.writeValue(
            DO_NOT_SHOW_AGAIN_LOSSLESS_AUDIO_POPUP_CHECKED, doNotShowAgainLosslessPopupChecked
        )
    }

    fun isTrackDetailsShownInLandscape() =
        prefs.readBoolean(IS_TRACK_DETAILS_SHOWN_IN_LANDSCAPE, false)

    fun setTrackDetailsShownInLandscape(isTrackDetailsShownInLandscape: Boolean) {
        prefs.writeValue(IS_TRACK_DETAILS_SHOWN_IN_LANDSCAPE, isTrackDetailsShownInLandscape)
    }

    fun isTrackDetailsShownInPortrait() =
        prefs.readBoolean(IS_TRACK_DETAILS_SHOWN_IN_PORTRAIT, false)

    fun setTrackDetailsShownInPortrait(isTrackDetailsShownInPortrait: Boolean) {
        prefs.writeValue(IS_TRACK_DETAILS_SHOWN_IN_PORTRAIT, isTrackDetailsShownInPortrait)
    }

    fun isUserUnderAgeThreshold() = prefs.readBoolean(IS_USER_UNDER_AGE_THRESHOLD, false)

    fun setUserUnderAgeThreshold(isUserUnderAgeThreshold: Boolean) {
        prefs.writeValue(IS_USER_UNDER_AGE_THRESHOLD, isUserUnderAgeThreshold)
    }

    /**
     * Stored as a raw Int; 0 when no state has been saved.
     */
    fun getGdprLastPopupState() = prefs.readInt(GDPR_LAST_POPUP_STATE_INT, 0)

    fun setGdprLastPopupState(gdprLastPopupState: Int) {
        prefs.writeValue(GDPR_LAST_POPUP_STATE_INT, gdprLastPopupState)
    }

    fun setChanged(changed: Boolean) {
        this.changed = changed
    }

    /**
     * When this key was never written, the fallback is itself read from
     * IS_NOISE_REDUCTION_ENABLED_BY_DEFAULT, which defaults to true. The lookup order is: the
     * explicit user value, then the stored default flag, then true.
     */
    fun isNoiseReductionEnabled() = prefs.readBoolean(
        NOISE_REDUCTION_ENABLED, isNoiseReductionEnabledByDefault()
    )

    /**
     * The fallback is read once, when the Preference is built here. A later change to the
     * by-default flag does not alter the fallback of an observable that was already created.
     */
    fun observeNoiseReductionEnabled() = rxPrefs
        .getBoolean(NOISE_REDUCTION_ENABLED, isNoiseReductionEnabledByDefault())
        .asObservable()

    fun setNoiseReductionEnabled(isNoiseReductionEnabled: Boolean) {
        prefs.writeValue(NOISE_REDUCTION_ENABLED, isNoiseReductionEnabled)
    }

    /**
     * Supplies the default for both isNoiseReductionEnabled and observeNoiseReductionEnabled.
     */
    fun isNoiseReductionEnabledByDefault() = prefs.readBoolean(
        IS_NOISE_REDUCTION_ENABLED_BY_DEFAULT, true
    )

    fun setNoiseReductionEnabledByDefault(isNoiseReductionEnabled: Boolean) {
        prefs.writeValue(IS_NOISE_REDUCTION_ENABLED_BY_DEFAULT, isNoiseReductionEnabled)
    }

    fun isLosslessAudioEnabled() = prefs.readBoolean(LOSSLESS_AUDIO_ENABLED, false)

    fun setLosslessAudioEnabled(isLosslessAudioEnabled: Boolean) {
        prefs.writeValue(LOSSLESS_AUDIO_ENABLED, isLosslessAudioEnabled)
    }

    /**
     * Uses the same false default as isLosslessAudioEnabled, so the stream and the direct read
     * agree on an unset key.
     */
    fun observeLosslessAudioEnabled() = rxPrefs
        .getBoolean(LOSSLESS_AUDIO_ENABLED, false)
        .asObservable()

    /**
     * Each session gets its own key by appending sessionId to the prefix. IDs are comma-joined, so
     * an ID containing a comma comes back as several entries on read. An empty list stores an
     * empty string.
     */
    fun setSessionExportTracks(sessionId: String, trackIds: List<String>) {
        prefs.writeValue(SESSION_EXPORT_TRACKS_KEY + sessionId, trackIds.joinToString(ITEM_SEP))
    }

    /**
     * Example: a stored "a,,b" splits into ["a", "", "b"], and the filter leaves ["a", "b"].
     */
    fun getSessionExportTracks(sessionId: String): List<String> {
        val trackIds = prefs.readString(SESSION_EXPORT_TRACKS_KEY + sessionId, "")
        // An unset or empty value returns an empty list without splitting.
        return if (trackIds.isEmpty()) {
            listOf()
        } else {
            trackIds.split(ITEM_SEP).filter { it.isNotEmpty() }
        }
    }

    /**
     * Removes the key entirely, after which getSessionExportTracks returns an empty list for that
     * session.
     */
    fun clearSessionExportTracks(sessionId: String) {
        prefs.remove(SESSION_EXPORT_TRACKS_KEY + sessionId)
    }

    fun isPassedOnboarding() = prefs.readBoolean(PASSED_ONBOARDING, false)

    fun setPassedOnboarding(passedOnboarding: Boolean) {
        prefs.writeValue(PASSED_ONBOARDING, passedOnboarding)
    }

    fun isSystemNotificationPermissionShown() = prefs.readBoolean(
        SYSTEM_NOTIFICATION_PERMISSION_SHOWN, false
    )

    fun setSystemNotificationPermissionShown(systemNotificationPermissionShown: Boolean) {
        prefs.writeValue(SYSTEM_NOTIFICATION_PERMISSION_SHOWN, systemNotificationPermissionShown)
    }

    /**
     * This flag has only this stream and the setter below in this class, with no plain getter.
     * Subscribers get the current value first, then each later change.
     */
    fun observeSystemNotificationPermissionPopup() = rxPrefs
        .getBoolean(SHOW_SYSTEM_NOTIFICATION_PERMISSION_POPUP, false)
        .asObservable()

    fun setSystemNotificationPermissionPopup(value: Boolean) {
        prefs.writeValue(SHOW_SYSTEM_NOTIFICATION_PERMISSION_POPUP, value)
    }

    fun isLibraryButtonBeacon() = prefs.readBoolean(SHOULD_PRESENT_LIBRARY_BUTTON_BEACON, false)

    /**
     * Same key and same false default as isLibraryButtonBeacon, so a one-off read and the stream
     * report the same value.
     */
    fun observeLibraryButtonBeacon() = rxPrefs
        .getBoolean(SHOULD_PRESENT_LIBRARY_BUTTON_BEACON, false)
        .asObservable()

    fun setLibraryButtonBeacon(v: Boolean) {
        prefs.writeValue(SHOULD_PRESENT_LIBRARY_BUTTON_BEACON, v)
    }

    /**
     * Defaults to true, while streaming recording below defaults to false; this class only reads
     * both keys.
     */
    fun isStreamingDrainingEnabled() = prefs.readBoolean(STREAMING_DRAINING_ENABLED, true)

    fun isStreamingRecordingEnabled() = prefs.readBoolean(STREAMING_RECORDING_ENABLED, false)

    /**
     * The stored key string differs from the constant's name, so look at the string when
     * inspecting or migrating stored data.
     */
    fun isNotificationDialogShown() = prefs.readBoolean(
        BRAND_NOTIFICATION_DIALOG_SHOWN, false
    )

    fun setNotificationDialogShown(brandNotificationDialogShown: Boolean) {
        prefs.writeValue(BRAND_NOTIFICATION_DIALOG_SHOWN, brandNotificationDialogShown)
    }

    /**
     * The key strings are what is persisted, and every one starts with "pc_". Renaming a string
     * leaves values saved under the old key unreachable, and the getter then returns its default.
     */
    companion object {

        private const val APP_FIRST_START = "pc_app_first_start"
        private const val APP_VERSION_CODE = "pc_app_version_code"
        private const val IS_SHAKEN = "pc_shaken"
        private const val LAST_TRACK_NUMBER = "pc_last_track_number"
        private const val DATE_OF_LAST_NOTIFICATION_PERMISSION_REQUEST =
            "pc_date_of_last_notification_permission_request"
        /**
         * Computed once when the companion is initialized, so an unset date reads as that moment
         * in the current process, not the time of the call. It becomes an empty string if
         * DateConverter.fromDate yields null.
         */
        private val defaultPermissionDate = DateConverter.fromDate(OffsetDateTime.now()) ?: ""
        private const val MINIMAL_TIME_INTERVAL_FOR_NOTIFICATION_PERMISSION =
            "pc_minimal_time_interval_for_notification_permission"
        private const val MINIMAL_TIME_INTERVAL_FOR_FEEDBACK =
            "pc_minimal_time_interval_for_feedback"
        private const val MINIMAL_TRACKS_FOR_FEEDBACK =
            "pc_minimal_tracks_for_feedback"
        private const val DATE_OF_LAST_FEEDBACK_REQUEST =
            "pc_date_of_last_feedback_request"
        /**
         * Same pattern as defaultPermissionDate: fixed at companion initialization, and empty if
         * conversion yields null.
         */
        private val defaultFeedbackDate = DateConverter.fromDate(OffsetDateTime.now()) ?: ""
        private const val USER_GAVE_FEEDBACK =
            "pc_user_gave_feedback"
        private const val LAST_SEARCH_QUERY = "pc_last_search_query"
        private const val MAILING_LIST_JOINED = "pc_mailing_list_joined"
        private const val BIRTH_DATE = "pc_birth_date"
        private const val RESET_LIBRARY_FILTER = "pc_reset_library_filter"
        private const val PASSED_GDPR_FOR_THE_FIRST_TIME = "pc_passed_gdpr_for_the_first_time"
        private const val DO_NOT_SHOW_AGAIN_LOSSLESS_AUDIO_POPUP_CHECKED =
            "pc_do_not_show_again_lossless_audio_popup_checked"
        private const val IS_TRACK_DETAILS_SHOWN_IN_LANDSCAPE =
            "pc_is_track_details_shown_in_landscape"
        private const val IS_TRACK_DETAILS_SHOWN_IN_PORTRAIT =
            "pc_is_track_details_shown_in_portrait"
        private const val IS_USER_UNDER_AGE_THRESHOLD = "pc_is_user_under_age_threshold"
        private const val GDPR_LAST_POPUP_STATE_INT = "pc_gdpr_last_popup_state_int"
        private const val NOISE_REDUCTION_ENABLED = "pc_noise_reduction_enabled"
        private const val IS_NOISE_REDUCTION_ENABLED_BY_DEFAULT =
            "pc_is_noise_reduction_enabled_by_default"
        private const val LOSSLESS_AUDIO_ENABLED = "pc_lossless_audio_enabled"
        /**
         * A prefix only; the session ID is appended to form the full key.
         */
        private const val SESSION_EXPORT_TRACKS_KEY = "pc_session_export_tracks_"
        /**
         * Separator used both to join and to split the session track ID list.
         */
        private const val ITEM_SEP = ","
        private const val PASSED_ONBOARDING = "pc_passed_onboarding"
        private const val SYSTEM_NOTIFICATION_PERMISSION_SHOWN =
            "pc_system_notification_permission_shown"
        private const val SHOULD_PRESENT_LIBRARY_BUTTON_BEACON =
            "pc_should_present_library_button_beacon"
        private const val SHOW_SYSTEM_NOTIFICATION_PERMISSION_POPUP =
            "pc_show_system_notification_permission_popup"

        private const val IS_EXISTING_USER = "pc_is_existing_user"

        private const val STREAMING_DRAINING_ENABLED = "pc_streaming_draining_enabled"

        private const val STREAMING_RECORDING_ENABLED = "pc_streaming_recording_enabled"

        private const val BRAND_NOTIFICATION_DIALOG_SHOWN =
            "pc_dolby_notification_dialog_shown"
    }

    /**
     * ExistingUserSync reads this before deciding whether to call setExistingUser.
     */
    fun isExistingUser() = prefs.readBoolean(IS_EXISTING_USER, false)

    fun setExistingUser(isExistingUser: Boolean) {
        prefs.writeValue(IS_EXISTING_USER, isExistingUser)
    }
}

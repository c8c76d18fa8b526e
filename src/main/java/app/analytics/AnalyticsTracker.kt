/*
 * Turns settings-screen actions into analytics calls on the injected manager: screen views, events
 * with parameter maps, and one user property. Most methods forward a fixed event constant,
 * sometimes with a source screen or a switch value. The email methods derive success and exit
 * result from whether a Throwable was passed. Only the email signup path also touches
 * analyticsDao, bumping and then reading an attempt counter, so the logged count comes from the
 * store rather than from the caller.
 */
package app.analytics

import fensalio.FensaLio
import app.analytics2.AnalyticsTracker as AnalyticsManager
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsScreen
import app.analytics3.AnalyticsUserProperty
import g3.filterNotNullValues

class AnalyticsTracker(
    private val analyticsManager: AnalyticsManager,
    private val analyticsDao: FensaLio
) {
    companion object

    fun trackDolbyEnhancedSoundLearnMore() =
        analyticsManager.logScreenView(AnalyticsScreen.DOLBY_ENHANCED_SOUND_LEARN_MORE)

    /**
     * The property value is the string "true" rather than a Boolean, passed before the property
     * key.
     */
    fun trackEmailRegistered() =
        analyticsManager.setUserProperty(
            "true",
            AnalyticsUserProperty.EMAIL_REGISTERED
        )

    /**
     * The increment runs before the event map is built, so the attempt_count read below is taken
     * after this attempt has been counted.
     */
    fun trackEmailSignup(error: Throwable?) {
        analyticsDao.incrementEmailSignupAttemptCount()

        // With error == null this logs exit result 1, success true and a null error message; with
        // an error it logs 2, false and the message, before passing through filterNotNullValues.
        analyticsManager.logEvent(
            event = AnalyticsEvent2.EMAIL_SIGNUP,
            parameters = mapOf(
                "action_source_screen" to AnalyticsScreen.SETTINGS.screenName,
                "attempt_count" to analyticsDao.getEmailSignupAttemptCount(),
                "screen_exit_result" to if (error != null) 2 else 1,
                "success" to (error == null),
                "error" to error?.message
            ).filterNotNullValues()
        )

        // A successful signup produces two events, the detailed EMAIL_SIGNUP and a parameterless
        // EMAIL_SIGNUP_SUCCESSFUL, while a failed one produces only the first.
        if (error == null) {
            analyticsManager.logEvent(
                event = AnalyticsEvent2.EMAIL_SIGNUP_SUCCESSFUL
            )
        }
    }

    /**
     * Same parameters as the signup event, but without an attempt counter and without a follow-up
     * success event.
     */
    fun trackEmailUpdate(error: Throwable?) {
        analyticsManager.logEvent(
            event = AnalyticsEvent2.EMAIL_UPDATE,
            parameters = mapOf(
                "action_source_screen" to AnalyticsScreen.SETTINGS.screenName,
                "screen_exit_result" to if (error != null) 2 else 1,
                "success" to (error == null),
                "error" to error?.message
            ).filterNotNullValues()
        )
    }

    fun trackExportSettingsOpened() =
        analyticsManager.logScreenView(AnalyticsScreen.EXPORT_SETTINGS)

    fun trackExportToCustomDirectorySwitch(exportToCustomDirectoryEnabled: Boolean) =
        analyticsManager.logEvent(
            event = AnalyticsEvent2.EXPORT_TO_CUSTOM_DIRECTORY_SWITCH_TAPPED,
            parameters = mapOf("enabled" to exportToCustomDirectoryEnabled)
        )

    fun trackLosslessLearnMore() =
        analyticsManager.logScreenView(AnalyticsScreen.AUDIO_LOSSLESS_LEARN_MORE)

    fun trackSizeWarningShown(doNotShowAgainChecked: Boolean) =
        analyticsManager.logEvent(
            event = AnalyticsEvent2.SHOW_SIZE_WARNING,
            parameters = mapOf("dont_show_tapped" to doNotShowAgainChecked)
        )

    fun trackLosslessAudioSwitch(losslessAudioEnabled: Boolean) =
        analyticsManager.logEvent(
            event = AnalyticsEvent2.LOSSLESS_AUDIO_SWITCH_TAPPED,
            parameters = mapOf("enabled" to losslessAudioEnabled)
        )

    fun trackSettingsOpened() = analyticsManager.logScreenView(AnalyticsScreen.SETTINGS)

    /**
     * Unlike the other switch events, which send a Boolean, this one sends the flag as the text
     * "true" or "false".
     */
    fun trackNoiseReductionChanged(noiseReductionChecked: Boolean) =
        analyticsManager.logEvent(
            event = AnalyticsEvent2.CHANGED_NOISE_REDUCTION_SETTINGS,
            parameters = mapOf("value" to noiseReductionChecked.toString())
        )


    fun trackRatedInAppStore() =
        analyticsManager.logEvent(event = AnalyticsEvent2.RATED_IN_APP_STORE)

    /**
     * The source screen is fixed to the settings screen name, whatever screen calls it.
     */
    fun raldeZoTipsOpened() =
        analyticsManager.logEvent(
            event = AnalyticsEvent2.RECORDING_TIPS_OPENED,
            parameters = mapOf(
                "source_screen" to AnalyticsScreen.SETTINGS.screenName,
            ),
        )

    fun trackAppLinkShared() =
        analyticsManager.logEvent(event = AnalyticsEvent2.SHARED_APP_LINK)

    fun trackTwitchSignIn() =
        analyticsManager.logEvent(
            event = AnalyticsEvent2.TWITCH_SIGN_IN,
            parameters = mapOf("source_screen" to AnalyticsScreen.SETTINGS.screenName)
        )

    fun trackTwitchSignOut() =
        analyticsManager.logEvent(event = AnalyticsEvent2.TWITCH_SIGN_OUT)

    /**
     * Both branches log the same event, so a false flag still records the choice, adding a fixed
     * error text instead of skipping the event.
     */
    fun trackFeedbackLeft(userLeftFeedback: Boolean, userChoice: String) {
        if (userLeftFeedback) analyticsManager.logEvent(
            event = AnalyticsEvent2.USER_LEFT_FEEDBACK,
            parameters = mapOf("choice" to userChoice)
        ) else analyticsManager.logEvent(
            event = AnalyticsEvent2.USER_LEFT_FEEDBACK,
            parameters = mapOf(
                "choice" to userChoice,
                "error" to "Mail app is not set up"
            )
        )
    }

    fun trackYoutubeSignIn() =
        analyticsManager.logEvent(
            event = AnalyticsEvent2.YOUTUBE_SIGN_IN,
            parameters = mapOf("source_screen" to AnalyticsScreen.SETTINGS.screenName),
        )

    fun trackYoutubeSignOut() =
        analyticsManager.logEvent(event = AnalyticsEvent2.YOUTUBE_SIGN_OUT)
}

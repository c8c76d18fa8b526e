/*
 * Sets up App Check with the injected provider factory, fetches a token and records the outcome in
 * analytics. A successful fetch logs a success event and sets IS_GENUINE_USER to "true". It then
 * makes sure a Firebase Auth user exists, either reusing the current one or signing in
 * anonymously, and passes that user's uid to the tracker as the user id. A failed fetch is logged.
 * Unless the failure is an UnknownHostException, it also logs a failure event and sets the
 * property to "false". Sign-in only starts after a successful token fetch.
 */
package app.system

import app.analytics.AnalyticsInitializer
import app.analytics2.AnalyticsTracker
import app.analytics.types.AnalyticsEvent
import app.analytics3.AnalyticsUserProperty
import com.google.firebase.appcheck.AppCheckProviderFactory
import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import java.net.UnknownHostException
import timber.log.Timber

class AppCheckInitializer(
    private val checkProviderFactory: AppCheckProviderFactory,
    private val analyticsManager: AnalyticsTracker,
) : AnalyticsInitializer {

    // ── Entry ────────────────────────────────────────────

    override fun initialize() {
        val check = FirebaseAppCheck.getInstance()
        // The factory must be installed before the token request so that the token comes from this
        // provider. The false argument asks for the current token without forcing a refresh.
        check.installAppCheckProviderFactory(checkProviderFactory)
        val tokenTask = check.getAppCheckToken(false)
        tokenTask.addOnSuccessListener { result ->
            dispatchTokenSuccess(result)
        }.addOnFailureListener { error ->
            onTokenFailure(error)
        }
    }

    // ── Callbacks ────────────────────────────────────────

    private fun dispatchTokenSuccess(result: AppCheckToken) {
        Timber.d(
            "App Check token received",
        )
        analyticsManager.logEvent(AnalyticsEvent.ID_TOKEN_FETCH_SUCCEEDED)
        analyticsManager
            .setUserProperty("true", AnalyticsUserProperty.IS_GENUINE_USER)
        signInAnonymouslyIfNeeded()
    }

    private fun onTokenFailure(error: Exception) {
        governErrorHandling(error)
    }

    private fun governErrorHandling(error: Exception) {
        Timber.e(
            error,
            "App Check Failed to get token %s",
            error.message,
        )
        // A host lookup failure ends here without any analytics, so IS_GENUINE_USER keeps whatever
        // value it already had.
        if (error is UnknownHostException) {
            return
        }
        val msg = error.message
        analyticsManager.logEvent(
            eventName = AnalyticsEvent.ID_TOKEN_FETCH_FAILED,
            params = mapOf(
                "error" to (msg ?: "Unknown Reason")
            ),
        )
        analyticsManager.setUserProperty(
            "false", AnalyticsUserProperty.IS_GENUINE_USER
        )
    }

    private fun dispatchSignInSuccess(result: AuthResult) {
        val authUser = result.user
        val uid = authUser?.uid
        // A result without a user leaves the tracker's user id unset.
        if (uid != null) {
            analyticsManager.setUserId(uid)
            Timber.d(
                "Signed in anonymously and set userId: $uid",
            )
        }
    }

    private fun onSignInFailure(exception: Exception) {
        Timber.e(
            exception,
            "Failed to sign in anonymously: " +
                exception.message,
        )
    }

    // ── Steps ────────────────────────────────────────────

    fun signInAnonymouslyIfNeeded() {
        val auth = FirebaseAuth.getInstance()
        val currentUser = auth.currentUser
        // An existing user's uid is reused and no new sign-in is started.
        if (currentUser != null) {
            analyticsManager
                .setUserId(currentUser.uid)
            return
        }
        auth.signInAnonymously()
            .addOnSuccessListener { result ->
                dispatchSignInSuccess(result)
            }
            .addOnFailureListener { exception ->
                onSignInFailure(exception)
            }
    }
}

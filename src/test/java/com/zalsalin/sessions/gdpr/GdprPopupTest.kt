/*
 * Walks onboarding on the full app, from the launch intent to the main screen, through two stages
 * of GdprPopupFragment. The newsletter stage checks the email field. Skipping it swaps to the
 * privacy stage, with the policy link shown and the field hidden. Agreeing there replaces the
 * content with MainContainerFragment. awaitPopup finds the popup by its class-name tag and polls
 * until the title matches, so each stage is waited for by its text.
 */
package com.zalsalin.sessions.gdpr

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsService
import androidx.startup.InitializationProvider
import app.container.MainContainerFragment
import app.startup.SessionsApplication
import app.startup.SessionsBaseActivity
import app.startup.awaitMain
import app.startup.idleMain
import app.startup.pauseFrames
import com.zalsalin.sessions.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["com.zalsalin.sessions.gdpr"])
class GdprPopupTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun skippingTheLobbyShowsTheNewsletterPopupWhoseAnswersLeadThroughThePrivacyPopupToTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        // With the action marked unbindable, binding to a custom tabs service returns false at
        // once instead of reaching a missing service.
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // Runs the androidx.startup initializers as the manifest's provider would on a device.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        pauseFrames()
        // Built from the package's launch intent, so the activity starts as it would from the
        // launcher.
        val activity = Robolectric.buildActivity(SessionsBaseActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        idleMain()

        activity.requireViewById<View>(R.id.onboardingSkipButton).performClick()
        var popup = awaitPopup(activity, "Stay in touch")
        // Signing up with no address, then with a malformed one: the popup tells what is wrong.
        popup.requireViewById<View>(R.id.gdprPositiveButton).performClick()
        idleMain()
        assertEquals("Enter your email address", popup.requireViewById<TextView>(R.id.gdprEmailValidationText).text.toString())
        // someone@ has no domain, so it fails the format check with a different message than the
        // empty field.
        popup.requireViewById<EditText>(R.id.gdprEmailEditText).setText("someone@")
        popup.requireViewById<View>(R.id.gdprPositiveButton).performClick()
        idleMain()
        assertEquals("Enter a valid email address", popup.requireViewById<TextView>(R.id.gdprEmailValidationText).text.toString())

        // Skipping leads to the privacy popup, whose agreement ends onboarding on the main screen.
        popup.requireViewById<View>(R.id.gdprNegativeButton).performClick()
        popup = awaitPopup(activity, "Your privacy")
        assertEquals(View.VISIBLE, popup.requireViewById<View>(R.id.gdprPrivacyPolicyLink).visibility)
        assertEquals(View.GONE, popup.requireViewById<View>(R.id.gdprEmailEditText).visibility)
        popup.requireViewById<View>(R.id.gdprPositiveButton).performClick()
        // Waits until the content container holds the main screen.
        awaitMain { activity.supportFragmentManager.findFragmentById(R.id.sessions_fragment_container) is MainContainerFragment }

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.sessions_fragment_container) is MainContainerFragment)
        // The popup's tag is gone once onboarding ends.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(GdprPopupFragment::class.java.name))
    }

    /** The popup's view once it shows [title]. */
    private fun awaitPopup(activity: SessionsBaseActivity, title: String): View {
        val view = { activity.supportFragmentManager.findFragmentByTag(GdprPopupFragment::class.java.name)?.view }
        // idleMain inside the condition runs the looper on every round as well, so a title set by
        // a posted update is seen.
        awaitMain { idleMain(); view()?.findViewById<TextView>(R.id.gdprTitle)?.text?.toString() == title }
        // Asserted again so that a timeout reports the expected and actual titles here.
        assertEquals(title, view()!!.requireViewById<TextView>(R.id.gdprTitle).text.toString())
        return view()!!
    }
}

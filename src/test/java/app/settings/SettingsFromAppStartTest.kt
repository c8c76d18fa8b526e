/*
 * Drives the settings screen on the real app, reaching it from the recording page's settings
 * button. The flows are the library round trip, the lossless popup, the rate and share intents,
 * export settings and licences, analytics consent, the support page with and without diagnostics,
 * and the labels. openSettings launches the main screen and assigns activity. top and dialog read
 * from activity, so each test must call openSettings first. tap and the local awaitMain run the
 * main looper, so work posted back from other threads reaches the views before each check.
 */
package app.settings

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.container.MainContainerFragment
import app.legal.LegalNoticesFragment
import app.library.container.MainFragment
import app.navigation2.Navigator
import app.recording.databinding.RecordingFragmentBinding
import app.settings.analytics.FensaLioFragment
import app.settings.export.ExportSettingsFragment
import app.settings.losslessaudiopopup.LosslessAudioPopupFragment
import app.settings.mainsettings.MainSettingsFragment
import app.startup.SessionsApplication
import app.startup.SessionsBaseActivity
import app.startup.idleMain
import app.startup.launchMainScreen
import app.track.dao.ConfigPrefs
import app.ui.binding3.PlayerControlsBinding
import app.ui.binding4.BaseSettingsBinding
import app.ui.binding4.ContentSwitchBinding
import app.ui.binding4.PageContentBinding
import app.ui.binding4.SettingsViewBinding
import com.zalsalin.sessions.R
import fensalio.FensaLio
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.settings"])
class SettingsFromAppStartTest {
    /**
     * A getter, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Assigned only by openSettings; reading it earlier throws.
     */
    private lateinit var activity: SessionsBaseActivity

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * The fragment now in the container if it is a T, otherwise null.
     */
    private inline fun <reified T> top() =
        activity.supportFragmentManager.findFragmentById(R.id.sessions_fragment_container) as? T

    private fun tap(view: android.view.View) {
        // Idling after the click runs the fragment transactions and posts the click caused before
        // the next check.
        view.performClick()
        idleMain()
    }

    /** From the app's start, the audio page's settings button opens the settings screen. */
    private fun openSettings(): SettingsViewBinding {
        activity = launchMainScreen(Manifest.permission.RECORD_AUDIO)
        // At launch the manager holds exactly one fragment, the main container; single() throws
        // otherwise.
        val container = activity.supportFragmentManager.fragments.single() as MainContainerFragment
        GlobalContext.get().get<Navigator>().getFragmentHost().showAudioRecording()
        idleMain()
        // The recording page lives in the container's child fragment manager, not the activity's.
        val page = container.childFragmentManager.findFragmentById(R.id.recordingContainer)!!
        tap(DataBindingUtil.getBinding<RecordingFragmentBinding>(page.requireView())!!.settingsButton)
        return DataBindingUtil.getBinding<BaseSettingsBinding>(top<MainSettingsFragment>()!!.requireView())!!.settingsView
    }

    /**
     * The newest DialogFragment's dialog, polled until it exists.
     */
    private fun dialog(): Dialog =
        awaitMain { activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()?.dialog }

    @Test
    fun theRecordingPagesSettingsButtonAndTheLibrarysSettingsButtonOpenTheSettings() {
        openSettings()
        val settings = top<MainSettingsFragment>()!!

        // Its library button, then the library's settings button: back to the same settings screen.
        tap(DataBindingUtil.getBinding<BaseSettingsBinding>(settings.requireView())!!.firstButton)
        val library = top<MainFragment>()!!
        tap(DataBindingUtil.getBinding<PlayerControlsBinding>(library.requireView())!!.secondaryButton)

        // Identity, not equality: returning from the library must reuse the first settings
        // fragment.
        assertTrue(top<MainSettingsFragment>() === settings)
        // Only one settings fragment in the manager, so the screen was not added a second time.
        assertEquals(listOf(settings), activity.supportFragmentManager.fragments.filterIsInstance<MainSettingsFragment>())
        // Lossless on shows one popup; back from there goes where back went from the first settings screen.
        tap(DataBindingUtil.getBinding<BaseSettingsBinding>(settings.requireView())!!.settingsView.thirdSection)
        awaitMain { activity.supportFragmentManager.fragments.filterIsInstance<LosslessAudioPopupFragment>().firstOrNull() }
        // Exactly one popup, not one per toggle.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is LosslessAudioPopupFragment })
        activity.supportFragmentManager.fragments.filterIsInstance<LosslessAudioPopupFragment>().single().dismiss()
        idleMain()
        activity.onBackPressedDispatcher.onBackPressed()
        idleMain()
        assertNotNull(top<MainContainerFragment>())
    }

    @Test
    fun theRateRowOpensTheStorePageAndTheShareRowSharesTheAppLink() {
        val settings = openSettings()

        tap(settings.thirdTitle)
        // nextStartedActivity hands out recorded start intents in order, one per read.
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), store.data)

        tap(settings.fourthTitle)
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=${app.packageName}"))
    }

    @Test
    fun theExportFolderSectionOpensTheExportSettingsAndTheLicencesRowShowsTheLicences() {
        val settings = openSettings()

        tap(settings.sixthSection)
        assertNotNull(top<ExportSettingsFragment>())
        // Back to settings before the licences row is tapped.
        activity.onBackPressedDispatcher.onBackPressed()
        idleMain()

        tap(settings.sixthLabel)
        val licences = dialog() as AlertDialog
        // The title comes from the app's resources; the message must name at least one licence
        // text.
        assertEquals(app.getString(R.string.licenses_title), licences.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertTrue(licences.findViewById<android.widget.TextView>(android.R.id.message)!!.text.contains("Apache License 2.0"))
    }

    @Test
    fun theLegalNoticesThirdRowOpensTheAnalyticsConsentWhoseSwitchStoresTheChoice() {
        val settings = openSettings()
        // Set before the consent screen opens, so its switch should read it as on.
        GlobalContext.get().get<FensaLio>().isAnalyticsEnabled = true

        tap(settings.secondTitle)
        tap(DataBindingUtil.getBinding<PageContentBinding>(top<LegalNoticesFragment>()!!.requireView())!!.actionContainer)
        val consent = DataBindingUtil.getBinding<ContentSwitchBinding>(top<FensaLioFragment>()!!.requireView())!!

        // The switch shows the stored choice once it is read (on the io scheduler).
        assertTrue(awaitMain { consent.mSwitch.isChecked.takeIf { it } })

        // Turning it off stores the choice and turns Crashlytics' collection off with it.
        tap(consent.mSwitch)
        // Turning the switch off writes false back to the bound FensaLio.
        assertFalse(GlobalContext.get().get<FensaLio>().isAnalyticsEnabled)
    }

    @Test
    fun theLosslessRowAndSwitchStoreTheChoiceShowItAndOpenThePopup() {
        val settings = openSettings()
        val prefs = GlobalContext.get().get<ConfigPrefs>()

        // On through the row: stored, checked, the popup over the settings.
        tap(settings.thirdSection)
        // Waits for checked; the value is set asynchronously after the tap.
        awaitMain { settings.firstSwitch.isChecked.takeIf { it } }
        assertTrue(prefs.isLosslessAudioEnabled())
        val popup = awaitMain { activity.supportFragmentManager.fragments.filterIsInstance<LosslessAudioPopupFragment>().firstOrNull() }

        // Off again through the switch: stored, unchecked, no second popup.
        popup.dismiss()
        idleMain()
        tap(settings.firstSwitch)
        // takeIf with !it waits for the unchecked state instead.
        awaitMain { settings.firstSwitch.isChecked.takeIf { !it } }
        assertFalse(prefs.isLosslessAudioEnabled())
        assertTrue(activity.supportFragmentManager.fragments.none { it is LosslessAudioPopupFragment })
    }

    @Test
    fun theSupportRowOpensTheSupportPageWithTheDiagnosticsTheUserAgreesTo() {
        val settings = openSettings()

        tap(settings.fourthLabel)
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val page = awaitMain { shadowOf(app).nextStartedActivity }

        assertEquals(Intent.ACTION_VIEW, page.action)
        // The query is cleared so only the page address is compared.
        assertEquals("https://example.com/support", page.data!!.buildUpon().clearQuery().build().toString())
        // The diagnostics travel as a query parameter whose JSON names the OS.
        assertTrue(page.data!!.getQueryParameter("dolbyon_data")!!.contains("\"os\":\"Android\""))

        // Without diagnostics: the plain support page.
        tap(settings.fourthLabel)
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(Uri.parse("https://example.com/support"), awaitMain { shadowOf(app).nextStartedActivity }.data)
    }

    @Test
    fun theSettingsRowsAndHeaderButtonsShowTheirNames() {
        val settings = openSettings()
        val header = DataBindingUtil.getBinding<BaseSettingsBinding>(top<MainSettingsFragment>()!!.requireView())!!

        assertEquals(app.getString(R.string.settings_licenses), settings.sixthLabel.text.toString())
        assertEquals(app.getString(R.string.settings_watch_it_now), settings.thirdButton.text.toString())
        // The header's back button is checked by its content description, since it has no text.
        assertEquals(app.getString(R.string.settings_back), header.secondButton.contentDescription)
    }

    /** Runs the main looper until [read] answers, for at most 30 s: work off the main thread posts back to it. */
    private fun <T> awaitMain(read: () -> T?): T {
        // At most 600 rounds of idle, read and a 50 ms sleep, about 30 s. The first non-null read
        // is returned; null keeps polling.
        repeat(600) {
            idleMain()
            read()?.let { return it }
            Thread.sleep(50)
        }
        // Reached only if every read returned null.
        throw AssertionError("nothing arrived in 30 s")
    }
}

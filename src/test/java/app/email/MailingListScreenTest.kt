/*
 * Drives the mailing-list sign-up through the full app against a local MockWebServer. The
 * newsletter base URL is pointed at the server before the main screen launches. The test then
 * reaches the mailing list screen from the settings screen's fifth section. Entering an address
 * and confirming sends a request carrying it as bmRecipientId and stores it in ConfigPrefs. A
 * second press of the confirm button leaves the screen. Because the request runs on the io
 * scheduler, the message text is polled until it shows the address.
 */
package app.email

import android.Manifest
import androidx.databinding.DataBindingUtil
import app.navigation2.Navigator
import app.settings.mainsettings.MainSettingsFragment
import app.ui.binding4.BaseSettingsBinding
import app.startup.SessionsApplication
import app.startup.idleMain
import app.startup.launchMainScreen
import app.track.dao.ConfigPrefs
import app.ui.binding4.EditDialogBinding
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.email"])
class MailingListScreenTest {

    /**
     * Each test gets its own server, which is shut down in tearDown.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aValidAddressJoinsTheListIsStoredAndDoneLeavesTheScreen() {
        // The response is queued before the server starts, so the first request it receives gets a
        // 200.
        server.enqueue(MockResponse().setResponseCode(200))
        server.start()
        val koin = GlobalContext.get()
        // The base URL is set as a Koin property before the main screen launches, so the app reads
        // the mock server's address.
        koin.setProperty("newsletter_base_url", server.url("/").toString())
        val activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)

        // The settings screen's newsletter row opens the mailing list screen.
        koin.get<Navigator>().openSettings()
        idleMain()
        // single() fails unless exactly one settings fragment is attached.
        val settings = activity.supportFragmentManager.fragments.filterIsInstance<MainSettingsFragment>().single()
        DataBindingUtil.getBinding<BaseSettingsBinding>(settings.requireView())!!.settingsView.fifthSection.performClick()
        idleMain()
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<MailingListFragment>().single()
        val binding = DataBindingUtil.getBinding<EditDialogBinding>(screen.requireView())!!

        binding.inputField.setText("someone@example.com")
        binding.confirmButton.performClick()
        // The message is polled until it mentions the address, which shows that the server's
        // answer has reached the screen.
        awaitMain { binding.messageText.text.toString().takeIf { it.contains("someone@example.com") } }

        // takeRequest returns the first request the server recorded; the address travels as the
        // bmRecipientId query parameter.
        assertEquals("someone@example.com", server.takeRequest().requestUrl!!.queryParameter("bmRecipientId"))
        assertEquals("someone@example.com", koin.get<ConfigPrefs>().getMailingListJoined())

        // With the address already joined, pressing the confirm button again leaves the screen.
        binding.confirmButton.performClick()
        idleMain()
        assertTrue(activity.supportFragmentManager.fragments.none { it is MailingListFragment })
    }

    /** The request runs on the io scheduler: waits up to 30 s. */
    private fun <T> awaitMain(read: () -> T?): T {
        // 600 tries at 50 ms each give the 30 s limit, plus idling time.
        repeat(600) {
            idleMain()
            read()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("nothing arrived in 30 s")
    }
}

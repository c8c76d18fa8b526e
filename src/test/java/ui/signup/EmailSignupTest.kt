/*
 * Drives EmailSignupViewModel with the real data, core, network and onboarding modules against a
 * MockWebServer. Navigator and AnalyticsTracker are proxies that record each call as text in
 * calls, so the tests can check which popup was requested and which event was logged. One test
 * answers 200 and expects the email stored and the next popup. The other answers 500 and expects
 * nothing stored and no popup.
 */
package ui.signup

import android.os.Looper
import app.analytics2.AnalyticsTracker
import app.buttonstate.ButtonVisibilityState
import app.data.dataModule
import app.navigation2.Navigator
import app.track.dao.ConfigPrefs
import consent.popup.GdprPopupConfig
import java.lang.reflect.Proxy
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Email signup from the onboarding chain: view model, repository and newsletter API against a local server. */
@RunWith(RobolectricTestRunner::class)
class EmailSignupTest {

    private val server = MockWebServer()
    /**
     * Each entry reads "method(args)" and is added by the recorder proxies on whatever thread
     * calls them.
     */
    private val calls = mutableListOf<String>()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // Started before Koin so that its URL can go into the properties below.
        server.start()
        val recorded = module {
            single { recorder<Navigator>() }
            single { recorder<AnalyticsTracker>() }
        }
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            // The newsletter base URL points at the local server, so the subscribe request can be
            // read back with takeRequest.
            properties(mapOf("newsletter_base_url" to server.url("/").toString()))
            modules(dataModule, app.di3.module, network.module, app.di10.appModule, recorded)
        }.koin
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun validEmailIsSubscribedStoredAndLeadsToTheNextPopup() {
        server.enqueue(MockResponse().setResponseCode(200))
        val viewModel = koin.get<EmailSignupViewModel>()
        viewModel.saveGdprConfig(GdprPopupConfig.EmailFieldPopup)

        viewModel.onEmailChanged("someone@example.com")
        // Waits until the newsletter state holds any value.
        awaitMain { viewModel.getNewsletterState().value }

        val request = server.takeRequest()
        // encodedPath keeps FORM_ID as sent; the email travels as the bmRecipientId query
        // parameter.
        assertEquals("/http/form/FORM_ID/subscribe", request.requestUrl!!.encodedPath)
        assertEquals("someone@example.com", request.requestUrl!!.queryParameter("bmRecipientId"))
        assertEquals(true, viewModel.getNewsletterState().value)
        assertEquals("someone@example.com", koin.get<ConfigPrefs>().getMailingListJoined())
        assertEquals(ButtonVisibilityState.ButtonOnlyState, viewModel.getScreenState().value)
        // GdprPopupConfig arguments are recorded by simple class name and other arguments by
        // toString, so the last showGdprPopup call reads exactly like this.
        assertEquals("showGdprPopup(SimplePopup, false)", calls.last { it.startsWith("showGdprPopup") })
    }

    @Test
    fun serverErrorLeavesTheEmailUnsavedAndLogsTheFailedSignup() {
        server.enqueue(MockResponse().setResponseCode(500))
        val viewModel = koin.get<EmailSignupViewModel>()
        viewModel.saveGdprConfig(GdprPopupConfig.EmailFieldPopup)

        viewModel.onEmailChanged("someone@example.com")
        // With a 500 response, the flow counts as done when the screen state returns to IdleState.
        awaitMain { viewModel.getScreenState().value.takeIf { it == ButtonVisibilityState.IdleState } }

        assertEquals("", koin.get<ConfigPrefs>().getMailingListJoined())
        // Each logEvent entry is cut before its first comma and closed again, so
        // "logEvent(EMAIL_SIGNUP, x)" becomes "logEvent(EMAIL_SIGNUP)" and the event's other
        // arguments are ignored.
        assertEquals(listOf("logEvent(EMAIL_SIGNUP)"), calls.filter { it.startsWith("logEvent") }.map { it.substringBefore(",") + ")" })
        assertEquals(false, calls.any { it.startsWith("showGdprPopup") })
    }

    /**
     * Implements interface T with a java.lang.reflect.Proxy; args is null for methods without
     * parameters, hence orEmpty.
     */
    private inline fun <reified T> recorder(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            calls += "${method.name}(${args.orEmpty().joinToString { (it as? GdprPopupConfig)?.javaClass?.simpleName ?: it.toString() }})"
            // A primitive boolean return cannot be null, so those calls get false; every other
            // call gets null.
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    /**
     * Idles the main looper and polls result up to 3000 times, sleeping 10 ms in between, then
     * fails; the value itself is not returned.
     */
    private fun <T> awaitMain(result: () -> T?) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (result() != null) return
            Thread.sleep(10)
        }
        error("no result on the main thread")
    }
}

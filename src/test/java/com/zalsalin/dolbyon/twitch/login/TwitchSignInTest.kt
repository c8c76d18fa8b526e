/*
 * Runs two sign-in cases against CyneRelActivity. A MockWebServer stands in for the Helix API, and
 * its base URL is set as a Koin property. Both cases feed the page's WebViewClient a built
 * redirect request and poll the main looper until the activity finishes. The first then passes the
 * result back to a bare host activity, where the chooser stores the stream key and login and
 * reports TWITCH to a listening fragment. The second checks that an error redirect leaves no token
 * stored.
 */
package com.zalsalin.dolbyon.twitch.login

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.navigation.AppNavigator
import app.navigation2.Navigator
import app.share.model.StreamService
import app.startup.SessionsApplication
import app.track.dao.TwitchPreferences
import com.zalsalin.sessions.R
import g3.setParcelableResultListener
import livestream.platforms.LivestreamPlatformsFragment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Signing in to Twitch from the platform chooser: the sign-in page opens, Twitch's redirect with a
 * token stores it and returns OK, and the chooser then fetches the channel (from a local server)
 * and selects Twitch.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SessionsApplication::class, instrumentedPackages = ["com.zalsalin.dolbyon.twitch.login"])
class TwitchSignInTest {

    /** Stands where the live screen stands and listens for the chosen platform. */
    class LiveScreen : Fragment() {
        /**
         * Filled by the result listener; a second report would show up as an extra element in the
         * final assertion.
         */
        val chosen = mutableListOf<StreamService>()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            setParcelableResultListener<StreamService>(LivestreamPlatformsFragment::class) { chosen += it }
        }
    }

    /**
     * Started inside the test once its dispatcher is set, and shut down in tearDown.
     */
    private val helix = MockWebServer()

    @After
    fun tearDown() {
        stopKoin()
        helix.shutdown()
    }

    @Test
    fun signingInFromTheChooserStoresTheTokenAndSelectsTwitch() {
        helix.dispatcher = object : Dispatcher() {
            // Any path under /helix/users gets the user record; every other path, the stream key
            // request among them, gets the stream key body.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if (request.path!!.startsWith("/helix/users")) {
                    """{"data":[{"id":"42","login":"my_login","display_name":"My Channel","profile_image_url":"https://example.com/a.png"}]}"""
                } else {
                    """{"data":[{"stream_key":"live_42_key"}]}"""
                }
            )
        }
        helix.start()
        val koin = GlobalContext.get()
        // Set before the chooser opens, so its Helix calls go to the local server; url includes
        // the server's port.
        koin.setProperty("twitch_helix_base_url", helix.url("/helix/").toString())
        val navigator = koin.get<Navigator>() as AppNavigator
        // As on a device, where the merged manifest starts it: the chooser's avatars load through Picasso.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the activity before setup runs onCreate, so AppCompat views can
        // inflate.
        controller.get().setTheme(R.style.BaseTheme)
        val activity = controller.setup().get()
        // Gives the activity the container id that the navigator places fragments in; the live
        // screen is added there too.
        activity.setContentView(FrameLayout(activity).apply { id = R.id.sessions_fragment_container })
        val liveScreen = LiveScreen()
        activity.supportFragmentManager.beginTransaction().add(R.id.sessions_fragment_container, liveScreen).commitNow()
        // Each navigator event is a function applied to this activity; the subscription is
        // disposed once the platform has arrived.
        val observing = navigator.observeActivityChanges().subscribe { event -> event(activity) }

        navigator.navigateToPlatform(StreamService.CUSTOM_RTMP)
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = activity.supportFragmentManager.fragments.filterIsInstance<LivestreamPlatformsFragment>().single()
        // The chooser's second platform item is the one expected to start the Twitch sign-in, as
        // the next assertion checks.
        chooser.requireView().requireViewById<View>(R.id.secondPlatformItem).performClick()
        // peek leaves the recorded start in place; the next line consumes it.
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CyneRelActivity::class.java.name, started.intent.component!!.className)

        // Robolectric only records the start, so the recorded intent is replayed into a real
        // CyneRelActivity.
        val signIn = Robolectric.buildActivity(CyneRelActivity::class.java, started.intent).setup().get()
        // The token comes in the URL fragment after #, and the scope is percent-encoded.
        redirectUntilFinished(signIn, "https://www.redirect.example/#access_token=abc123&scope=channel%3Aread%3Astream_key")
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).resultCode)
        val twitch = koin.get<TwitchPreferences>()
        assertEquals("abc123", twitch.accessToken)

        // Delivers the sign-in's result intent to the host, as the system would after
        // startActivityForResult.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(signIn).resultIntent)
        idleUntil { liveScreen.chosen.isNotEmpty() }
        observing.dispose()
        assertEquals(listOf(StreamService.TWITCH), liveScreen.chosen)
        assertEquals("live_42_key", twitch.streamKey)
        assertEquals("my_login", twitch.userLogin)
    }

    @Test
    fun deniedSignInReturnsCanceledAndStoresNoToken() {
        // Built without an intent, because this case only exercises the error redirect.
        val signIn = Robolectric.buildActivity(CyneRelActivity::class.java).setup().get()

        redirectUntilFinished(signIn, "https://www.redirect.example/?error=access_denied&error_description=The+user+denied")

        assertEquals(Activity.RESULT_CANCELED, shadowOf(signIn).resultCode)
        assertEquals("", GlobalContext.get().get<TwitchPreferences>().accessToken)
    }

    /** Twitch's redirect reaches the sign-in page's WebView client; the page's login observer starts on a background dispatcher, so it is repeated until the page answers. */
    private fun redirectUntilFinished(signIn: CyneRelActivity, url: String) {
        val page = signIn.supportFragmentManager.fragments.filterIsInstance<CyneRelFragment>().single()
        val webView = page.requireView().requireViewById<WebView>(R.id.webView)
        // Each round feeds the redirect again and idles the looper; the return value of
        // shouldOverrideUrlLoading is ignored.
        idleUntil {
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect(url))
            signIn.isFinishing
        }
    }

    /**
     * A main-frame GET redirect with no headers, which is the shape of a browser redirect.
     */
    private fun redirect(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** The view models work on a background dispatcher: run the main looper until [done] or 30 s pass. */
    private fun idleUntil(done: () -> Boolean) {
        // Wall-clock deadline: after 30 000 ms the loop returns even if done is still false, and
        // the assertions that follow report it.
        val until = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done() || System.currentTimeMillis() > until) return
            Thread.sleep(20)
        }
    }
}

/*
 * Checks a SoundCloud share made while signed out: the navigator opens the sharing screen, whose
 * web page asks for sign-in. The sign-in is played by handing the page's web view client a
 * redirect back to the app that carries an authorization code. A MockWebServer answers first the
 * token exchange for that code, then the upload. The test waits for the page, signs in, and polls
 * until a dialog shows. It then checks that the code was exchanged, that the new token was both
 * used and stored, and that the success dialog replaced the screen.
 */
package app.soundcloud.screen

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.audio.model.Track
import app.navigation2.Navigator
import app.share.model.LaunchSource
import app.soundcloud.SharingAction
import app.soundcloud.SharingFragment
import app.soundcloud.storage.SoundCloudDao
import app.startup.SessionsApplication
import app.startup.idleMain
import app.startup.launchMainScreen
import app.storage3.TrackStorage
import app.track.dao.AbstractTrackDao
import com.zalsalin.sessions.R
import com.zalsalin.sessions.common.navigation.dialog.container.AlertDialogFragment
import com.zalsalin.sessions.sharing.soundcloud.internal.SoundCloudUploadSuccessfulDialogConfig
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/** The web view's request for the page the sign-in redirects to. */
fun redirect(url: String) = object : WebResourceRequest {
    // The redirect target, with the code in its query; the other members describe a main-frame GET
    // redirect with no user gesture and no headers.
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = true
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/** Signs in on the SoundCloud screen's page: the page redirects back to the app with [code]. */
fun signInOnPage(screen: SharingFragment, code: String) {
    // The web view the sharing screen loads its sign-in page into.
    val webView = screen.requireView().requireViewById<WebView>(R.id.sound_cloud_sharing_webview)
    // The redirect address from resources; the page's URL and the faked redirect must both use it.
    val redirectUri = webView.context.getString(R.string.upload_redirect_uri)
    // The page was loaded with this app's redirect address, so a redirect to it is the sign-in's
    // answer.
    assertTrue(shadowOf(webView).lastLoadedUrl.contains("redirect_uri=$redirectUri"))
    // With code "code-1" the request goes to "<redirect>?code=code-1". True means the client
    // handles the redirect itself rather than letting the web view load it.
    assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect("$redirectUri?code=$code")))
}

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.soundcloud.screen"])
class SoundCloudShareScreenTest {
    private val server = MockWebServer()
    private val worker = Executors.newSingleThreadExecutor()

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
        server.shutdown()
    }

    @Test
    fun aSignedOutShareSignsInOnThePageThenUploadsTheExportedTrackAndShowsTheSuccess() {
        // The token exchange's answer; the access token "token-2" is the one the upload must then
        // send.
        server.enqueue(MockResponse().setBody("""{"access_token":"token-2","refresh_token":"refresh-2"}"""))
        // The upload's answer, 201.
        server.enqueue(MockResponse().setResponseCode(201).setBody("{}"))
        val koin = GlobalContext.get()
        koin.setProperty("upload_base_url", server.url("/").toString())
        // The exported file and the track row are written before launch, as in the signed-in
        // upload.
        koin.get<TrackStorage>().getTrackFile("t1", "Song.m4a").apply { parentFile?.mkdirs() }.writeText("exported audio")
        worker.submit { koin.get<AbstractTrackDao>().insertTrack(Track(trackId = "t1", creationSessionId = "s1", title = "Song", outputPath = "Song.m4a")) }.get()
        val activity = launchMainScreen()
        val fragments = activity.supportFragmentManager

        // Opens the sharing screen for track t1 from the library with the upload action.
        koin.get<Navigator>().shareToSoundCloud("t1", false, LaunchSource.LIBRARY, SharingAction.UPLOAD.action)
        idleMain()
        // The screen is tagged with its class name.
        val screen = fragments.findFragmentByTag(SharingFragment::class.java.name) as SharingFragment
        val page = screen.requireView().requireViewById<View>(R.id.sound_cloud_sharing_webview_container)
        // Up to 300 idle rounds, with no sleep, for the page's container to turn visible; the
        // assertion below fails if it never does.
        for (attempt in 0 until 300) { if (page.visibility == View.VISIBLE) break; idleMain() }
        assertEquals(View.VISIBLE, page.visibility)
        signInOnPage(screen, "code-1")
        // About 30 s of polling for any AlertDialogFragment, as in the signed-in test.
        for (attempt in 0 until 3000) {
            idleMain()
            if (fragments.fragments.any { it is AlertDialogFragment }) break
            Thread.sleep(10)
        }

        // The first request is the token exchange, and its body carries the code from the
        // redirect.
        assertTrue(server.takeRequest().body.readUtf8().contains("code=code-1"))
        val upload = server.takeRequest()
        assertEquals("POST /tracks HTTP/1.1", upload.requestLine)
        // The upload is sent with the token from the exchange.
        assertEquals("OAuth token-2", upload.getHeader("Authorization"))
        // The exchanged token is also kept, so a later share would count as signed in.
        assertEquals("token-2", koin.get<SoundCloudDao>().getAccessToken())
        val dialog = fragments.fragments.single { it is AlertDialogFragment }
        assertTrue(dialog.requireArguments().keySet().any { dialog.requireArguments().get(it) == SoundCloudUploadSuccessfulDialogConfig })
        // After success the sharing screen is gone from the activity's fragments.
        assertNull(fragments.findFragmentByTag(SharingFragment::class.java.name))
    }
}

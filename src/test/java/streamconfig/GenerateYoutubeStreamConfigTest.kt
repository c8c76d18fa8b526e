/*
 * Runs GenerateYoutubeStreamConfigUseCase against a local MockWebServer whose URL is given through
 * a Koin property. It checks both the stream URI the use case builds and the order of the four
 * requests it makes.
 */
package streamconfig

import app.livestream2.LivestreamConfigInput
import app.startup.SessionsApplication
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The YouTube Data API is a server on this machine (the Koin property youtube_api_base_url). */
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@RunWith(RobolectricTestRunner::class)
@Config(application = SessionsApplication::class, instrumentedPackages = ["streamconfig"])
class GenerateYoutubeStreamConfigTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aBroadcastIsCreatedAndBoundAndItsIngestionAddressIsStreamedTo() {
        // use shuts the server down when the block ends, including when an assertion fails.
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""{"expires_in": 3600}"""))
            server.enqueue(MockResponse().setBody("""{"id": "broadcast1"}"""))
            // Responses are served in the order they were enqueued: token info, broadcast, the
            // stream with its ingestion info, then an empty body for the bind.
            server.enqueue(MockResponse().setBody(
                """{"id": "stream1", "cdn": {"ingestionInfo": {"streamName": "name1", "ingestionAddress": "rtmp://localhost/live2"}}}"""))
            server.enqueue(MockResponse().setBody("{}"))
            val koin = GlobalContext.get()
            // Set before the use case is fetched from Koin.
            koin.setProperty("youtube_api_base_url", server.url("/").toString())

            val config = runBlocking { koin.get<GenerateYoutubeStreamConfigUseCase>().generate(LivestreamConfigInput(null, null)) }

            assertEquals("rtmp://localhost/live2/name1", config.streamUri.toString())
            // takeRequest blocks until the next recorded request; the query is cut off, so only
            // the paths are compared.
            val paths = List(4) { server.takeRequest().path!!.substringBefore('?') }
            assertEquals(listOf("/oauth2/v1/tokeninfo", "/youtube/v3/liveBroadcasts", "/youtube/v3/liveStreams", "/youtube/v3/liveBroadcasts/bind"), paths)
        }
    }
}

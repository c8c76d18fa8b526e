/*
 * Checks the side effects LivestreamPlatformsViewModel emits: choosing the custom platform selects
 * CUSTOM_RTMP directly, while choosing YOUTUBE first asks the user to sign in. The view model
 * comes from the Koin context that the configured SessionsApplication starts.
 */
package livestream.platforms

import android.os.Looper
import app.share.model.StreamService
import app.startup.SessionsApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["livestream.platforms"])
class LivestreamPlatformsViewModelTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun customRtmpIsChosenAtOnceAndYoutubeAsksForSignInFirst() {
        val viewModel = GlobalContext.get().get<LivestreamPlatformsViewModel>()

        viewModel.onCustomPlatform()
        // Idling the main looper first lets work the view model posted there run, so first() finds
        // the effect.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PopupAction.SelectStreamPlatform(StreamService.CUSTOM_RTMP), runBlocking { viewModel.sideEffects.first() })

        viewModel.onYoutubeSelected()
        shadowOf(Looper.getMainLooper()).idle()
        // Each read runs in its own runBlocking, and the second first() is expected to return the
        // sign-in effect, not the earlier selection.
        assertEquals(PopupAction.SignInToYoutube, runBlocking { viewModel.sideEffects.first() })
    }
}

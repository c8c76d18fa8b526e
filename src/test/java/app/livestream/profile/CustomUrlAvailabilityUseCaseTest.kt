/*
 * Checks that the custom RTMP use case reports availability only when both a link and a stream key
 * are saved, using a real RtmpPrefs over Robolectric shared preferences.
 */
package app.livestream.profile

import android.content.Context
import app.system.SharedPrefsWrapper
import app.track.dao.RtmpPrefs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CustomUrlAvailabilityUseCaseTest {
    @Test
    fun customRtmpStreamIsAvailableOnlyOnceLinkAndKeyAreSaved() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val prefs = RtmpPrefs(SharedPrefsWrapper(context.getSharedPreferences("rtmp", Context.MODE_PRIVATE)))
        val available = CustomUrlAvailabilityUseCase(prefs)

        assertFalse(available(Unit))
        prefs.setRtmpLink("rtmp://127.0.0.1/live")
        assertFalse(available(Unit))
        prefs.setRtmpStreamKey("key")
        assertTrue(available(Unit))
        // A link of a single space counts as missing, so availability drops even though the key is
        // still saved.
        prefs.setRtmpLink(" ")
        assertFalse(available(Unit))
    }
}

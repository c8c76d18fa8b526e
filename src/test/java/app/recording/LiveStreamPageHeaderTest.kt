/*
 * Binds the live stream page header to a state in which only Twitch has an avatar URL, then checks
 * which views show. The Twitch avatar and the name are visible, the YouTube avatar is gone, and
 * the subtitle and status are invisible but keep their space. The same check runs in the default
 * and the land configuration. In land, ProfileHeaderBinding.inflate returns the tablet layout's
 * binding class.
 */
package app.recording

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import app.livestream5.AvatarUrl
import app.livestream5.MainLiveStreamViewState
import app.recording.databinding.ProfileHeaderBinding
import app.recording.databinding.ProfileHeaderBindingImpl
import app.recording.databinding.ProfileHeaderTabletBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class LiveStreamPageHeaderTest {

    /** The live stream page's header, inflated through DataBindingUtil with one signed-in platform. */
    private fun headerWithTwitchSignedIn(): ProfileHeaderBinding {
        // An AppCompat theme wrapper, so the layout's AppCompat widgets can inflate outside an
        // activity.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)
        // Inflated with no parent and not attached.
        val binding = ProfileHeaderBinding.inflate(LayoutInflater.from(context), null, false)
        // Only twitchAvatarState is given, and every other field keeps its default.
        binding.setUiState(MainLiveStreamViewState(twitchAvatarState = AvatarUrl.Url("https://localhost/avatar.png")))
        // Applies the state now instead of on the next frame.
        binding.executePendingBindings()
        return binding
    }

    private fun assertOnlyTwitchShown(binding: ProfileHeaderBinding) {
        assertEquals(View.VISIBLE, binding.twitchAvatar.visibility)
        assertEquals(View.GONE, binding.youTubeAvatar.visibility)
        assertEquals(View.VISIBLE, binding.nameText.visibility)
        // INVISIBLE rather than GONE, so these texts keep their place in the layout.
        assertEquals(View.INVISIBLE, binding.subtitleText.visibility)
        assertEquals(View.INVISIBLE, binding.statusText.visibility)
    }

    @Test
    fun aSignedInPlatformShowsItsAvatarAndTheNameInsteadOfTheSignInTexts() {
        val binding = headerWithTwitchSignedIn()
        assertTrue(binding is ProfileHeaderBindingImpl)
        assertOnlyTwitchShown(binding)
    }

    @Test
    @Config(qualifiers = "land")
    fun theLandscapeLayoutIsBoundByTheTabletHeaderTheSameWay() {
        val binding = headerWithTwitchSignedIn()
        assertTrue(binding is ProfileHeaderTabletBindingImpl)
        assertOnlyTwitchShown(binding)
    }
}

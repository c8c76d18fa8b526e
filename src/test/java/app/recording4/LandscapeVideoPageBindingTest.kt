/*
 * Inflates the video recording page's binding in landscape and checks which controls each screen
 * state shows. An idle state shows the record, pause and stop buttons and hides the overlay. A
 * recording state keeps only the record button visible. executePendingBindings applies each state
 * at once.
 */
package app.recording4

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import app.recording.databinding.RecordingBinding2
import app.recording.databinding.RecordingLayoutBindingImpl
import app.recording.screen.ScreenState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "land")
class LandscapeVideoPageBindingTest {

    @Test
    fun theLandscapeVideoPageShowsTheControlsThatTheScreenStateAsksFor() {
        // An AppCompat theme wrapper, so the layout can inflate without an activity.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)
        val binding = RecordingBinding2.inflate(LayoutInflater.from(context), null, false)
        // In land, RecordingBinding2.inflate yields this implementation class.
        assertTrue(binding is RecordingLayoutBindingImpl)

        // An idle state with false passed in: all three buttons show and the overlay is gone.
        binding.setSideModel(ScreenState.IdleState(false))
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.recordButton.visibility)
        assertEquals(View.VISIBLE, binding.pauseButton.visibility)
        assertEquals(View.VISIBLE, binding.stopButton.visibility)
        assertEquals(View.GONE, binding.overlayView.visibility)

        // Recording hides the library and settings buttons but keeps the record button.
        binding.setSideModel(ScreenState.RecordingState(false))
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.recordButton.visibility)
        // Pause and stop turn INVISIBLE, not GONE, so they keep their space.
        assertEquals(View.INVISIBLE, binding.pauseButton.visibility)
        assertEquals(View.INVISIBLE, binding.stopButton.visibility)
    }
}

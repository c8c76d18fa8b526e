/*
 * Shows NormeVikSummaryFragment as a dialog over a test activity, with stream figures written to
 * SharedPrefsWrapper and a time passed as an argument, then checks the four summary items and the
 * share intent. Koin gets the core, media and settings modules with a plain AppNavigator. Items
 * are read by position through shown, and the share button's effect is seen as the activity's next
 * started activity.
 */
package normevik

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import app.data.storageBindings
import app.databinding.generated.LivestreamSummaryBaseBinding
import app.databinding.generated.TitleIconBinding
import app.di3.module as coreModule
import app.media.mediaModule
import app.navigation.AppNavigator
import app.navigation2.Navigator
import app.settings.settingsModule
import app.startup.awaitMain
import app.system.SharedPrefsWrapper
import com.zalsalin.sessions.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NormeVikSummaryScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    // The value is the first text of the item's text column.
    private fun shown(item: TitleIconBinding) =
        (((item.root as ViewGroup).getChildAt(1) as ViewGroup).getChildAt(0) as TextView).text.toString()

    @Test
    fun summaryShowsTheStreamCountsAndItsShareButtonSendsTheStreamLink() {
        val app = RuntimeEnvironment.getApplication()
        startKoin {
            androidContext(app)
            modules(coreModule, mediaModule, settingsModule, module {
                storageBindings()
                single<Navigator> { AppNavigator(app) }
            })
        }
        get<SharedPrefsWrapper>(SharedPrefsWrapper::class.java).apply {
            // Written before the fragment exists, so the values are in place when it is shown.
            writeValue("facebook_stream_max_viewers", 42)
            writeValue("facebook_stream_comments", 3)
            writeValue("facebook_stream_url", "https://example.com/live/1")
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.BaseTheme)
        val activity = controller.setup().get()
        val fragment = NormeVikSummaryFragment().apply {
            arguments = bundleOf(NormeVikSummaryFragment.FACEBOOK_STREAM_SUMMARY_ARGUMENT_TIME to "12:34")
        }
        fragment.show(activity.supportFragmentManager, null)
        // Idling the main looper commits the show transaction, so the fragment has a view to read
        // the binding from.
        shadowOf(Looper.getMainLooper()).idle()
        val binding = DataBindingUtil.getBinding<LivestreamSummaryBaseBinding>(fragment.requireView())!!
        // The first item reaching 3 is the signal that the stored figures are on screen.
        awaitMain { shown(binding.firstPlatformItem) == "3" }

        binding.secondaryButton.performClick()
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null }
        // peek leaves the intent queued, and nextStartedActivity then takes it.
        val chooser = shadowOf(activity).nextStartedActivity

        // Expected order: the value under the comments key, 0, the argument time, then the value
        // under the maximum viewers key.
        assertEquals(listOf("3", "0", "12:34", "42"), listOf(binding.firstPlatformItem, binding.secondPlatformItem,
            binding.thirdPlatformItem, binding.fourthPlatformItem).map(::shown))
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent, whose text is the saved stream url.
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://example.com/live/1", shared.getStringExtra(Intent.EXTRA_TEXT))
    }
}

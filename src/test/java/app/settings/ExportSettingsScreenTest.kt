/*
 * Opens export settings through a real AppNavigator and checks that the screen shows the stored
 * audio and video folders and the enabled toggle. The test starts Koin with the core, app, export
 * and settings modules. It binds that same navigator and an analytics proxy that answers false or
 * null. Navigation reaches the screen as events that each need an activity. The test therefore
 * hosts a bare AppCompatActivity with the fragment container and subscribes to those events before
 * calling openExportSettings. If it subscribed later, the open event would not be applied to this
 * activity.
 */
package app.settings

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.analytics.AnalyticsTracker
import app.data.storageBindings
import app.di.export.exportModule
import app.di3.module as coreModule
import app.di5.appModule
import app.navigation.AppNavigator
import app.navigation2.Navigator
import app.startup.awaitMain
import app.track.dao.ExportPrefs
import app.ui.binding4.DeviceSectionBinding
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
import java.lang.reflect.Proxy
import app.analytics2.AnalyticsTracker as AnalyticsManager

@RunWith(RobolectricTestRunner::class)
class ExportSettingsScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun exportSettingsOpenedThroughTheNavigatorListTheChosenAudioAndVideoFolders() {
        val app = RuntimeEnvironment.getApplication()
        // Created before Koin so the same instance is both the bound Navigator and the one the
        // test calls.
        val navigator = AppNavigator(app)
        startKoin {
            androidContext(app)
            modules(coreModule, appModule, exportModule, settingsModule, module {
                storageBindings()
                single<Navigator> { navigator }
                single {
                    // Boolean-returning analytics methods answer false; all others answer null.
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsManager::class.java)) { _, method, _ ->
                        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
                    } as AnalyticsManager
                }
                single { AnalyticsTracker(get(), get()) }
            })
        }
        // Written before the screen opens, so the screen reads them when it loads.
        get<ExportPrefs>(ExportPrefs::class.java).apply {
            setExportToUserDirectoryEnabled(true)
            // The screen is expected to show the URI's path with %3A decoded, giving
            // "/tree/primary:Recordings".
            setAudioDirectoryPath("content://com.android.externalstorage.documents/tree/primary%3ARecordings")
            setVideoDirectoryPath("content://com.android.externalstorage.documents/tree/primary%3AClips")
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() runs onCreate, so the views inflate with it.
        controller.get().setTheme(R.style.BaseTheme)
        val activity = controller.setup().get()
        // The container gets the id that the navigator's fragments are placed in and looked up by.
        activity.setContentView(FrameLayout(activity).apply { id = R.id.sessions_fragment_container })
        // Each event is a function applied to this activity.
        val observing = navigator.observeActivityChanges().subscribe { event -> event(activity) }

        navigator.openExportSettings()
        // Runs the pending fragment transaction so the fragment's view exists.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.supportFragmentManager.findFragmentById(R.id.sessions_fragment_container)!!.requireView()
        val binding = DataBindingUtil.getBinding<DeviceSectionBinding>(root)!!
        fun message(section: View) = section.findViewById<TextView>(R.id.section_message_text)?.text?.toString()
        // The folder text arrives asynchronously; once the audio folder shows, the video folder is
        // checked directly.
        awaitMain { message(binding.primarySection) == "/tree/primary:Recordings" }
        observing.dispose()

        assertEquals("/tree/primary:Recordings", message(binding.primarySection))
        assertEquals("/tree/primary:Clips", message(binding.secondarySection))
        assertEquals(true, binding.toggleSwitch.isChecked)
    }
}

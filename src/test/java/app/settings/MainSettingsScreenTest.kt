/*
 * Opens the main settings screen through a real AppNavigator and checks that it reflects three
 * stored values. Those values are a Twitch access token, a SoundCloud access token and noise
 * reduction turned on. Koin is started with the app's feature modules in one modules call. A
 * second call adds the test's storage bindings, that navigator, an analytics proxy answering false
 * or null, and an AnalyticsTracker built on them. The values are stored before the screen opens. A
 * bare AppCompatActivity hosts the container and receives the navigator's activity events through
 * a subscription made before openSettings, then disposed once the screen has settled.
 */
package app.settings

import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.analytics.AnalyticsTracker
import app.data.storageBindings
import app.di.export.exportModule
import app.di3.module as coreModule
import app.di5.appModule
import app.di7.ServiceModule.module as serviceModule
import app.di10.appModule as onboardingModule
import app.di12.appModule as tracksModule
import app.fragment.StringResources
import app.navigation.AppNavigator
import app.navigation2.Navigator
import app.profile.profileModule
import app.startup.awaitMain
import app.track.dao.ConfigPrefs
import app.track.dao.TwitchPreferences
import app.ui.binding4.BaseSettingsBinding
import app.youtube.youtubeModule
import com.zalsalin.sessions.R
import network.module as networkModule
import app.soundcloud.storage.SoundCloudDao
import app.upload.uploadModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class MainSettingsScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun mainSettingsOpenedThroughTheNavigatorShowTheStoredTwitchAndSoundCloudSessionsAndNoiseReduction() {
        val app = RuntimeEnvironment.getApplication()
        // Created before Koin so the bound Navigator and the one the test calls are the same
        // instance.
        val navigator = AppNavigator(app)
        startKoin {
            androidContext(app)
            modules(
                coreModule, appModule, serviceModule, onboardingModule, tracksModule, exportModule, networkModule,
                profileModule, youtubeModule, settingsModule, uploadModule,
            )
            modules(module {
                storageBindings()
                single<Navigator> { navigator }
                single {
                    // Boolean-returning analytics methods answer false; others null.
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsManager::class.java)) { _, method, _ ->
                        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
                    } as AnalyticsManager
                }
                single { AnalyticsTracker(get(), get()) }
            })
        }
        // Stored before navigation so the screen finds them when it loads.
        get<TwitchPreferences>(TwitchPreferences::class.java).accessToken = "twitch-token"
        get<ConfigPrefs>(ConfigPrefs::class.java).setNoiseReductionEnabled(true)
        get<SoundCloudDao>(SoundCloudDao::class.java).saveAccessToken("soundcloud-token")
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() creates the activity, so its views inflate with it.
        controller.get().setTheme(R.style.BaseTheme)
        val activity = controller.setup().get()
        // The fragment container id that the navigator's fragments go into.
        activity.setContentView(FrameLayout(activity).apply { id = R.id.sessions_fragment_container })
        // Each navigation event is a function applied to this activity; it must be subscribed
        // before openSettings.
        val observing = navigator.observeActivityChanges().subscribe { event -> event(activity) }

        navigator.openSettings()
        // Runs the pending fragment transaction so the settings view exists.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.supportFragmentManager.findFragmentById(R.id.sessions_fragment_container)!!.requireView()
        val settings = DataBindingUtil.getBinding<BaseSettingsBinding>(root)!!.settingsView
        // Expected labels are read from the app's string resources rather than typed in.
        val signedIn = activity.getString(StringResources.twitchLoggedIn)
        val soundCloudSignedIn = activity.getString(StringResources.soundCloudLoggedIn)
        // The three views can update at different times, so the wait covers all three together.
        // The asserts after it then check each one separately: second button for Twitch, third
        // switch for noise reduction, first button for SoundCloud.
        awaitMain {
            settings.secondButton.text.toString() == signedIn && settings.thirdSwitch.isChecked &&
                settings.firstButton.text.toString() == soundCloudSignedIn
        }
        observing.dispose()

        assertEquals(signedIn, settings.secondButton.text.toString())
        assertTrue(settings.thirdSwitch.isChecked)
        assertEquals(soundCloudSignedIn, settings.firstButton.text.toString())
    }
}

/*
 * Checks the main screen's notification permission popup. Onboarding is marked as passed and only
 * camera and audio are granted before launch. After the delay the popup must appear once and the
 * shown flag must be set in ConfigPrefs. Its primary button must close it and ask the system for
 * POST_NOTIFICATIONS.
 */
package app.notification.permission

import android.Manifest
import android.os.Looper
import androidx.databinding.DataBindingUtil
import app.recording.databinding.PreviewBaseBinding
import app.startup.SessionsApplication
import app.startup.idleMain
import app.startup.launchMainScreen
import app.track.dao.ConfigPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.notification.permission"])
class NotificationPermissionPopupTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theMainScreenAsksOnceAndAllowClosesThePopupAndAsksTheSystem() {
        val prefs = GlobalContext.get().get<ConfigPrefs>()
        // Set before launch, so the main screen already sees onboarding as passed.
        prefs.setPassedOnboarding(true)
        val activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        // A second after the main screen shows, the popup asks for notifications.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val popup = activity.supportFragmentManager.fragments.filterIsInstance<NotificationPermissionDialog>().single()
        // The shown flag is already stored while the popup is up.
        assertTrue(prefs.isNotificationDialogShown())

        DataBindingUtil.getBinding<PreviewBaseBinding>(popup.requireView())!!.primaryButton.performClick()
        idleMain()

        assertTrue(activity.supportFragmentManager.fragments.none { it is NotificationPermissionDialog })
        // single() requires that the last request asked for exactly one permission.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission?.requestedPermissions?.single())
    }
}

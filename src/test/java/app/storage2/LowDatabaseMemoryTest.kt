/*
 * Checks the app's answer to a full database. After the main screen opens, the notification
 * permission popup shows over it. A storage clear request must then bring up exactly one
 * AlertDialogFragment. Its OK button finishes the activity and starts a new one with
 * FLAG_ACTIVITY_CLEAR_TASK, which is the app's restart. Camera and microphone permissions are
 * granted up front, so the main screen opens without asking for them.
 */
package app.storage2

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.notification.permission.NotificationPermissionDialog
import app.startup.SessionsApplication
import app.startup.SessionsBaseActivity
import app.startup.awaitMain
import app.startup.idleMain
import app.startup.launchMainScreen
import com.zalsalin.sessions.common.navigation.dialog.container.AlertDialogFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.storage2"])
class LowDatabaseMemoryTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aFullDatabaseShowsOneDialogWhoseOkRestartsTheApp() {
        val activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // A second after the main screen opens, the notification popup stands over it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The popup is on top before the storage event arrives.
        assertTrue(activity.supportFragmentManager.fragments.last() is NotificationPermissionDialog)

        // Raises the database-full event that the app answers with its dialog.
        StorageEvents.requestClear()
        val dialogs = { activity.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>() }
        // awaitMain only runs tasks that are already due; the inner idleMain also moves the clock
        // on, for dialogs posted with a delay.
        awaitMain { idleMain(); dialogs().isNotEmpty() }
        // One more round, so that a second dialog posted for the same event would show up in the
        // count below.
        idleMain()
        assertEquals(1, dialogs().size)
        (dialogs().single().dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMain()

        // The activity finishes itself on OK.
        assertTrue(activity.isFinishing)
        // The restart is the next activity the application started.
        val restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SessionsBaseActivity::class.java.name, restart.component!!.className)
        // The restart clears the task, so the old screens are not kept under it.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}

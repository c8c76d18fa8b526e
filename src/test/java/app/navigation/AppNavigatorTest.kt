/*
 * Checks that a dialog asked of the app navigator before anything observes it is held back and
 * then shown once the activity starts observing. The test builds the navigator itself and
 * registers it in Koin as the Navigator singleton. It attaches a themed activity, queues the
 * dialog, and only then subscribes. It drains pending fragment transactions and the main looper
 * before checking the fragments. Koin is stopped after each test so the next one can start its
 * own.
 */
package app.navigation

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.navigation2.Navigator
import com.zalsalin.sessions.R
import com.zalsalin.sessions.common.navigation.dialog.container.AlertDialogFragment
import com.zalsalin.sessions.feedback.dialog.UserFeedbackDialogConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppNavigatorTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun navigationAskedForBeforeTheActivityObservesIsAppliedOnceItDoes() {
        val navigator = AppNavigator(RuntimeEnvironment.getApplication())
        startKoin { modules(module { single<Navigator> { navigator } }) }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme goes on the activity before setup() drives onCreate, so the activity is
        // created with it.
        controller.get().setTheme(R.style.BaseTheme)
        val activity = controller.setup().get()
        navigator.attachActivity(activity)

        // The launcher asks for its first destination in onCreate and observes from onStart.
        navigator.showAlertDialog(UserFeedbackDialogConfig)
        // Each emitted event is a function of the activity, and running it is what reaches the
        // fragment manager.
        val observing = navigator.observeActivityChanges().subscribe { event -> event(activity) }
        activity.supportFragmentManager.executePendingTransactions()
        // Commits the pending dialog transaction and runs queued main-thread work, so the dialog
        // is added before the check.
        shadowOf(Looper.getMainLooper()).idle()
        observing.dispose()

        // The list must hold exactly the one dialog: a lost request leaves it empty, and a request
        // delivered twice adds a second entry.
        assertEquals(listOf(AlertDialogFragment::class.java), activity.supportFragmentManager.fragments.map { it.javaClass })
    }
}

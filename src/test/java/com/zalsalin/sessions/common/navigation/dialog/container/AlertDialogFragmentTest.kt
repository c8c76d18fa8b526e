/*
 * Checks that AlertDialogFragment, shown for UserFeedbackDialogConfig over a caller fragment,
 * sends a button click both to the caller's dialog action observer and to the Navigator. Koin
 * holds a single Navigator built as a java.lang.reflect.Proxy that records method names. The test
 * expects exactly one negative action at the caller and exactly one closeDialog call.
 */
package com.zalsalin.sessions.common.navigation.dialog.container

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.navigation2.Navigator
import com.zalsalin.sessions.R
import com.zalsalin.sessions.feedback.dialog.UserFeedbackDialogConfig
import dialog.action.dispatchDialogResult
import dialog.action.observeDialogActions
import dialog.action.onNegativeAction
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlertDialogFragmentTest {

    /** A screen that listens for alert dialog results, as the app's fragments do. */
    class CallerFragment : Fragment() {
        /**
         * Gets one entry for each negative action seen for the feedback config.
         */
        val actions = mutableListOf<String>()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // dispatchDialogResult matches results of UserFeedbackDialogConfig, and only its
            // negative action appends.
            observeDialogActions { result ->
                result.dispatchDialogResult(UserFeedbackDialogConfig::class) { onNegativeAction { actions += "feedback" } }
            }
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun buttonOfAShownConfigReturnsItsActionToTheCallerAndClosesTheDialog() {
        val navigatorCalls = mutableListOf<String>()
        // Records the navigator calls; the dialog needs no other answer from it.
        val navigator = Proxy.newProxyInstance(Navigator::class.java.classLoader, arrayOf(Navigator::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                "toString" -> "Navigator"
                else -> null.also { navigatorCalls += method.name }
            }
        } as Navigator
        // Koin must be running before the dialog fragment resolves Navigator.
        startKoin { modules(module { single { navigator } }) }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.BaseTheme)
        val activity = controller.setup().get()
        val caller = CallerFragment()
        // android.R.id.content is the activity's root content frame, so no layout is needed.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, caller).commitNow()

        val dialogFragment = AlertDialogFragment.newInstance(UserFeedbackDialogConfig)
        dialogFragment.show(activity.supportFragmentManager, "alert")
        // show commits asynchronously; running the pending transactions creates the dialog before
        // requireDialog is called.
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = dialogFragment.requireDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Idled again so any posted result delivery runs before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("feedback"), caller.actions)
        assertEquals(listOf("closeDialog"), navigatorCalls)
    }
}

package app.startup

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsService
import androidx.fragment.app.FragmentActivity
import androidx.startup.InitializationProvider
import app.track.dao.ConfigPrefs
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's start in its host here: `mvn -B test -Dtest=StartApp`. Robolectric creates the
 * manifest's Application, this launches the launcher activity through onResume and prints what
 * is on screen. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SessionsApplication::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name} (the manifest names ${app.applicationInfo.className})")
        // The host has no browser that serves custom tabs.
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        // Android creates the manifest's providers before the app runs; this one starts WorkManager.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        println("== Fresh install")
        launch(app)
        // A returning user: onboarding passed, as the onboarding's last step records it.
        GlobalContext.get().get<ConfigPrefs>().setPassedOnboarding(true)
        println("== Returning user")
        launch(app)
    }

    private fun launch(app: Application) {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("The manifest declares no launcher activity")
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        pauseFrames()
        val activity = Robolectric.buildActivity(activityClass, Intent(launch)).setup().get()
        idleMain()
        println("Activity: ${activity.javaClass.name}")
        if (activity is FragmentActivity) {
            activity.supportFragmentManager.fragments.forEach { println("Fragment shown: ${it.javaClass.name}") }
        }
        print(activity.findViewById<View>(android.R.id.content)!!, "")
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}$id$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}

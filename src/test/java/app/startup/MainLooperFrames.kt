package app.startup

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/*
 * The main screen opens the audio page, whose visualization asks for a new frame on every frame:
 * with frames running by themselves the main looper is never idle. Tests that start the app call
 * [pauseFrames] before building the launcher activity; frames then wait for the clock, which
 * [idleMain] moves on by a few frames after running what is due.
 */
fun pauseFrames() = ShadowChoreographer.setPaused(true)

fun idleMain() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

/** Starts the app past onboarding to its main screen, with [permissions] granted, frames paused. */
fun launchMainScreen(vararg permissions: String): SessionsBaseActivity {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    shadowOf(app).declareActionUnbindable(androidx.browser.customtabs.CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
    shadowOf(app).grantPermissions(*permissions)
    org.robolectric.Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java)
    org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
    org.koin.core.context.GlobalContext.get().get<app.track.dao.ConfigPrefs>().setPassedOnboarding(true)
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    pauseFrames()
    val activity = org.robolectric.Robolectric.buildActivity(SessionsBaseActivity::class.java, intent).setup().get()
    idleMain()
    return activity
}

/** Runs the main looper's due tasks until [done] holds, for at most 30 s: work off the main thread posts back to it. */
fun awaitMain(done: () -> Boolean) {
    repeat(3000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
}

/** As [awaitMain], moving the main looper's clock on too, for work that waits on it (delays, timers): at most 30 s. */
fun awaitClock(done: () -> Boolean) {
    repeat(600) {
        idleMain()
        if (done()) return
        Thread.sleep(50)
    }
}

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

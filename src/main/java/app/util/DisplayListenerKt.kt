/*
 * Builds a display listener that runs the given callback on display changes and ignores added or
 * removed displays.
 */
package app.util

import android.hardware.display.DisplayManager

inline fun createDisplayListener(crossinline changed: () -> Unit): DisplayManager.DisplayListener =
  object : DisplayManager.DisplayListener {
    override fun onDisplayAdded(displayId: Int) {}
    override fun onDisplayChanged(displayId: Int) = changed()
    override fun onDisplayRemoved(displayId: Int) {}
  }

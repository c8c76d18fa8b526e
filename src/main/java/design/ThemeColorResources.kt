package design

import com.zalsalin.sessions.R

/** Theme colour attributes of the design module, as the screens read them with getThemeColor. */
object ThemeColorResources {
    /** The audio visualization's background gradient, from its first colour to its last. */
    val visualizationBackgroundStart = R.attr.visualizationBackgroundStart
    val visualizationBackgroundEnd = R.attr.visualizationBackgroundEnd
}

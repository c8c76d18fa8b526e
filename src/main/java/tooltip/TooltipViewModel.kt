package tooltip

import android.app.Application

import app.base.BaseViewModel
import app.navigation2.Navigator

/**
 * ViewModel that handles dismiss logic for [TooltipFragment].
 */
internal class TooltipViewModel(
    application: Application,
    private val navigator: Navigator,
) : BaseViewModel(application) {

    /**
     * Several triggers call this (pause, touch, back stack and display change), so it can run more
     * than once for one tooltip.
     */
    fun dismiss() {
        navigator.openTutorial()
    }
}

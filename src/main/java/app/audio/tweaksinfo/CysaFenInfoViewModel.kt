/*
 * View model for the info screen; navigateBack calls the navigator's openRegion with no arguments.
 */
package app.audio.tweaksinfo

import android.app.Application
import app.base.BaseViewModel
import app.navigation2.Navigator

class CysaFenInfoViewModel(
	application: Application,
	private val navigator: Navigator
) : BaseViewModel(application) {

	fun navigateBack() {
		navigator.openRegion()
	}
}

package device

import androidx.lifecycle.ViewModel
import app.navigation2.Navigator

/** The view model of the Dolby sound screen (fragment_dolby_sound): its header icon closes it. */
class DeviceActionsViewModel(private val navigator: Navigator) : ViewModel() {

    fun onIconClick() = navigator.goBack()
}

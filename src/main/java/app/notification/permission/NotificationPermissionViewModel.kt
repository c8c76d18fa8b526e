/*
 * Handles the user's answer to the popup. Each answer stores the popup flag in ConfigPrefs and
 * opens tips. Only a denial emits on PopupDismissRelay. markShown stamps the dialog as shown at
 * the current time, which shouldShow uses for throttling.
 */
package app.notification.permission

import org.threeten.bp.OffsetDateTime
import app.mvi.MviConfig
import app.mvi.MviViewModel
import app.navigation2.Navigator
import app.track.dao.ConfigPrefs

class NotificationPermissionViewModel(
    mviConfig: MviConfig,
    private val configDao: ConfigPrefs,
    private val navigator: Navigator
) : MviViewModel<NotificationPermissionPopupViewState>(NotificationPermissionPopupViewState.default, mviConfig) {

    fun onDenied() {
        configDao.setSystemNotificationPermissionPopup(false)
        navigator.openTips()
        PopupDismissRelay.dismiss()
    }

    fun onGranted() {
        configDao.setSystemNotificationPermissionPopup(true)
        navigator.openTips()
    }

    fun markShown() {
        configDao.setNotificationDialogShown(true)
        configDao.setLastNotificationPermissionRequest(OffsetDateTime.now())
    }

}

/*
 * Decides whether to show the notification-permission prompt, and exposes the stored popup flag as
 * a stream. shouldShow combines a throttle on the app's own dialog, based on the time and shown
 * flags kept in ConfigPrefs, with the state of the system POST_NOTIFICATIONS permission.
 * markPromptShown records that the system prompt has appeared, so later calls to shouldShow return
 * false.
 */
package app.notification.permission

import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.track.dao.ConfigPrefs
import io.reactivex.Observable

class NotificationPermissionChecker(private val context: Context, private val configDao: ConfigPrefs) {

    fun markPromptShown() {
        configDao.setSystemNotificationPermissionShown(true)
        configDao.setSystemNotificationPermissionPopup(false)
    }


    fun shouldShow(): Boolean {
        // The elapsed time is in whole seconds. For example, a request two hours ago gives 7200,
        // and that value is compared with the configured minimal interval.
        val timeUntilLastShowPopupSeconds =
            Duration.between(
                configDao.getLastNotificationPermissionRequest(),
                OffsetDateTime.now()
            ).toMillis() / 1000
        val isNotificationDialogShowFirstTime = !configDao.isNotificationDialogShown()
        val shouldRequestPermissionDaily = timeUntilLastShowPopupSeconds >= configDao.getMinimalTimeIntervalForNotificationPermission()
        val shouldAppDialogShown = isNotificationDialogShowFirstTime || shouldRequestPermissionDaily

        val isSystemDialogVisibleFirstTime = !configDao.isSystemNotificationPermissionShown()
        val isNotificationAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        val isPostNotificationsGranted =
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        // The system prompt is offered at most once, only on Android 13 or later, and only while
        // the permission is not yet granted.
        val shouldSystemDialogShown = isSystemDialogVisibleFirstTime && isNotificationAvailable && !isPostNotificationsGranted

        // Both parts must hold. A first-time app dialog still yields false once the system prompt
        // has been marked shown.
        return shouldAppDialogShown && shouldSystemDialogShown
    }

    fun observeEnabled(): Observable<Boolean> {
        return configDao
            .observeSystemNotificationPermissionPopup()
    }

}

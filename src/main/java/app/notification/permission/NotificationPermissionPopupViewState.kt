/*
 * MVI view state for the popup. By default, grantNotificationPermission starts false.
 */
package app.notification.permission

data class NotificationPermissionPopupViewState(
    val grantNotificationPermission: Boolean,
) {
    companion object {
        val default = NotificationPermissionPopupViewState(grantNotificationPermission = false)
    }
}

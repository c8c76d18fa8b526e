/*
 * No-argument callback that asks the navigator to open permissions.
 */
package app.container

import app.navigation2.Navigator

internal class NavigateToAppSettingsAction(private val navigator: Navigator) : () -> Unit {
    override fun invoke() {
        navigator.openPermissions()
    }
}

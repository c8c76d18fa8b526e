/*
 * No-argument callback that calls the navigator's restartApp when invoked.
 */
package app.container

import app.navigation2.Navigator

internal class RestartAppAction(private val navigator: Navigator) : () -> Unit {
    override fun invoke() {
        navigator.restartApp()
    }
}

/*
 * Callback that calls the navigator's finishActivity when invoked.
 */
package app.container

import app.navigation2.Navigator

internal class KillAppAction(private val navigator: Navigator) : () -> Unit {
    override fun invoke() {
        navigator.finishActivity()
    }
}

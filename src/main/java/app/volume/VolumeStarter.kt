/*
 * Ends onboarding: start unregisters the volume monitor, stores the passed-onboarding flag as
 * true, then dispatches navigation, one after another in that order.
 */
package app.volume

import app.track.dao.ConfigPrefs
import app.audio3.VolumeMonitor
import app.analytics2.NavigationDispatcher

class VolumeStarter(
    private val configDao: ConfigPrefs,
    private val volumeHelper: VolumeMonitor,
    private val navigationDispatcher: NavigationDispatcher
) {
    suspend fun start(data: Unit) {
        volumeHelper.unregister()
        configDao.setPassedOnboarding(true)
        navigationDispatcher.dispatch()
    }
}

package app.volume

import app.track.dao.ConfigPrefs
import app.audio3.VolumeMonitor
import dispatch.Dispatcher

class VolumeStarter(
    private val configDao: ConfigPrefs,
    private val volumeHelper: VolumeMonitor
) {
    suspend fun start(data: Unit) {
        volumeHelper.unregister()
        configDao.setPassedOnboarding(true)
        // Runs last, after the onboarding flag has been stored.
        Dispatcher.dispatch()
    }
}

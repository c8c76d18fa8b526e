/*
 * Implements RecordingControls on top of two preference stores: the query methods read flags and
 * the others write them. isPaused and pauseRecording share the capture-the-magic flag, and isLive
 * and startRecording share the capture-your-performance flag. isRecording reads the first-time
 * GDPR flag, and stopRecording overwrites the stored last search query.
 */
package app.container

import app.track.dao.ConfigPrefs
import app.track.dao.TooltipPrefs

/**
 * Repository that manages tooltip presentation state.
 */
class TooltipFlagRepository(
  private val configDao: ConfigPrefs,
  private val tooltipConfigDao: TooltipPrefs,
) : RecordingControls {
  override fun isRecording(): Boolean {
    return configDao.isPassedGdprForFirstTime()
  }

  override fun isPaused(): Boolean {
    return tooltipConfigDao.isCaptureTheMagicTooltipPresented()
  }

  override fun isLive(): Boolean {
    return tooltipConfigDao.isCaptureYourPerformanceTooltipPresented()
  }

  override fun startRecording() {
    tooltipConfigDao.setCaptureYourPerformanceTooltipPresented(true)
  }

  override fun stopRecording() {
    configDao.setLastSearchQuery("")
  }

  override fun pauseRecording() {
    tooltipConfigDao.setCaptureTheMagicTooltipPresented(true)
  }
}

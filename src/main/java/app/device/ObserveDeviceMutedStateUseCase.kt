package app.device

import app.audio3.VolumeMonitor
import kotlinx.coroutines.flow.Flow

/** The device's muted state: the current value first, then each change while the monitor is registered. */
class ObserveDeviceMutedStateUseCase(private val volumeMonitor: VolumeMonitor) {
    operator fun invoke(params: Unit): Flow<Boolean> = volumeMonitor.deviceMuted
}

package app.share.inappexport

import app.export.ExportProgressConfig
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Transports [ExportProgressConfig] objects to the collectors of [eventFlow],
 * buffering at most one pending event.
 */
object ExportConfigBus {

    private val events = Channel<ExportProgressConfig>(capacity = 1)

    val eventFlow = events
        .receiveAsFlow()

    fun emit(config: ExportProgressConfig) {
        // One slot buffers a config; emitting again before collection drops it, since trySend's
        // failure is ignored.
        events.trySend(config)
    }
}

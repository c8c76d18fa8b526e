/*
 * Relays emitted stream services to whoever is collecting at that moment, through a shared flow.
 */
package app.platform

import app.share.model.StreamService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PlatformSourceImpl : PlatformSource {
    /**
     * Default settings give no replay and no buffer, so emit suspends until every subscriber takes
     * the value, and a value emitted with no collectors is lost.
     */
    private val mutablePlatforms = MutableSharedFlow<StreamService>()
    /**
     * Read-only view, so collectors cannot emit.
     */
    override val platforms: Flow<StreamService> = mutablePlatforms.asSharedFlow()

    override suspend fun emitPlatform(platform: StreamService) {
        mutablePlatforms.emit(platform)
    }
}

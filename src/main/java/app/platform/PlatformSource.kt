/*
 * Contract for publishing stream services and observing them as a flow.
 */
package app.platform

import app.share.model.StreamService
import kotlinx.coroutines.flow.Flow

interface PlatformSource {
    val platforms: Flow<StreamService>
    suspend fun emitPlatform(platform: StreamService)
}

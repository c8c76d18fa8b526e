/*
 * Turns a broadcast DTO into the domain Broadcast, keeping only its id.
 */
package mapper

import app.youtube.auth.Broadcast
import com.zalsalin.dolbyon.youtube.internal.dto.YoutubeLivestreamBroadcastDto

internal object BroadcastDtoMapper {
    fun toDomain(dto: YoutubeLivestreamBroadcastDto) = Broadcast(dto.id)
}

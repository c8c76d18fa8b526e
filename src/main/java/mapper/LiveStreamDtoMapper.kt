package mapper

import app.youtube.auth.LiveStream
import com.zalsalin.dolbyon.youtube.internal.dto.YoutubeLiveStreamDto

internal object LiveStreamDtoMapper {
    // A stream is of no use without where and under which name to push it.
    fun toDomain(dto: YoutubeLiveStreamDto): LiveStream {
        val ingestion = checkNotNull(dto.cdn?.ingestionInfo) { "Live stream ${dto.id} has no ingestion info" }
        return LiveStream(
            dto.id,
            checkNotNull(ingestion.ingestionAddress) { "Live stream ${dto.id} has no ingestion address" },
            checkNotNull(ingestion.streamName) { "Live stream ${dto.id} has no stream name" },
        )
    }
}

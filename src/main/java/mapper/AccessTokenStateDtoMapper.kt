package mapper

import app.youtube.auth.YoutubeAccessTokenState
import com.zalsalin.dolbyon.youtube.internal.dto.YoutubeAccessTokenStateDto

internal object AccessTokenStateDtoMapper {
    // A missing lifetime counts as expired, a missing error as none.
    fun toDomain(dto: YoutubeAccessTokenStateDto) = YoutubeAccessTokenState(dto.expiresIn ?: 0, dto.error.orEmpty())
}

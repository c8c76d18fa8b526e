package mapper

import app.youtube.auth.YoutubeAccessToken
import com.zalsalin.dolbyon.youtube.internal.dto.YoutubeAccessTokenDto

internal object AccessTokenDtoMapper {
    // A refresh grant answers without a refresh token: it stays empty then.
    fun toDomain(dto: YoutubeAccessTokenDto) = YoutubeAccessToken(dto.accessToken, dto.refreshToken.orEmpty())
}

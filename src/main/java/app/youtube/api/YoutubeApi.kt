package app.youtube.api

import Rg.s_2
import Ug.a_2
import Ug.d_2
import Ug.e_2
import Ug.f_2
import Ug.k_2
import Ug.o_2
import Ug.t_2
import com.zalsalin.dolbyon.youtube.internal.dto.YoutubeAccessTokenDto
import com.zalsalin.dolbyon.youtube.internal.dto.YoutubeAccessTokenStateDto
import com.zalsalin.dolbyon.youtube.internal.dto.YoutubeBroadcastBody
import com.zalsalin.dolbyon.youtube.internal.dto.YoutubeLiveStreamBody
import com.zalsalin.dolbyon.youtube.internal.dto.YoutubeLiveStreamDto
import com.zalsalin.dolbyon.youtube.internal.dto.YoutubeLivestreamBroadcastDto
import sd.q_2

interface YoutubeApi {

    /**
     * Requests an access token
     */
    @e_2
    @o_2("oauth2/v3/token")
    fun requestAccessToken(
        @d_2 fields: Map<String, String>
    ): q_2<s_2<YoutubeAccessTokenDto>>

    /**
     * Retrieve info about current access token
     */
    @f_2("oauth2/v1/tokeninfo")
    fun getTokenInfo(
        @t_2("access_token") accessToken: String
    ): q_2<s_2<YoutubeAccessTokenStateDto>>

    /**
     * Creates a broadcast
     */
    @k_2("Content-Type: application/json; charset=utf-8")
    @o_2("youtube/v3/liveBroadcasts")
    fun createBroadcast(
        @t_2("part") part: String,
        @a_2 liveBroadcastBody: YoutubeBroadcastBody
    ): q_2<s_2<YoutubeLivestreamBroadcastDto>>

    /**
     * Creates a live stream
     */
    @k_2("Content-Type: application/json; charset=utf-8")
    @o_2("youtube/v3/liveStreams")
    fun createLiveStream(
        @t_2("part") part: String,
        @a_2 liveStreamBody: YoutubeLiveStreamBody
    ): q_2<s_2<YoutubeLiveStreamDto>>

    /**
     * Binds a broadcast to a stream
     */
    @k_2("Content-Type: application/json; charset=utf-8")
    @o_2("youtube/v3/liveBroadcasts/bind")
    fun bindBroadcast(
        @t_2("part") part: String,
        @t_2("id") broadcastId: String,
        @t_2("streamId") streamId: String,
    ): q_2<Unit>
}

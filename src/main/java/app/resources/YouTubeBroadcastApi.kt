package app.resources

import app.audio.model.PrivacyStatus2
import app.youtube.auth.Broadcast
import app.youtube.auth.LiveStream
import app.youtube.auth.YoutubeAccessToken
import app.youtube.auth.YoutubeAccessTokenState
import sd.q_2

interface YouTubeBroadcastApi {
    /**
     * Trades a sign-in ID token and its server auth code for a YoutubeAccessToken.
     */
    fun exchangeAuthCode(idToken: String, serverAuthCode: String): q_2<YoutubeAccessToken>
    fun createLiveStream(title: String, description: String): q_2<LiveStream>
    /**
     * Links an existing broadcast to a stream, both given by ID.
     */
    fun bindBroadcast(broadcastId: String, streamId: String): q_2<Unit>
    fun getChannel(): q_2<Unit>
    fun getBroadcastStatus(): q_2<YoutubeAccessTokenState>
    fun createBroadcast(title: String, description: String, privacyStatus: PrivacyStatus2): q_2<Broadcast>
}

/*
 * Declares YouTube live calls as RxJava Observables: trading an ID token and server auth code for
 * an access token, creating a live stream and a broadcast, binding them by id, and reading the
 * channel and status.
 */
package app.resources

import app.audio.model.PrivacyStatus2
import app.youtube.auth.Broadcast
import app.youtube.auth.LiveStream
import app.youtube.auth.YoutubeAccessToken
import app.youtube.auth.YoutubeAccessTokenState
import io.reactivex.Observable

interface YouTubeBroadcastApi {
    fun exchangeAuthCode(idToken: String, serverAuthCode: String): Observable<YoutubeAccessToken>
    fun createLiveStream(title: String, description: String): Observable<LiveStream>
    fun bindBroadcast(broadcastId: String, streamId: String): Observable<Unit>
    fun getChannel(): Observable<Unit>
    fun getBroadcastStatus(): Observable<YoutubeAccessTokenState>
    fun createBroadcast(title: String, description: String, privacyStatus: PrivacyStatus2): Observable<Broadcast>
}

/*
 * Declares the data operations behind sharing: streams of the token, account export results and
 * per-track share events, plus completables that export a track, exchange an authorization code,
 * or log out.
 */
package app.soundcloud

import app.soundcloud.session.ExportResult
import app.soundcloud.share.ShareEvent
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * isLoggedIn answers directly; every other member returns Observable or Completable.
 */
interface SharingRepository {

    fun observeToken() : Observable<String>

    fun observeAccount() : Observable<ExportResult>

    fun exportTrack(trackId: String) : Completable

    fun observeTrack(trackId: String) : Observable<ShareEvent>

    fun authorize(authorizationCode: String) : Completable

    fun logout() : Completable

    fun isLoggedIn(): Boolean

}

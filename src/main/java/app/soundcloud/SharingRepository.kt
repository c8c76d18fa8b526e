package app.soundcloud

import app.soundcloud.export.ExportResult
import app.soundcloud.share.ShareEvent
import sd.b_2
import sd.q_2

/**
 * isLoggedIn answers directly; every other member returns q_2 or b_2.
 */
interface SharingRepository {

    fun observeToken() : q_2<String>

    fun observeAccount() : q_2<ExportResult>

    fun exportTrack(trackId: String) : b_2

    fun observeTrack(trackId: String) : q_2<ShareEvent>

    fun authorize(authorizationCode: String) : b_2

    fun logout() : b_2

    fun isLoggedIn(): Boolean

}

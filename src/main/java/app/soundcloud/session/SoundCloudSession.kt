package app.soundcloud.session

/**
 * The SoundCloud account as the rest of the app sees it: whether a user is signed in, and signing
 * out (the stored tokens are cleared).
 */
interface SoundCloudSession {

    fun isLoggedIn2(): Boolean

    fun logout2()
}

package app.youtube.auth

/**
 * A created live broadcast; its id is what a stream is bound to.
 */
data class Broadcast(val id: String)

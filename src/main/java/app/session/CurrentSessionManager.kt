package app.session

import java.util.UUID

/**
 * Names the running app session. Every track records the session that created it, so tracks left
 * unfinished by an earlier session can be told apart from the current one.
 */
class CurrentSessionManager {
    val sessionId: String = UUID.randomUUID().toString()
}

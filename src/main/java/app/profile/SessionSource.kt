/*
 * Session access: availability check, launch intent, auth state stream and suspending logout.
 */
package app.profile

import kotlinx.coroutines.flow.Flow
import android.content.Intent
import app.auth2.AuthState

interface SessionSource {
  fun isAvailable(): Boolean
  fun createIntent(): Intent
  fun observeState(): Flow<AuthState>
  suspend fun logout()
}

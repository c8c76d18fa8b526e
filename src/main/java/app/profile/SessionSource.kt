package app.profile

import Jf.i_2
import android.content.Intent
import app.auth2.AuthState

interface SessionSource {
  fun isAvailable(): Boolean
  fun createIntent(): Intent
  fun observeState(): i_2<AuthState>
  /**
   * Suspends, so it must be called from a coroutine or another suspend function.
   */
  suspend fun loadCurrentUser()
}

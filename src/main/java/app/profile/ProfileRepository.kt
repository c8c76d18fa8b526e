/*
 * Suspending lookups for a default profile and a profile name by id.
 */
package app.profile

import app.auth2.TwitchProfile

interface ProfileRepository {
  suspend fun loadDefaultProfile(): TwitchProfile?
  suspend fun fetchProfileName(profileId: String): String?
}

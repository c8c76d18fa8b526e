/*
 * Pairs a user identifier on a streaming platform with that account's avatar URI.
 */
package livestream.profile

data class LivestreamPlatformProfile(
    val userIdentifier: String,
    val avatarUri: String
)

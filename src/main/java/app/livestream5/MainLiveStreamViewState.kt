/*
 * Holds one avatar state per platform, each defaulting to Empty, plus derived flags that all
 * reduce to whether any avatar differs from Empty.
 */
package app.livestream5

data class MainLiveStreamViewState(
    val twitchAvatarState: AvatarUrl = AvatarUrl.Empty,
    val youTubeAvatarState: AvatarUrl = AvatarUrl.Empty,
    val facebookAvatarState: AvatarUrl = AvatarUrl.Empty
){
    val isAllAvatarsEmpty: Boolean
        get() = !isAnyAvatarSet

    /**
     * JvmName lets Java call hasAnyAvatar() instead of getHasAnyAvatar().
     */
    @get:JvmName("hasAnyAvatar")
    val hasAnyAvatar: Boolean
        get() = isAnyAvatarSet

    val isNoAvatarSet: Boolean
        get() = !isAnyAvatarSet

    /**
     * True when at least one state is not Empty; isAllAvatarsEmpty and isNoAvatarSet both negate
     * it.
     */
    val isAnyAvatarSet: Boolean
        get() = twitchAvatarState != AvatarUrl.Empty || youTubeAvatarState != AvatarUrl.Empty || facebookAvatarState != AvatarUrl.Empty

}

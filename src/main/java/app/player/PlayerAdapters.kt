@file:JvmName("PlayerAdapters")

package app.player

import avatarview.bind
import com.zalsalin.module.design.widget.avatar.AvatarView
import livestream.profile.AvatarSource

/** Shows the platform's avatar; with no platform chosen the view keeps what it showed. */
fun bindAvatar(view: AvatarView, avatar: AvatarSource?) {
    avatar?.let(view::bind)
}

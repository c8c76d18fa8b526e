package avatarview

import com.zalsalin.module.design.widget.avatar.AvatarView
import livestream.profile.AvatarSource

/** Shows the platform's logo and the user's avatar, hidden when the platform gives none. */
fun AvatarView.bind(avatar: AvatarSource) {
    setLogoImage(avatar.logoResId)
    setAvatarImage(avatar.avatarUrl)
    contentDescription = context.getString(avatar.avatarContentDescription)
}

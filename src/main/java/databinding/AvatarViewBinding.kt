package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import design.R

/** The views of the avatar view's layout: the avatar icon and the platform logo over it. */
class AvatarViewBinding private constructor(
    val root: View,
    val avatarIconImage: ImageView,
    val logoImage: ImageView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AvatarViewBinding {
            val root = inflater.inflate(R.layout.avatar_view, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return AvatarViewBinding(root, root.requireViewById<ImageView>(R.id.avatarIconImage), root.requireViewById<ImageView>(R.id.logoImage))
        }
    }
}

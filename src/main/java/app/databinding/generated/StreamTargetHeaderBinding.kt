/*
 * Inflates the stream target header and finds its avatar and title by id through the base find.
 * Avatar models are passed to the bindAvatar helper together with the found avatar view.
 */
package app.databinding.generated

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.player.bindAvatar
import com.zalsalin.module.design.widget.avatar.AvatarView
import com.zalsalin.sessions.R
import livestream.profile.AvatarSource

/** The views of the stream target header: the platform's avatar and the title. */
class StreamTargetHeaderBinding(component: DataBindingComponent?, views: Array<View>) :
    ViewsBinding(component, views) {
    val avatar: AvatarView = find(R.id.headerAvatar)
    val titleText: TextView = find(R.id.titleText)

    fun setAvatarModel(avatarModel: AvatarSource?) {
        bindAvatar(avatar, avatarModel)
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): StreamTargetHeaderBinding {
            // With attachToRoot false the inflater returns the header root itself, not the parent,
            // and the binding needs that root as views[0]. The root is added to the parent
            // afterwards when attachToParent is set.
            val root = inflater.inflate(R.layout.stream_target_header, parent, false)
            if (attachToParent) parent.addView(root)
            return StreamTargetHeaderBinding(null, arrayOf(root))
        }
    }
}

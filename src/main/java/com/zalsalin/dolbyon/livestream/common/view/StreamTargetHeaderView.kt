/*
 * A header view that shows a stream target's title and passes an avatar source to the binding.
 */
package com.zalsalin.dolbyon.livestream.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.generated.StreamTargetHeaderBinding
import livestream.profile.AvatarSource

internal class StreamTargetHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = StreamTargetHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A null, empty or whitespace-only title falls back to defaultTitle; for example, a title of "
     * " shows defaultTitle, while "Live" shows "Live".
     */
    fun setTitle(title: String?, defaultTitle: String?) {
        binding.titleText.text = if (title.isNullOrBlank()) defaultTitle else title
    }

    fun setHeaderViewAvatarModel(avatarModel: AvatarSource?) {
        // A null source is passed straight through to the binding.
        binding.setAvatarModel(avatarModel)
    }
}

package com.zalsalin.module.design.widget.avatar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.squareup.picasso.Picasso
import databinding.AvatarViewBinding
import design.R
import extensions.use

/**
 * A view that shows a logo and an avatar icon image.
 */
class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached here, before init reads attributes. Property initializers run in
     * declaration order, so this must stay above the init block.
     */
    private val binding = AvatarViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        if (attrs != null) {
            attrs.use(context, R.styleable.AvatarView) {
                // A resource id of 0 means the attribute was not set, so the image keeps whatever
                // the layout declares.
                getResourceId(R.styleable.AvatarView_logoImage, 0).takeIf { it > 0 }?.let {
                    setLogoImage(it)
                }
                getResourceId(R.styleable.AvatarView_avatarImage, 0).takeIf { it > 0 }?.let {
                    setAvatarImage(it)
                }
            }
        }
    }

    /**
     * Sets avatar icon image from drawable resource
     * @param drawableRes drawable resource id
     */
    fun setAvatarImage(@DrawableRes drawableRes: Int) {
        binding.avatarIconImage.setImageResource(drawableRes)
    }

    /**
     * Sets avatar icon image from a remote URL or hides it
     * @param imageUrl a URL to download an image from, or null or blank to hide it
     */
    fun setAvatarImage(imageUrl: String?) = with(binding) {
        // Null or blank hides the icon. Otherwise it is made visible again before loading, since
        // an earlier call may have hidden it.
        if (imageUrl.isNullOrBlank()) {
            avatarIconImage.isGone = true
        } else {
            avatarIconImage.isVisible = true
            loadImage(avatarIconImage, imageUrl)
        }
    }

    /**
     * fit() waits until the view is measured, then scales the image to its bounds.
     */
    private fun loadImage(imageView: ImageView, imageUrl: String) = with(Picasso.get()) {
        load(imageUrl)
            .fit()
            .centerCrop()
            .into(imageView)
    }

    /**
     * Sets logo image
     * @param logoRes drawable resource
     */
    fun setLogoImage(@DrawableRes logoRes: Int) {
        binding.logoImage.setImageResource(logoRes)
    }
}

/*
 * Inflates a layout holding an avatar image and a logo icon, and can set the logo from an XML
 * attribute while the view is built. Callers then use updateAvatar, which loads a URL with Picasso
 * or clears the image, and setters that swap either image or hide the logo.
 */
package com.zalsalin.sessions.common.com.dolby.sessions.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import app.fragment.IdResources
import res.LayoutResources
import app.fragment.StyleableIds
import com.squareup.picasso.Picasso
import util.TypedArrayHelper
import imaging.HashKeyTransformation

class StreamingAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val avatarImage: ImageView
    private val logoIcon: ImageView

    init {
        LayoutInflater.from(context).inflate(LayoutResources.streaming_avatar_view, this, true)
        avatarImage = findViewById(IdResources.streaming_avatar_image_view)
        logoIcon = findViewById(IdResources.streaming_avatar_logo_icon)
        // Attributes are read only when the view comes from XML, so building it in code with null
        // attrs keeps the layout's icon.
        attrs?.let { applyStyledAttributes(context, it) }
    }

    private fun applyStyledAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.StreamingAvatarView)
        try {
            val iconResId = TypedArrayHelper.getResourceIdOrThrow(typedArray, StyleableIds.StreamingAvatarView_logoIcon)
            logoIcon.setImageResource(iconResId)
        } catch (e: IllegalArgumentException) {
            // No logo attribute given; keep the layout's default icon
        } finally {
            // Recycling in finally returns the typed array even when the lookup throws.
            typedArray.recycle()
        }
    }

    private fun loadAvatar(avatarUrl: String?) {
        if (avatarUrl.isNullOrEmpty()) {
            // Cancelling first keeps an earlier pending load from filling the view after it was
            // cleared.
            Picasso.get().cancelRequest(avatarImage)
            avatarImage.setImageDrawable(null)
        } else {
            Picasso.get().load(avatarUrl).f().g()
                .i(HashKeyTransformation(avatarUrl.hashCode()))
                .into(avatarImage)
        }
    }

    fun updateAvatar(avatarUrl: String?, showLogo: Boolean = true) {
        loadAvatar(avatarUrl)
        // Visibility is set on every call, so passing false hides the logo until a later call
        // passes true.
        logoIcon.visibility = if (showLogo) VISIBLE else GONE
    }

    fun setAvatarImageResource(res: Int) {
        avatarImage.setImageResource(res)
    }

    /**
     * A null id only hides the logo, while a non-null id sets the image without making it visible
     * again, so a hidden logo stays GONE.
     */
    fun setLogoImageResource(logoResId: Int?) {
        if (logoResId == null) {
            logoIcon.visibility = GONE
        } else {
            logoIcon.setImageResource(logoResId)
        }
    }
}

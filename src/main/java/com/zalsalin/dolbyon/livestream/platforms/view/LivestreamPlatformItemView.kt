/*
 * A clickable, focusable ConstraintLayout row that inflates an avatar layout into itself and reads
 * optional logged and not-logged titles from XML attributes when it is built. setLogged puts one
 * of those titles into nameText and shows or hides subtitleText, while setUserName fills
 * subtitleText and always shows it. Because of that, calling setUserName after setLogged(false)
 * makes the subtitle visible again. setSelected applies the selection state to the avatar image.
 */
package com.zalsalin.dolbyon.livestream.platforms.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import livestream.profile.AvatarSource
import avatarview.bind
import app.databinding.generated.AvatarBinding
import resources.R
import g3.runIfNotEmpty
import extensions.use
import views.ViewUtils
import views.ViewVisibility

/**
 * Selectable row of a livestream platform: avatar, a title that depends on the login state,
 * the user name and a check mark.
 */
class LivestreamPlatformItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this row as the parent with attach set to true adds the inflated views as direct
     * children of the row.
     */
    private val binding = AvatarBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Both titles stay empty unless the matching XML attribute supplies a value.
     */
    private var loggedText =""
    private var notLoggedText = ""


    init {
        isClickable = true
        isFocusable = true
        ViewUtils.applyDefaults(this)
        if (attrs != null) {
            attrs.use(context, R.styleable.LivestreamPlatformItemView) {
                getString(R.styleable.LivestreamPlatformItemView_loggedText)?.runIfNotEmpty { loggedText = this }
                getString(R.styleable.LivestreamPlatformItemView_notLoggedText)?.runIfNotEmpty { notLoggedText = this }
            }
        }
    }

    fun setAvatar(avatar: AvatarSource) {
        binding.avatarView.bind(avatar)
    }

    fun setLogged(loggedIn: Boolean) {
        if (loggedIn) {
            binding.nameText.text = loggedText
            ViewVisibility.show(binding.subtitleText)
        } else {
            binding.nameText.text = notLoggedText
            binding.subtitleText.visibility = View.GONE
        }
    }

    override fun setSelected(selected: Boolean) {
        ViewUtils.setSelectedState(binding.avatarImage, selected)
    }
    
    fun setUserName(text: String) { 
        binding.subtitleText.text = text
        ViewVisibility.show(binding.subtitleText)
    }
}

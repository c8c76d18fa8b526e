/*
 * Each singleton subclass is one fixed look for the morphing button. It supplies one kind of
 * content (a drawable, a string or a Lottie animation), and some add a content description or a
 * looping flag. fromId turns a stored integer back into one of two of these states.
 */
package com.zalsalin.sessions.common.widget.morphingbutton

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import resources.R

/**
 * Every field defaults to null or false and each state sets only the resources it shows, so a
 * consumer has to check which resource is non-null to pick the content type.
 */
sealed class MorphingButtonState(
    @DrawableRes val imageDrawableRes: Int? = null,
    @StringRes val textResource: Int? = null,
    @RawRes val lottieAnimationRes: Int? = null,
    val repeatAnimation: Boolean = false,
    @StringRes val contentDescription: Int? = null
) {
    object LottieState : MorphingButtonState(lottieAnimationRes = R.raw.lv_record_default)
    object RepeatingLottieState : MorphingButtonState(lottieAnimationRes = R.raw.lv_record_loop, repeatAnimation = true)
    /**
     * Same animation and looping flag as RepeatingLottieState, but it is a separate object, so an
     * equality check tells the two apart.
     */
    object RepeatingLottieAltState : MorphingButtonState(lottieAnimationRes = R.raw.lv_record_loop, repeatAnimation = true)
    object TextState : MorphingButtonState(textResource = R.string.btn_record, contentDescription = R.string.morphing_record_text)
    object TextWithDescriptionState : MorphingButtonState(textResource = R.string.session_current, contentDescription = R.string.cd_current_session)
    object IconState : MorphingButtonState(imageDrawableRes = R.drawable.ic_listen_animation)
    object PlainIconState : MorphingButtonState(imageDrawableRes = R.drawable.ic_listen_animation_plain)
    object IconWithDescriptionState : MorphingButtonState(imageDrawableRes = R.drawable.ic_player_stop_animation, contentDescription = R.string.cd_monitor_stop)
    object IconDescriptionState : MorphingButtonState(imageDrawableRes = R.drawable.ic_player_stop_animation, contentDescription = R.string.monitor_btn_text)
    object LabeledTextState : MorphingButtonState(textResource = R.string.converted_title, contentDescription = R.string.cd_converted_text)

    companion object {
        /**
         * Only 1 maps to TextWithDescriptionState; 0, negative values and any other number fall
         * back to IconState.
         */
        fun fromId(id: Int) = when (id) {
            1 -> TextWithDescriptionState
            else -> IconState
        }
    }
}

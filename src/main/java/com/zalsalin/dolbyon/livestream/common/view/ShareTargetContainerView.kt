/*
 * A container that shows one share target as an icon and a label. Both are given as resource ids
 * and resolved through this view's context.
 */
package com.zalsalin.dolbyon.livestream.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.databinding.generated.ShareTargetContainerBinding

internal class ShareTargetContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ShareTargetContainerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * ContextCompat loads the drawable for the given id.
     */
    fun setIconResId(@DrawableRes icon: Int) {
        binding.targetIcon.setImageDrawable(ContextCompat.getDrawable(context, icon))
    }

    /**
     * The label text is looked up from the string resource id at call time.
     */
    fun setTargetResId(@StringRes textId: Int) {
        binding.targetLabel.text = context.getString(textId)
    }
}

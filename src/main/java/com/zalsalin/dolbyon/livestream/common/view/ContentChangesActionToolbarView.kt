/*
 * A toolbar view that inflates its binding into itself during construction. It exposes setters for
 * the close and done click listeners and for the title text. Callers attach all behaviour; the
 * view keeps no state beyond the binding.
 */
package com.zalsalin.dolbyon.livestream.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.databinding.generated.ContentChangesActionToolbarBinding

internal class ContentChangesActionToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Passing true attaches the inflated views as children of this layout, so the binding is ready
     * before any setter runs.
     */
    private val binding = ContentChangesActionToolbarBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun setOnCloseClickListener(listener: OnClickListener) {
        binding.closeButton.setOnClickListener(listener)
    }

    fun setOnDoneClickListener(listener: OnClickListener) {
        binding.doneButton.setOnClickListener(listener)
    }

    fun setToolbarTitle(text: String?) {
        binding.toolbarTitle.text = text
    }
}

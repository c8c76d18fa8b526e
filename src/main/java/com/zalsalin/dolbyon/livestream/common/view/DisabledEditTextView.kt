/*
 * A read-only field that shows a hint label above a value text. Callers set both strings, and a
 * null value clears the text.
 */
package com.zalsalin.dolbyon.livestream.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.databinding.generated.DisabledEditTextBinding

internal class DisabledEditTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = DisabledEditTextBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Runs after the binding property is initialised, so the inflated children are stacked
     * vertically whatever orientation the attributes gave.
     */
    init {
        orientation = VERTICAL
    }

    fun setHint(hint: String) {
        binding.hintText.text = hint
    }

    fun setText(text: String?) {
        binding.valueText.text = text
    }
}

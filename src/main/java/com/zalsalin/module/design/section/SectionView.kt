/*
 * Builds a vertical section with a header and a message, inflating its layout into itself on first
 * use. It reads the header text, header icon and message text from XML attributes. Callers can
 * later dim or highlight both texts together, or replace the message.
 */
package com.zalsalin.module.design.section

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import databinding.SectionBinding
import extensions.setActive
import styles.SectionStyleable

class SectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * This is not thread-safe, so it must be used on the main thread. The first access inflates
     * the layout and attaches it to this view.
     */
    private val binding = lazy(LazyThreadSafetyMode.NONE) {
        SectionBinding.inflate(LayoutInflater.from(context), this, true)
    }

    init {
        orientation = VERTICAL

        // Without XML attributes, nothing is inflated until setActiveState or setMessage first
        // reads the binding.
        attrs?.let { applyAttributes(it) }
    }

    private fun applyAttributes(attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(attrs, SectionStyleable.attributes, 0, 0).apply {
            try {
                binding.value.apply {
                    sectionHeaderText.text = getString(SectionStyleable.headerText)
                    // The icon goes in the end slot (right in left-to-right layouts) at its
                    // intrinsic size. A missing attribute gives null, which clears that slot.
                    setTextDrawable(sectionHeaderText, getDrawable(SectionStyleable.headerIcon))

                    sectionMessageText.text = getString(SectionStyleable.messageText)
                }
            } finally {
                // Recycling in finally releases the typed array even if inflation or a setter
                // throws.
                recycle()
            }
        }
    }

    private fun setTextDrawable(view: TextView, drawable: Drawable?) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
    }

    fun setActiveState(isActive: Boolean) {
        binding.value.apply {
            sectionHeaderText.setActive(isActive)
            sectionMessageText.setActive(isActive)
        }
    }

    fun setMessage(message: String) {
        binding.value.sectionMessageText.text = message
    }
}

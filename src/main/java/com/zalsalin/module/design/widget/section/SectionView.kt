/*
 * Shows a vertical section made of a header line and a message line, filled from XML attributes
 * when the view is inflated with them. Callers can later replace the message or switch the active
 * state of both lines together.
 */
package com.zalsalin.module.design.widget.section

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import databinding.SectionViewBinding
import design.R
import extensions.setActive

class SectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Created on first access and not synchronized, so use it from one thread only.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        SectionViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    init {
        orientation = VERTICAL

        if (null != attrs) {
            readAttributes(attrs)
        }
    }

    private fun readAttributes(attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.SectionView, 0, 0
        ).apply {
            try {
                binding.sectionHeaderText.apply {
                    text = getString(R.styleable.SectionView_header)
                    applyIcon(this, getDrawable(R.styleable.SectionView_icon))
                }
                binding.sectionMessageText.text = getString(R.styleable.SectionView_message)
            } finally {
                // Runs in finally so the typed array is returned even when a read throws.
                recycle()
            }
        }
    }

    private fun applyIcon(
        view: TextView,
        icon: Drawable?
    ) {
        // Puts the icon at the end side using its own size and clears the other three compound
        // drawables.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
    }

    fun setActiveState(isActive: Boolean) {
        binding.sectionHeaderText.setActive(isActive)
        binding.sectionMessageText.setActive(isActive)
    }

    fun setMessage(message: String) {
        binding.sectionMessageText.text = message
    }
}

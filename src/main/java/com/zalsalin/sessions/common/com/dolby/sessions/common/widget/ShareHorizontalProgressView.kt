/*
 * Shows a horizontal bar whose width is a fraction of the space left in this view after the bar's
 * start and end margins. The bar comes from an inflated layout, and an attribute can set its
 * background. setProgress needs that space, so it measures it once the view is laid out and waits
 * for the next layout when it is not. postProgress then applies the width later, on the message
 * queue.
 */
package com.zalsalin.sessions.common.com.dolby.sessions.common.widget

import app.fragment.CommonIds
import app.fragment.IdResources
import app.fragment.StyleableIds
import androidx.core.content.withStyledAttributes

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.marginEnd
import androidx.core.view.marginStart

/**
 * A view that renders a horizontal progress bar.
 */
class ShareHorizontalProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val progressBar: View
    private var progressWidth = 0

    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(CommonIds.shareHorizontalProgressLayout, this, true)

        progressBar = ViewCompat.requireViewById(this, IdResources.progressBar)

        attrs?.let {
            context.withStyledAttributes(it, StyleableIds.ShareHorizontalProgressView) {
                val progressbarBackgroundResId =
                    getResourceId(StyleableIds.ShareHorizontalProgressView_progressbarBackground, 0)
                // A resource id of 0 is the default returned when the attribute is absent, so the
                // inflated background is kept.
                if (progressbarBackgroundResId > 0) {
                    setProgressbarBackground(progressbarBackgroundResId)
                }
            }
        }
    }

    private fun setProgressbarBackground(logoRes: Int) {
        progressBar.setBackgroundResource(logoRes)
    }

    /** Sets the [progress] percentage. */
    fun setProgress(progress: Float) {
        // Zero means the space is not known yet, so a measured space of zero is computed again on
        // the next call.
        if (progressWidth == 0) {
            if (isLaidOut && !isLayoutRequested) {
                progressWidth = (width - progressBar.marginStart - progressBar.marginEnd).coerceAtLeast(0)
                postProgress(progress)
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself, so it acts on one layout only; each call
                        // made before layout adds its own listener.
                        view.removeOnLayoutChangeListener(this)
                        progressWidth =
                            (width - progressBar.marginStart - progressBar.marginEnd)
                                .coerceAtLeast(0)
                        postProgress(progress)
                    }
                })
            }
        } else {
            postProgress(progress)
        }
    }

    fun postProgress(progressPercent: Float) {
        post {
            progressBar.layoutParams = progressBar.layoutParams?.also {
                // The value is a fraction of the space: 400 px with 0.25 gives 100 px. Reassigning
                // layoutParams makes the bar lay out again.
                it.width = (progressWidth * progressPercent).toInt()
            }
        }
    }
}

/*
 * Exposes setProgress on ShareHorizontalProgressView as a static setProgressPercent, callable from
 * Java through ShareProgressViewBindings.
 */
@file:JvmName("ShareProgressViewKt")

package recycler.margin

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.ShareHorizontalProgressView

object ShareProgressViewBindings {
    @JvmStatic
    fun ShareHorizontalProgressView.setProgressPercent(progressPercent: Float) = setProgress(progressPercent)
}

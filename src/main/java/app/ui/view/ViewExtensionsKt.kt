/*
 * Binds view state from booleans: padding and margins from window insets, animated or plain
 * visibility, and accessibility importance. applyInsetPadding installs an insets listener that
 * adds the inset sizes to the padding captured at call time. When forced, it also applies the
 * insets at once. setVisibleAnimated reads an AnimationInfo kept in the view's tag so that an
 * animation already heading to the target is not restarted. It cancels a running animation before
 * starting the opposite one.
 */
@file:JvmName("ViewExtensionsKt")

package app.ui.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.view.doOnApplyWindowInsets
import kotlin.math.max
import ui.animation.AnimationInfo
import ui.animation.hideWithAnimation
import ui.animation.showWithAnimation

fun View.applyInsetPadding(
    applyStart: Boolean,
    applyTop: Boolean,
    applyEnd: Boolean,
    applyBottom: Boolean,
    force: Boolean
) {
    // The original padding is captured once, so each insets dispatch adds to it instead of piling
    // onto earlier results.
    val start = this.paddingStart
    val top = this.paddingTop
    val end = this.paddingEnd
    val bottom = this.paddingBottom
    // The bottom padding uses the larger of the system bar height and the keyboard height minus
    // the navigation bar. For example, bars 48, ime 900 and nav 48 give max(48, 852) = 852. force
    // overrides every apply flag.
    val applyInsets = { windowInsets: WindowInsetsCompat ->
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val status = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
        val ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
        val navigation = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val paddingStartSafe = if (applyStart || force) systemBars.left else 0
        val paddingTopSafe = if (applyTop || force) max(systemBars.top, status.top) else 0
        val paddingEndSafe = if (applyEnd || force) systemBars.right else 0
        val paddingBottomSafe = if (applyBottom || force) max(systemBars.bottom, ime.bottom - navigation.bottom) else 0
        this.setPadding(
            start + paddingStartSafe,
            top + paddingTopSafe,
            end + paddingEndSafe,
            bottom + paddingBottomSafe
        )
    }
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, windowInsets ->
        applyInsets(windowInsets)
        // The insets are returned unchanged rather than consumed.
        windowInsets
    }
    // If the view already has root insets, they are applied now only when force is set. If there
    // are no insets yet, a dispatch is requested so the listener runs.
    ViewCompat.getRootWindowInsets(this)?.let {
        if (force) {
            applyInsets(it)
        }
    } ?: ViewCompat.requestApplyInsets(this)
}

/**
 * Sets the start, top and end margins to the system bar insets and leaves the bottom margin as it
 * is; the layoutParams must be MarginLayoutParams.
 */
fun View.applyInsetMargins(applySafeMargins: Boolean) {
    if (applySafeMargins) {
        doOnApplyWindowInsets { _, windowInsets: WindowInsetsCompat ->
            val windowsInset =
                windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            (this.layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.marginStart = windowsInset.left
                this.topMargin = windowsInset.top
                this.marginEnd = windowsInset.right
                // Reassigning layoutParams makes the view pick up the changed margins.
                this@applyInsetMargins.layoutParams = this
            }
        }
    }
}

/**
 * Changes the visibility with an animation. Besides the current visibility, the target visibility
 * of the [AnimationInfo] stored in the view's tag is checked, so an animation already heading
 * to the requested visibility is not restarted.
 */
fun View.setVisibleAnimated(isVisible: Boolean, delay: Long) {
    // The tag is keyed by the view's own id.
    val animationInfo = getTag(id) as? AnimationInfo?
    val currentlyVisible = (visibility == View.VISIBLE)

    if (!(currentlyVisible == isVisible ||
                (animationInfo != null && animationInfo.targetVisible == isVisible))
    ) {
        // Cancelling first keeps a running opposite animation from continuing alongside the new
        // one.
        if (animationInfo != null && animationInfo.animator?.isRunning == true) {
            animationInfo.animator.cancel()
        }
        if (isVisible) {
            this.showWithAnimation(delay)
        } else if (!isVisible) {
            this.hideWithAnimation()
        }
    }
}

fun View.setVisible(isVisible: Boolean) {
    this.isVisible = isVisible
}

/**
 * A hidden view becomes INVISIBLE and keeps its layout space.
 */
fun View.setVisibleOrInvisible(isVisible: Boolean) {
    isInvisible = !isVisible
}

/**
 * A hidden view becomes GONE and takes no layout space.
 */
fun View.setVisibleOrGone(isVisible: Boolean) {
    isGone = !isVisible
}

fun View.setAccessibilityImportant(importantForAccessibility: Boolean) {
    this.importantForAccessibility =
        if (importantForAccessibility) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
}

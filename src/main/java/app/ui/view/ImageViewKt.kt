/*
 * Image helpers that toggle outline clipping, and either tint the drawable gray or clear the tint
 * to restore its own colors.
 */
@file:JvmName("ImageViewKt")

package app.ui.view

import android.widget.ImageView
import app.resources.ColorResources

fun ImageView.setClipped(clip: Boolean) {
    clipToOutline = clip
}

fun ImageView.setGrayedOut(grayOut: Boolean) {
    if (grayOut) {
        drawable.setTint(context.getColor(ColorResources.grayed))
    } else {
        drawable.setTintList(null)
    }
}

/*
 * Text helpers that gray out or restore the text color, and toggle the underline paint flag.
 */
@file:JvmName("TextViewKt")

package app.ui.view

import android.graphics.Paint
import android.widget.TextView
import app.resources.ColorResources

fun TextView.setGrayedOut(grayOut: Boolean, defaultColor: Int) {
    this.setTextColor(if (grayOut) this.context.getColor(ColorResources.grayed) else defaultColor)
}

fun TextView.setUnderlined(underlined: Boolean) {
    this.paintFlags = if (underlined) {
        this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    } else {
        // Clearing only the underline bit leaves any other paint flags unchanged.
        this.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
    }
}

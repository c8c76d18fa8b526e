package app.adapters

import android.content.res.ColorStateList

object ColorStateLists {
    /** One color for every state. */
    @JvmStatic
    fun fromColor(color: Int): ColorStateList = ColorStateList.valueOf(color)
}

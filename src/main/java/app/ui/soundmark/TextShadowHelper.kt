/*
 * Toggles a TextView shadow: a 20-pixel blur offset one pixel right and down in the themed shadow
 * color, or a zero radius that removes it.
 */
package app.ui.soundmark

import android.graphics.Color
import android.widget.TextView
import app.resources.ColorResources

object TextShadowHelper {

    @JvmStatic
    fun TextView.setShadowVisible(isVisible: Boolean) {
        return if (isVisible) {
            setShadowLayer(20f, 1f, 1f, context.getColor(ColorResources.textShadow))
        } else {
            setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
        }
    }

}

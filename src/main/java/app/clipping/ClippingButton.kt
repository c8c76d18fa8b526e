/*
 * Adds an extension that sets a pulsing clipping button's clippingActive flag, exposed to Java
 * callers as setClipping.
 */
package app.clipping

import com.zalsalin.sessions.common.widget.pulsingclippingbutton.PulsingClippingButton

@JvmName("setClipping")
fun PulsingClippingButton.applyClippingActive(isActive: Boolean) {
    clippingActive = isActive
}

/*
 * Picks the template for preview-only sessions: record when the DeviceQuirks check is true,
 * otherwise preview.
 */
package app.capture

import android.hardware.camera2.CameraDevice
import app.media.DeviceQuirks

class PreviewTemplateSelector {
    fun chooseTemplate(): Int {
        return if (DeviceQuirks.isXiaomi()) {
            CameraDevice.TEMPLATE_RECORD
        } else {
            CameraDevice.TEMPLATE_PREVIEW
        }
    }
}

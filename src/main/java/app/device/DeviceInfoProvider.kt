/*
 * Reports device facts from android.os.Build, plus fixed app version, release tag and build number
 * strings, through AppInfoProvider.
 */
package app.device

import android.os.Build
import app.system.AppInfoProvider

class DeviceInfoProvider : AppInfoProvider {
    override fun sdkVersion(): String {
        return Build.VERSION.SDK_INT.toString()
    }

    override fun deviceModel(): String {
        return Build.MODEL
    }

    override fun osVersion(): String {
        // If RELEASE is null, the SDK level is shown instead, e.g. "Android 34".
        return "Android " + (Build.VERSION.RELEASE ?: sdkVersion())
    }

    override fun appVersion(): String {
        return "1.10.1"
    }

    override fun releaseTag(): String {
        return "v1.1.9"
    }

    override fun buildNumber(): String {
        return "26409365"
    }

    override fun manufacturer(): String {
        return Build.MANUFACTURER
    }
}

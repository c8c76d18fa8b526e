/*
 * Reports whether particular apps are present and enabled by asking the PackageManager for their
 * application info; a package name that is not found counts as not installed.
 */
package app.sharing

import android.content.pm.PackageManager

class PackageChecker(private val packageManager: PackageManager) {

    @Suppress("SwallowedException")
    private fun isPackageEnabled(packageName: String): Boolean {
        return try {
            packageManager.getApplicationInfo(packageName, 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun isFacebookInstalled(): Boolean =
        isPackageEnabled("com.facebook.katana")

    fun isInstagramInstalled(): Boolean =
        isPackageEnabled("com.instagram.android")
}

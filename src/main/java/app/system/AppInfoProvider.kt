package app.system

/**
 * The device and app details reported with feedback, support mail and recorded tracks.
 */
interface AppInfoProvider {
    fun sdkVersion(): String
    fun deviceModel(): String
    fun osVersion(): String
    fun appVersion(): String
    fun releaseTag(): String
    fun buildNumber(): String
    fun manufacturer(): String
}

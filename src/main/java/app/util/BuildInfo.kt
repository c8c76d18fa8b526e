package app.util

/**
 * Build and device details; every getter is declared non-null.
 */
interface BuildInfo {

  fun getVersionName(): String

  fun getVersionCode(): Int

  fun getBuildType(): String

  fun getFlavor(): String

  fun getDeviceModel(): String

  fun getTags(): List<String>

  fun getSupportedAbis(): List<String>

  fun getLanguages(): List<String>

  fun getPermissions(): List<String>
}

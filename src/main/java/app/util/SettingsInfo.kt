package app.util

interface SettingsInfo {
  fun getName(): String
  fun getVersion(): String
  /**
   * Nullable, so callers must handle a third case besides true and false.
   */
  fun isEnabled(): Boolean?
  fun getLocale(): String
}

/*
 * Exposes a named, versioned setting with a locale and an enabled flag that may be null.
 */
package app.util

interface SettingsInfo {
  val name: String
  val version: String
  val isEnabled: Boolean?
  val locale: String
}

/*
 * Describes the running build and device: version, variant, flavor, model, tags, ABIs, languages
 * and permissions.
 */
package app.util

interface BuildInfo {

  val versionName: String

  val versionCode: Int

  val buildType: String

  val flavor: String

  val deviceModel: String

  val tags: List<String>

  val supportedAbis: List<String>

  val languages: List<String>

  val permissions: List<String>
}

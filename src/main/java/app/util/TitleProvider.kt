/*
 * Supplies one title string.
 */
package app.util

interface TitleProvider {
  val title: String
}

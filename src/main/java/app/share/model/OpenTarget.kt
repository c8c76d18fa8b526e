/*
 * The two destinations for opening content: the library or an external app.
 */
package app.share.model

enum class OpenTarget {
    LIBRARY,
    EXTERNAL_APP
}

/*
 * Base state for the share screen, carrying two visibility flags set by subclasses.
 */
package app.sharing.export

sealed class ShareState(val exportingVisible: Boolean = false, val uploadingVisible: Boolean = false)

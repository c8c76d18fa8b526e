/*
 * Maps an action string to a SharingAction, falling back to a default, AUTHENTICATE unless one is
 * given, when no entry matches.
 */
package app.soundcloud

enum class SharingAction(val action: String) {
    AUTHENTICATE("Authenticate"),
    UPLOAD("Upload");

    companion object {
        fun find(action: String, default: SharingAction = AUTHENTICATE): SharingAction =
            entries.find { it.action == action } ?: default
    }
}

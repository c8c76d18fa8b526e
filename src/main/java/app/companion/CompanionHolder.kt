/*
 * Declares a class whose only member is an empty companion object.
 */
package app.companion

class CompanionHolder {
    companion object
}

/*
 * Declares a single yes/no check, isSupported, for implementations to answer.
 */
package app.util

interface FeatureCheck {
    fun isSupported(): Boolean
}

/*
 * Declares three boolean feature-option queries.
 */
package app.settings

interface FeatureFlagSource {

    fun isOptionOne(): Boolean

    fun isOptionTwo(): Boolean

    fun isOptionThree(): Boolean
}

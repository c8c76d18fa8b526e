/*
 * Sets six boolean flags once at construction, each from whether the string resolver has the
 * matching string resource. The resolver is not stored, so the flags never change afterwards, and
 * only D, A and F are public.
 */
package app.settings

import app.util.StringResolver

class FeatureFlags(resourcesProvider: StringResolver) {

    val isOptionD: Boolean
    val isOptionA: Boolean
    val isOptionF: Boolean
    private val isOptionB: Boolean
    private val isOptionC: Boolean
    private val isOptionE: Boolean

    init {
        this.isOptionA = resourcesProvider.hasString(R.string.option_a)
        this.isOptionB = resourcesProvider.hasString(R.string.option_b)
        this.isOptionC = resourcesProvider.hasString(R.string.option_c)
        this.isOptionD = resourcesProvider.hasString(R.string.option_d)
        this.isOptionE = resourcesProvider.hasString(R.string.option_e)
        this.isOptionF = resourcesProvider.hasString(R.string.option_f)
    }
}

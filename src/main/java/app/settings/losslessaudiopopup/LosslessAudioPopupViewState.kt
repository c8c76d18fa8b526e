/*
 * Immutable dialog state; getDefault returns the same shared unchecked instance on every call.
 */
package app.settings.losslessaudiopopup

data class LosslessAudioPopupViewState(
    val doNotShowAgain: Boolean
) {

    companion object {

        private val default: LosslessAudioPopupViewState = LosslessAudioPopupViewState(
            doNotShowAgain = false
        )

        fun getDefault(): LosslessAudioPopupViewState = default
    }
}

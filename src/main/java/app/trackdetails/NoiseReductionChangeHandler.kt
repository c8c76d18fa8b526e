/*
 * Sends each noise reduction slider value to the audio tools manager as a NoiseReduction effect.
 */
package app.trackdetails

import cysafen.AudioEffect2

class NoiseReductionChangeHandler(private val viewModel: TrackDetailsViewModel) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        viewModel.getAudioToolsManager().updateTweakValue(AudioEffect2.NoiseReduction(value = p1))
    }
}

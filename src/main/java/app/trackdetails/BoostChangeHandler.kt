/*
 * Sends each boost slider value to the audio tools manager as a Boost effect.
 */
package app.trackdetails

import cysafen.AudioEffect2

class BoostChangeHandler(private val viewModel: TrackDetailsViewModel) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        viewModel.getAudioToolsManager().updateTweakValue(AudioEffect2.Boost(value = p1))
    }
}

/*
 * Rebuilds the whole Tone effect when the mid slider moves, because Tone carries all three bands
 * at once. The slider's value is combined with the current bass and treble slider levels in the
 * tone panel.
 */
package app.trackdetails

import cysafen.AudioEffect2

class ToneMidChangeHandler(
    private val viewModel: TrackDetailsViewModel,
    private val fragment: TrackDetailsFragment,
) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        val cysaFen = viewModel.getAudioToolsManager()
        val tone = fragment.tweakToneBinding
        val level = tone.bassTool.level
        val level1 = tone.trebleTool.level
        cysaFen.updateTweakValue(AudioEffect2.Tone(bass = level, mids = level1, treble = p1))
    }
}

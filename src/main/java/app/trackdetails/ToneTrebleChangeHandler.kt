/*
 * Rebuilds the whole Tone effect when the treble slider moves, because Tone carries all three
 * bands at once. The slider's value is combined with the current bass and mid slider levels in the
 * tone panel.
 */
package app.trackdetails

import cysafen.AudioEffect2

class ToneTrebleChangeHandler(
    private val viewModel: TrackDetailsViewModel,
    private val fragment: TrackDetailsFragment,
) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        val cysaFen = viewModel.getAudioToolsManager()
        val tone = fragment.tweakToneBinding
        val level = tone.midTool.level
        val level1 = tone.bassTool.level
        cysaFen.updateTweakValue(AudioEffect2.Tone(bass = level1, mids = p1, treble = level))
    }
}

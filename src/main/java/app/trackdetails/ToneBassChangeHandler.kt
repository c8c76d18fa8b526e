/*
 * Rebuilds the whole Tone effect when the bass slider moves, because Tone carries all three bands
 * at once. The other two values come from the current mid and treble slider levels in the tone
 * panel.
 */
package app.trackdetails

import cysafen.AudioEffect2

class ToneBassChangeHandler(
    private val viewModel: TrackDetailsViewModel,
    private val fragment: TrackDetailsFragment,
) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        val cysaFen = viewModel.getAudioToolsManager()
        val tone = fragment.tweakToneBinding
        val level = tone.midTool.level
        val level1 = tone.trebleTool.level
        cysaFen.updateTweakValue(AudioEffect2.Tone(bass = p1, mids = level1, treble = level))
    }
}

/*
 * Applies intensity slider changes to the style of the tweak item this handler was built for.
 */
package app.trackdetails

import app.trackdetails.TweaksMenuItem.StyleIntensityTweakItem

/**
 * The tool must be a StyleIntensityTweakItem, or the cast in invoke throws.
 */
class IntensityChangeHandler(private val viewModel: TrackDetailsViewModel, private val tool: TweaksMenuItem) :
    Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        // Copies the style with only the intensity replaced.
        viewModel.getAudioToolsManager().applyStyleQuietly(
            (tool as StyleIntensityTweakItem).styleTweaksTool.copyWith(intensity = p1),
        )
    }
}

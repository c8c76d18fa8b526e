package app.trackdetails

import app.trackdetails.TweaksMenuItem.StyleIntensityTweakItem

/**
 * Applies a slider value as the item's style intensity; the tool must be a
 * StyleIntensityTweakItem.
 */
class IntensityChangeHandler(private val viewModel: TweaksViewModel, private val tool: TweaksMenuItem) :
    Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        // Copies the style with only the value replaced.
        viewModel.getAudioToolsManager().applyStyleQuietly(
            (tool as StyleIntensityTweakItem).styleTweaksTool.copy(value = p1),
        )
    }
}

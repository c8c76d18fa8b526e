/*
 * Drives the tweaks panel from the currently selected TweaksMenuItem. Each item decides which
 * panel the fragment shows, which motion layout state to move to and which icon to highlight.
 * Slider items also load a starting level and attach a change handler that pushes edits to the
 * audio tools manager. Reset and Back only move the motion layout, while null and unlisted items
 * do nothing inside the when. After the when, every item except Reset disposes the fragment's
 * pending tooltip and auto-hide work.
 */
package app.trackdetails

import app.databinding.MainPlayerBinding
import app.trackdetails.TweaksMenuItem.ApplyItem
import app.trackdetails.TweaksMenuItem.BackItem
import app.trackdetails.TweaksMenuItem.BoostTweakItem
import app.trackdetails.TweaksMenuItem.DismissItem
import app.trackdetails.TweaksMenuItem.LoadingItem
import app.trackdetails.TweaksMenuItem.NoiseReductionTweakItem
import app.trackdetails.TweaksMenuItem.ResetItem
import app.trackdetails.TweaksMenuItem.StyleIntensityTweakItem
import app.trackdetails.TweaksMenuItem.ToneTweakItem

class ToolStateObserver(
    private val binding: MainPlayerBinding,
    private val fragment: TrackDetailsFragment,
    private val viewModel: TrackDetailsViewModel,
) : Function1<TweaksMenuItem?, Unit> {
    override fun invoke(tool: TweaksMenuItem?) {
        when (tool) {
            // The motion layout may be absent, in which case no transition happens here or in any
            // branch below.
            ResetItem -> binding.motionLayout?.transitionToState(R.id.tweaks_reset)

            BackItem -> binding.motionLayout?.transitionToState(R.id.tweaks_default)

            // Hides the tweak panels and refreshes all tools before returning to the selection
            // panel.
            DismissItem -> {
                fragment.hideTweakPanels()
                viewModel.getAudioToolsManager().refreshAll()
                fragment.showPanel(fragment.tweakSelectionBinding)
                binding.motionLayout?.transitionToState(R.id.item_tool)
            }

            ApplyItem -> {
                fragment.prepareStyleTweak()
                fragment.showPanel(fragment.tweakStyleBinding)
                binding.motionLayout?.transitionToState(R.id.tweak_tool)
                fragment.showIcon(fragment.tweakStyleBinding.iconImage)
            }

            is StyleIntensityTweakItem -> {
                val intensity = fragment.tweakStyleIntensityBinding
                intensity.label.text =
                    fragment.getText(tool.styleTweaksTool.value)
                // The handler is cleared while the starting level is written, so no handler is
                // attached at that moment; the new handler is attached afterwards. Every slider
                // below follows the same pattern.
                intensity.intensityView.onValueChanged = null
                // A level the fragment already holds takes precedence, and the tool's default is
                // used only when that level is null.
                intensity.intensityView.level =
                    fragment.styleIntensityLevel ?: tool.styleTweaksTool.defaultValue
                intensity.intensityView.onValueChanged = IntensityChangeHandler(viewModel, tool)
                fragment.showPanel(intensity)
                binding.motionLayout?.transitionToState(R.id.tweak_tool)
                fragment.showIcon(intensity.icon)
                intensity.intensityView.setSliderContentDescription(
                    fragment
                        .getText(tool.styleTweaksTool.value)
                        .toString(),
                )
            }

            is BoostTweakItem -> {
                val boost = fragment.tweakBoostBinding
                boost.boostTool.onValueChanged = null
                // Same precedence: the fragment's stored boost level first, otherwise the tweak's
                // current value.
                boost.boostTool.level = fragment.boostLevel ?: tool.tweak.value
                boost.boostTool.onValueChanged = BoostChangeHandler(viewModel)
                fragment.showPanel(boost)
                binding.motionLayout?.transitionToState(R.id.tweak_tool)
                fragment.showIcon(boost.iconLeft)
            }

            is NoiseReductionTweakItem -> {
                val noise = fragment.tweakNoiseReductionBinding
                noise.noiseTool.onValueChanged = null
                noise.noiseTool.level = fragment.noiseReductionLevel ?: tool.tweak.value
                noise.noiseTool.onValueChanged = NoiseReductionChangeHandler(viewModel)
                fragment.showPanel(noise)
                binding.motionLayout?.transitionToState(R.id.tweak_tool)
                fragment.showIcon(noise.iconCenter)
            }

            // Loading shows no panel, only the tool state and the trim icon.
            LoadingItem -> {
                binding.motionLayout?.transitionToState(R.id.tweak_tool)
                fragment.showIcon(fragment.tweakTrimBinding.leftIcon)
            }

            is ToneTweakItem -> {
                val tone = fragment.tweakToneBinding
                tone.bassTool.onValueChanged = null
                // Each of the three tone sliders gets its own handler, and each handler reads the
                // other two sliders' levels when it fires.
                tone.bassTool.level = fragment.bassLevel ?: tool.tweak.bass
                tone.bassTool.onValueChanged = ToneBassChangeHandler(viewModel, fragment)
                tone.trebleTool.onValueChanged = null
                tone.trebleTool.level = fragment.midsLevel ?: tool.tweak.mids
                tone.trebleTool.onValueChanged = ToneTrebleChangeHandler(viewModel, fragment)
                tone.midTool.onValueChanged = null
                tone.midTool.level = fragment.trebleLevel ?: tool.tweak.treble
                tone.midTool.onValueChanged = ToneMidChangeHandler(viewModel, fragment)
                fragment.showPanel(tone)
                binding.motionLayout?.transitionToState(R.id.tweak_tool)
                fragment.showIcon(tone.startIcon)
                fragment.onToneShown()
            }

            else -> {
                // Do nothing
            }
        }
        // This also runs for null and unmatched items; only ResetItem leaves the pending tooltip
        // and auto-hide work in place.
        if (tool != ResetItem) {
            fragment.hideTooltipDisposable?.dispose()
            fragment.autoHideDisposable?.dispose()
        }
    }
}

/*
 * Hosts a record button whose state comes from SoundcheckRecordViewModel. On view creation the
 * fragment starts the view model and collects two streams while the lifecycle is started. The
 * view-state stream updates the button and the screen orientation. The side-effect stream turns
 * any SoundcheckAction into a fragment result and then has the view model navigate back. The view
 * model's cancel is registered as the pending action.
 */
package soundcheck

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.generated.RecordingButtonBinding
import app.fragment.BindingFragment
import g3.launchOnStartLifecycle
import g3.setFragmentResult
import app.recording.state.toOutcome
import app.ui2.resolveScreenOrientation
import com.zalsalin.sessions.common.widget.morphingbutton.MorphingButtonState
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class SoundcheckRecordFragment : BindingFragment<SoundcheckRecordViewModel, RecordingButtonBinding>() {

    companion object {

        fun create() = SoundcheckRecordFragment()
    }

    override fun createViewModel(): SoundcheckRecordViewModel = getViewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecordingButtonBinding =
        RecordingButtonBinding.inflate(inflater, container, false)

    override fun bindViewModel(binding: RecordingButtonBinding, viewModel: SoundcheckRecordViewModel) {
        binding.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.start()
        observeViewState()
        observeSideEffects()
        setPendingAction(viewModel::cancelSoundcheckRecording)
    }

    private fun observeViewState() {
        launchOnStartLifecycle {
            // collectLatest drops handling of an older state once a newer one arrives, so the
            // button and orientation follow the most recent state.
            viewModel.state.collectLatest { viewState ->
                updateButtonState(viewState.morphingButtonState)
                handleState(viewState)
            }
        }
    }

    private fun handleState(viewState: SoundcheckRecordViewState) {
        when {
            // Recording or connecting sets the orientation from resolveScreenOrientation; any
            // other state frees it to UNSPECIFIED.
            viewState.isRecording || viewState.isConnecting -> {
                restoreOrientation()
            }
            else -> unlockOrientation()
        }
    }

    private fun observeSideEffects() {
        launchOnStartLifecycle {
            viewModel.sideEffects().collect { sideEffect ->
                if (sideEffect is SoundcheckAction) {
                    handleSoundcheckAction(sideEffect)
                }
            }
        }
    }

    private fun updateButtonState(buttonState: MorphingButtonState) {
        // Calls setButtonState only when the state differs, so repeated equal states leave the
        // button untouched.
        binding.morphingButton.run { if (state != buttonState) setButtonState(buttonState) }
    }

    private fun handleSoundcheckAction(action: SoundcheckAction) {
        // The outcome is set as the result before goBack is requested.
        setFragmentResult(action.toOutcome())
        viewModel.goBack()
    }

    private fun unlockOrientation() {
        // activity?.run makes this a no-op when detached, whereas restoreOrientation uses
        // requireActivity, which throws if detached.
        activity?.run { requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED }
    }

    @Suppress("DEPRECATION")
    private fun restoreOrientation() {
        requireActivity().run { requestedOrientation = resolveScreenOrientation() }
    }
}

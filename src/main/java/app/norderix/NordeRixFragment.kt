/*
 * A fragment for a recording screen that passes an is-recording flag from its arguments into
 * NordeRixViewModel and keeps the view model's microphone icon and source name in step with the
 * monitored device. newInstance stores the flag in the arguments bundle, and onViewCreated reads
 * it back, starts microphone monitoring and observes device changes for the view's lifetime.
 * onDestroyView stops monitoring, which balances the start in onViewCreated. On each resume, a set
 * tips flag is logged and then cleared.
 */
package app.norderix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import analytics.recording.RecordingAnalytics
import g3.runIfTrue
import app.fragment.BindingFragment
import app.fragment.DrawableRes
import app.fragment.StringResources
import app.ids2.MiscIds
import app.recording.databinding.RecordingRowBinding
import app.util.MicrophoneData
import app.util.MicrophoneMonitor
import app.util.MicrophoneType
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class NordeRixFragment : BindingFragment<NordeRixViewModel, RecordingRowBinding>() {

    private val analytics: RecordingAnalytics by inject()
    private val microphoneRepository: MicrophoneMonitor by inject()

    /**
     * Waits 500 ms, then sends a focus accessibility event from the icon image. It is called once
     * per view creation.
     */
    private fun announceAfterDelay() {
        scheduleDelayedAction(500, TimeUnit.MILLISECONDS) {
            binding.iconImage.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    /**
     * The view model sets recordingTipsOpened only after an external URL opens, so a resume with
     * the flag true means the user is returning from the tips page. Resetting the flag afterwards
     * keeps later resumes from logging the same view again.
     */
    private fun observeRecordingState() {
        viewModel.state.value.recordingTipsOpened.runIfTrue(analytics::logAudioClippingButtonScreenViewed)

        viewModel.resetRecordingTipsOpened()
    }

    private fun handleMicrophoneData(microphoneData: MicrophoneData) {
        // BOTTOM maps to MiscIds.miscId, which is also the default icon in NordeRixViewState, and
        // EXTERNAL maps to the external microphone drawable.
        val microphoneRes = when (microphoneData.type) {
            MicrophoneType.BOTTOM -> MiscIds.miscId
            MicrophoneType.EXTERNAL -> DrawableRes.externalMicrophone
        }

        // A device named "USB Mic" is shown as given, while an empty name falls back to the
        // localized fallbackSourceName string.
        val sourceName = if (microphoneData.deviceName.isNotEmpty()) {
            microphoneData.deviceName
        } else {
            requireContext().getString(StringResources.fallbackSourceName)
        }
        viewModel.updateMicrophoneData(microphoneRes, sourceName)
    }

    override fun onDestroyView() {
        // Monitoring is stopped here because it is started in onViewCreated, so each view gets one
        // start and one stop.
        microphoneRepository.stopMonitoring()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        observeRecordingState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if no bundle is set, and newInstance always sets one.
        val params = requireArguments()
        viewModel.setOpenedWhileRecording(params.getBoolean(NordeRixFragmentIsRecording))

        microphoneRepository.startMonitoring()
        microphoneRepository.getDevice().observe(viewLifecycleOwner, ::handleMicrophoneData)

        announceAfterDelay()
    }

    override fun onLastFragmentRemoved() {
        super.onLastFragmentRemoved()
        // This logs the same screen-viewed event that observeRecordingState sends.
        analytics.logAudioClippingButtonScreenViewed()
    }

    override fun createViewModel(): NordeRixViewModel = getViewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecordingRowBinding =
        RecordingRowBinding.inflate(inflater, container, false)

    override fun bindViewModel(binding: RecordingRowBinding, viewModel: NordeRixViewModel) {
        binding.presenter = viewModel
    }

    companion object {
        /**
         * Always build the fragment through this factory so that onViewCreated finds the arguments
         * bundle and the isRecording key.
         */
        fun newInstance(isRecording: Boolean): NordeRixFragment {
            return NordeRixFragment().apply {
                val bundle = Bundle()
                bundle.putBoolean(NordeRixFragmentIsRecording, isRecording)
                arguments = bundle
            }
        }
    }
}

const val NordeRixFragmentIsRecording = "NordeRixFragmentIsRecording"

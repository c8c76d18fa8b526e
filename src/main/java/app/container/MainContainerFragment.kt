package app.container

import app.livestream.state.StreamState
import app.extensions.clearKeepScreenOn
import app.extensions.keepScreenOn
import kotlinx.coroutines.flow.FlowCollector

@AndroidEntryPoint
class MainContainerFragment : BaseViewBindingFragment<ContainerFragmentBinding>() {

    private val robot: RecorderController by activityViewModels()

    private val viewModel: MainContainerViewModel by viewModels()

    override val layoutResId: Int
        get() = R.layout.container_fragment

    private val onRecordErrorConsumer: (Throwable) -> Unit = {}

    override fun onViewBound(viewBinding: ContainerFragmentBinding) {
        initViews()
        initCarousel()
        restoreState()
    }

    private fun initViews() {
        subscribeTooltipRequest()
        subscribeInfoRequests()
        subscribeRecordStates()
        (activity as AppCompatActivity?)?.setSupportActionBar(binding!!.fragmentContainerToolbar)
    }

    private fun initCarousel() {
        // The position indexes RecordingSource.entries directly, so carousel items must follow the
        // enum's declaration order and stay within its size.
        binding!!.fragmentContainerCarousel.onItemSelected { position ->
            viewModel.onCarouselElementSelected(
                RecordingSource.entries[position],
            )
            // A prompt is requested on every selection for as long as the checker's shouldShow()
            // is true.
            if (!viewModel.hasNotificationPermission()) {
                notificationPermissionRequester.withPermission {}
            }
        }
    }

    private fun subscribeTooltipRequest() {
        lifecycleScope.launch {
            // The map runs only for its side effects. The empty collect() keeps the flow running
            // until lifecycleScope is cancelled. flowOn(Dispatchers.Main) keeps the view access on
            // the main thread.
            robot.showTooltipRequestFlow().map { showTooltip ->
                if (showTooltip) {
                    viewModel.markTooltipShown()
                    binding!!.fragmentContainerTrackActionsButton.showTooltip(R.string.container_fragment_tooltip_capture_magic)
                } else {
                    // If no parent ReminderDetailsFragment is found, nothing is shown.
                    findParentFragmentByType(ReminderDetailsFragment::class.java)?.showTooltip()
                }
            }.flowOn(Dispatchers.Main).collect()
        }
    }

    private fun subscribeInfoRequests() {
        lifecycleScope.launch {
            robot.notifyRecordingStartedFlow().onEach {
                // Only the audio and video sources show the popup. Other sources ignore the event.
                when (accessCarouselState()) {
                    RecordingSource.RECORD_AUDIO,
                    RecordingSource.RECORD_VIDEO,
                    -> showInfoPopup()
                    else -> Unit
                }
            }.flowOn(Dispatchers.Main).collect()
        }
    }

    private fun subscribeRecordStates() {
        lifecycleScope.launch {
            // Upstream errors end the collection here and are not passed on.
            robot.stateFlow.catch {
                it.message
            }.collect(RecordingEventCollector(fragment = this@MainContainerFragment))
        }
    }

    private class RecordingEventCollector(
        private val fragment: MainContainerFragment,
    ) : FlowCollector<StreamState> {
        override suspend fun c(it: StreamState) {
            when (it) {
                StreamState.Idle -> Unit
                is StreamState.Partial -> {
                    // A Partial state clears keep-screen-on and a Completed state sets it, so the
                    // flag follows the latest terminal state.
                    fragment.clearKeepScreenOn()
                }

                is StreamState.Completed -> {
                    fragment.keepScreenOn()
                    // This uses the same audio and video condition as subscribeInfoRequests.
                    if (fragment.accessCarouselState() == RecordingSource.RECORD_AUDIO ||
                        fragment.accessCarouselState() == RecordingSource.RECORD_VIDEO
                    ) {
                        fragment.showInfoPopup()
                    }
                }
                is StreamState.Failed -> Unit
            }
        }
    }

    private fun restoreState() {
        // The stored source's ordinal is used as the carousel position. This relies on the same
        // order as the selection handler.
        binding!!.fragmentContainerCarousel.setCarouselPosition(accessCarouselState().ordinal)
    }

}

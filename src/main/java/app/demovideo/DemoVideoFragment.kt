/*
 * Hosts the demo video: on view creation it has the view model build its player and attach it to
 * the layout's player view, and on view destruction it detaches it again, because the player lives
 * in the view model and outlives the view. Lifecycle callbacks drive the rest: start and stop
 * toggle fullscreen, pause stops playback, and resume records the demo as opened once the view is
 * laid out. Stop also reports watched time and the exit to analytics, and the view model's
 * screen-on state toggles the window's keep-screen-on flag.
 */
package app.demovideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Observer
import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsScreen
import app.fragment.BindingFragment
import app.ui.binding4.PlayerBinding
import app.ui2.enterFullscreen
import app.ui2.exitFullscreen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class DemoVideoFragment : BindingFragment<DemoVideoViewModel, PlayerBinding>() {

    private val analytics: AnalyticsTracker by inject()

    override fun onDestroyView() {
        // Detaching keeps the view model's player from holding on to a destroyed view.
        binding.demoVideoPlayer.player = null
        pendingAction = null

        super.onDestroyView()
    }

    override fun onPause() {
        // During a configuration change the view model and its player survive, so playback is left
        // running instead of being paused.
        if (!requireActivity().isChangingConfigurations) {
            viewModel.pausePlayer()
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        view?.let {
            // The demo counts as opened only once the view has a layout; otherwise a one-shot
            // listener, which removes itself before tracking, waits for the next layout pass.
            if (it.isLaidOut && !it.isLayoutRequested) {
                viewModel.trackDemoOpened()
            } else {
                it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        viewModel.trackDemoOpened()
                    }
                })
            }
        }
    }

    override fun onStart() {
        super.onStart()
        requireActivity().apply {
            enterFullscreen()
        }
    }

    override fun onStop() {
        requireActivity().apply {
            exitFullscreen()
        }
        // Runs on every stop, accumulating watched time and recording the exit.
        viewModel.trackSettings()

        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pendingAction = { viewModel.navigateBack() }

        // The player must exist before it is attached on the next line.
        viewModel.initPlayer()

        viewModel.attachPlayer(binding.demoVideoPlayer)

        analytics.logScreenView(AnalyticsScreen.DEMO_VIDEO_SCREEN)
    }

    override fun createViewModel(): DemoVideoViewModel = getViewModel()

    override fun createBinding(
            inflater: LayoutInflater,
            container: ViewGroup?
    ) = PlayerBinding.inflate(inflater, container, false)

    override fun bindViewModel(binding: PlayerBinding, viewModel: DemoVideoViewModel) {
        //prevent device from going to sleep and off-screen while video is playing
        viewModel.screenOnState.observe(viewLifecycleOwner, Observer {
            // Once the fragment is no longer added, the flag is cleared whatever the emitted
            // value.
            if (!isAdded) {
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                return@Observer
            }
            if (it) {
                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        })
    }
}

// The player layout's one player view, which this screen plays the demo in.
private val PlayerBinding.demoVideoPlayer get() = player

/*
 * Shows a looping preview of a chosen video animation above a horizontal grid of animation styles,
 * and lets a shake pick a random style. newInstance packs the track id, launch source, share type
 * and optional share target into arguments, and createViewModel copies them into the view model. A
 * tap in the grid or a shake goes to the view model, and the selectedVisualLiveData observer then
 * highlights the item, reloads the player and announces the choice after a delay. The sensor
 * manager is fetched in onCreate, the player is built in onViewCreated, and onDestroyView releases
 * the player and sends a fragment result to the parent.
 */
package addvideo

import android.content.Context.SENSOR_SERVICE
import android.content.res.Configuration
import android.graphics.Rect
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo.ACTION_CLICK
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsScreen
import app.artwork.ArtworkAdapter
import app.artwork.ArtworkStyle
import app.fragment.BindingFragment
import app.fragment.StringResources
import g3.setFragmentResult
import app.koin.getKoinScope
import recycler.margin.MarginItemDecoration
import app.resources2.DimenIds
import app.sensor.ShakeDetector
import app.share.model.LaunchSource
import app.share.model.ShareTarget
import app.share.model.ShareType
import app.ui.binding5.AddVideoVisualsBinding
import app.ui2.addAccessibilityActionWithBlock as addAccessibilityAction
import app.util.TouchTargetExpander
import androidx.core.view.ViewCompat as ViewCompatHelper
import org.koin.androidx.viewmodel.ext.android.getViewModel
import player3.prepareRawResource
import share.option.ShareOptionAction
import share.target.toShareTarget
import java.util.concurrent.TimeUnit

/**
 * Screen where the user picks a video animation for a track.
 */
class AddVideoFragment : BindingFragment<AddVideoViewModel, AddVideoVisualsBinding>(), ShakeDetector.Listener {

    /**
     * Assigned only in initPlayer from onViewCreated, so onResume, onPause and onDestroyView
     * depend on the view having been created first.
     */
    private lateinit var player: ExoPlayer
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var visualsAdapter: ArtworkAdapter
    /**
     * Null when there is no context or no sensor service, and passed to the shake detector as it
     * is.
     */
    private var sensorManager: SensorManager? = null
    private val handler = Handler(Looper.getMainLooper())
    private val shakeDetector = ShakeDetector(this)
    private val visibleRect = Rect()
    /**
     * Holds the last posted announcement so a newer selection, or the view's destruction, can
     * cancel it before it runs.
     */
    private var pendingAnnouncement: Runnable? = null
    /**
     * Resolved from the Koin scope on first use, which is the screen-view log in onViewCreated.
     */
    private val analyticsManager: AnalyticsTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<AnalyticsTracker>(AnalyticsTracker::class, null, null)
    }

    override fun createViewModel(): AddVideoViewModel {
        // Throws if the argument is missing, but newInstance always writes this key.
        val key = requireArguments()
            .getString(TRACK_ID_KEY)!!
        val viewModel = getViewModel<AddVideoViewModel>().apply {
            trackId = key
            // valueOf throws on an unknown name, and newInstance stores each enum by its name so
            // the lookup matches.
            source = LaunchSource.valueOf(requireStringArgument(ACTION_SOURCE_KEY))
            type = ShareType.valueOf(requireStringArgument(ACTION_TYPE_KEY))
            // The key is present only when newInstance got a non-null share target, so otherwise
            // the view model keeps its current value.
            if (arguments?.containsKey(SHARE_TARGET_KEY) == true) {
                shareTarget = ShareTarget.valueOf(requireStringArgument(SHARE_TARGET_KEY))
            }
        }
        return viewModel
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AddVideoVisualsBinding {
        return AddVideoVisualsBinding.inflate(inflater, container, false)
    }

    override fun bindViewModel(binding: AddVideoVisualsBinding, viewModel: AddVideoViewModel) {
        binding.viewModel = viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSensors()
    }

    override fun onDestroyView() {
        // Return the share target to the parent screen.
        setFragmentResult(
            viewModel.shareTarget?.let { ShareOptionAction.ShowResult(it.toShareTarget()) } ?: ShareOptionAction.Close
        )
        // Cancels an announcement still waiting in the main-thread queue so it cannot run after
        // the view is gone.
        pendingAnnouncement?.let { handler.removeCallbacks(it) }
        // The view is detached from the player before the player is released.
        binding.playerView.player = null
        player.release()
        binding.addVideoVisualRecyclerview.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        player.playWhenReady = true
        shakeDetector.start(sensorManager, SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onPause() {
        super.onPause()
        player.playWhenReady = false
        shakeDetector.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analyticsManager.logScreenView(AnalyticsScreen.ADD_VIDEO)
        viewModel.trackOpened()
        // The player and the adapter must both exist before the observer below is registered,
        // because its first delivery calls applyArtwork and visualsAdapter.
        initPlayer()
        setupVisualsRecycler()

        binding.playerView.clipToOutline = true

        // Play the hint animation once, after a short delay.
        if (!viewModel.isHintShown) {
            scheduleDelayedAction(1000, TimeUnit.MILLISECONDS) {
                binding.loadingAnimation.playAnimation()
                viewModel.isHintShown = true
            }
        }

        // selectedVisualLiveData is distinctUntilChanged, so this runs for the initial style and
        // after that only when the style actually changes.
        viewModel.selectedVisualLiveData.observe(viewLifecycleOwner) { animationType ->
            binding.addVideoVisualRecyclerview.run {
                // Scroll smoothly once laid out, otherwise jump to the position after layout.
                if (isLaidOut) {
                    // Before the first layout there is nothing to scroll smoothly, so the jump is
                    // posted until after layout.
                    smoothScrollToPosition(visualsAdapter.selectedPosition)
                } else {
                    post { scrollToPosition(visualsAdapter.selectedPosition) }
                }
            }

            // Return selected animation to the parent screen.
            viewModel.artworkLiveData.observe(viewLifecycleOwner) {
                setFragmentResult(ShareOptionAction.ShowResult(it!!))
            }

            visualsAdapter.selectVisual(animationType)
            // The grid highlight is updated first, then the player loads the style's animated
            // clip.
            applyArtwork(animationType.animatedArtworkId)

            // Announce selected visual.
            val contentDescriptionFormat = getString(StringResources.contentDescriptionFormat)
            // With a format such as "Preview %@" and a description "Sepia", the text becomes
            // "Preview Sepia".
            val contentDescriptionWithSelectedVisual =
                contentDescriptionFormat.replace("%@", getString(animationType.contentDescription))
            binding.playerView.contentDescription = contentDescriptionWithSelectedVisual
            scheduleAnnouncement(contentDescriptionWithSelectedVisual)
        }

        // Expands the touch targets of the back button and the select label.
        TouchTargetExpander.expandTouchTargets(
            binding.addVideoBack,
            binding.addVideoSelectLabel,
        )
        setupSelectLabel()

        // The block clears the share target and goes back, so the result sent from onDestroyView
        // becomes Close.
        setPendingAction {
            viewModel.clearShareTarget()
        }
    }

    private fun initPlayer() {
        player = ExoPlayer.Builder(requireContext()).build()
        // The preview loops for as long as the screen shows it.
        player.repeatMode = ExoPlayer.REPEAT_MODE_ALL
        binding.playerView.player = player
    }

    private fun initSensors() {
        // apply runs even when the manager is null, so the detector's threshold is set either way.
        sensorManager = (context?.getSystemService(SENSOR_SERVICE) as SensorManager?).apply {
            shakeDetector.minMovesDetected = SHAKE_EVENTS_FILTER
        }
    }

    private fun setupVisualsRecycler() {
        // For a horizontal grid the span count is the number of rows: two in landscape and one in
        // portrait.
        val columnCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            VISUALS_RECYCLER_LANDSCAPE_COLUMNS_COUNT
        } else {
            VISUALS_RECYCLER_PORTRAIT_COLUMN_COUNT
        }

        gridLayoutManager = GridLayoutManager(activity, columnCount, GridLayoutManager.HORIZONTAL, false)
        binding.addVideoVisualRecyclerview.layoutManager = gridLayoutManager

        visualsAdapter = ArtworkAdapter()

        with(visualsAdapter) {
            // The adapter only reports the tap, and the highlight changes later when the observer
            // receives the new value.
            onSelectionChanged = { this@AddVideoFragment.selectVisual(it) }
        }

        binding.addVideoVisualRecyclerview.run {
            adapter = visualsAdapter
            // With no item animator, selection changes redraw without change animations.
            itemAnimator = null
            addItemDecoration(MarginItemDecoration(null, DimenIds.visualsSpacing, null, DimenIds.visualsSpacing))

            // Excludes the list's area from system gestures.
            if (isLaidOut && !isLayoutRequested) {
                getDrawingRect(visibleRect)
                ViewCompatHelper
                    .setSystemGestureExclusionRects(
                        this,
                        listOf(visibleRect)
                    )
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                        // Removing the listener first means the exclusion rect is set only once,
                        // from the first layout.
                        view.removeOnLayoutChangeListener(this)
                        view.getDrawingRect(visibleRect)
                        ViewCompatHelper
                            .setSystemGestureExclusionRects(view, listOf(visibleRect))
                    }
                })
            }
        }
    }

    /**
     * Calls viewModel method to select new visual, which should trigger update on ui state as a result.
     */
    private fun selectVisual(type: ArtworkStyle) {
        viewModel.selectVisual(type)
    }

    private fun applyArtwork(animatedArtworkId: Int) {
        // Autoplay is switched on again so the new clip starts playing.
        player.prepareRawResource(requireContext(), animatedArtworkId)
        player.playWhenReady = true
    }

    override fun onShuffle() {
        // This goes through the same path as a tap, so if the random style equals the current one,
        // distinctUntilChanged drops it and nothing updates.
        viewModel.shuffleVisual()
    }

    private fun scheduleAnnouncement(contentDescription: String) {
        // Only the last selection within the delay is announced. For example, two selections 100
        // ms apart give one announcement, 300 ms after the second.
        pendingAnnouncement?.let(handler::removeCallbacks)
        AnnounceRunnable(contentDescription)
            .also {
                pendingAnnouncement = it
            }
            .let { runnable ->
                handler.postDelayed(runnable, ANNOUNCE_DELAY_MILLIS)
            }
    }

    private inner class AnnounceRunnable(
        private val description: String
    ) : Runnable {
        override fun run() {
            // If the view is gone, binding cannot be used, so the announcement is skipped.
            if (view != null) {
                binding.playerView.announceForAccessibility(description)
            }
        }
    }

    private fun setupSelectLabel() {
        // Gives accessibility services a click action on the label, described by the selectLabel
        // string.
        binding.addVideoSelectLabel.addAccessibilityAction(
            ACTION_CLICK,
            StringResources.selectLabel
        )
    }

    companion object {
        /**
         * Argument keys shared by newInstance and createViewModel.
         */
        private const val TRACK_ID_KEY = "AddVideoFragment&TrackId_ARG"
        private const val ACTION_SOURCE_KEY = "AddVideoFragment&ActionSource_ARG"
        private const val ACTION_TYPE_KEY = "AddVideoFragment&ActionType_ARG"
        private const val SHARE_TARGET_KEY = "AddVideoFragment&ShareTarget_ARG"
        private const val VISUALS_RECYCLER_LANDSCAPE_COLUMNS_COUNT = 2
        private const val VISUALS_RECYCLER_PORTRAIT_COLUMN_COUNT = 1

        // Delay before the selected visual is announced.
        private const val ANNOUNCE_DELAY_MILLIS = 300L
        /**
         * Passed to the shake detector as its minimum number of detected moves.
         */
        private const val SHAKE_EVENTS_FILTER = 11

        /**
         * Creates new instance and provides track that has to be updated.
         */
        fun newInstance(
            trackId: String,
            actionSource: LaunchSource,
            actionType: ShareType,
            shareTarget: ShareTarget?
        ) = AddVideoFragment().apply {
            // The share target is written only when present, which matches the containsKey check
            // in createViewModel.
            val bundle = Bundle().apply {
                putString(TRACK_ID_KEY, trackId)
                putString(ACTION_SOURCE_KEY, actionSource.name)
                putString(ACTION_TYPE_KEY, actionType.name)
                shareTarget?.name?.let {
                    putString(SHARE_TARGET_KEY, it)
                }
            }
            arguments = bundle
        }
    }
}

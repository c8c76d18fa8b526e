/*
 * Shows a tooltip overlay aimed at a screen point taken from a TooltipConfig. newInstance stores
 * the config in the arguments. onViewCreated reads it back, moves an anchor view to the point with
 * margins, constrains the tooltip around that anchor and fills in the content. Touching the
 * overlay, pausing, any display change, or another fragment landing on top of the back stack all
 * call viewModel.dismiss(), which asks the navigator to open the tutorial. The listeners added in
 * onViewCreated are removed again in onDestroyView.
 */
package tooltip

import android.hardware.display.DisplayManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentManager

import app.fragment.BindingFragment
import app.fragment.DimenResources as DimensionIds
import app.ui.binding.TooltipBinding
import app.util.connectBottomToBottom as alignBottomToBottom
import app.util.connectTopToTop as alignTopToTop
import app.util.connectBottomToTop
import app.util.connectEndToStart
import app.util.connectEndToEnd as connectPointerToEnd
import app.util.connectStartToStart as connectPointerToStart
import app.util.connectStartToEnd
import app.util.connectTopToBottom
import app.util.createDisplayListener

import backstack.ExcludedFragment

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.TooltipView

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Fragment that displays the application tooltip.
 *
 * Creates the view model, binds the view and handles user interaction.
 */
internal class TooltipFragment :
    BindingFragment<TooltipViewModel, TooltipBinding>(),
    ExcludedFragment {

    companion object {
        /**
         * The qualified class name is the argument key, and onViewCreated reads with the same key.
         * If the config is missing, bindConfig never runs and show() is never called.
         */
        fun newInstance(config: TooltipConfig): TooltipFragment =
            TooltipFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(TooltipConfig::class.qualifiedName, config)
                }
            }
    }

    private val displayManager: DisplayManager by inject()
    private val backStackListener = FragmentManager.OnBackStackChangedListener { onBackStackChanged() }
    private var displayListener: DisplayManager.DisplayListener? = null

    /**
     * This is the left stable inset of the activity window, or 0 when there is no activity, window
     * or insets yet. It is recomputed on every read.
     */
    private val windowInsetLeft: Int
        get() = activity?.window?.decorView?.rootWindowInsets?.stableInsetLeft ?: 0

    /**
     * This undoes everything onViewCreated set up, so that listeners do not outlive the view
     * binding they use.
     */
    override fun onDestroyView() {
        unregisterDisplayListener()
        binding.root.setOnTouchListener(null)
        parentFragmentManager.removeOnBackStackChangedListener(backStackListener)

        super.onDestroyView()
    }

    override fun createViewModel(): TooltipViewModel = getViewModel()

    override fun bindViewModel(binding: TooltipBinding, viewModel: TooltipViewModel) {
        binding.viewModel = viewModel
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TooltipBinding =
        TooltipBinding.inflate(inflater, container, false)

    override fun onPause() {
        super.onPause()
        viewModel.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The display listener is registered before the config is bound, so a display change
        // during setup also dismisses the tooltip.
        registerDisplayListener()

        requireArguments().getParcelable<TooltipConfig>(TooltipConfig::class.qualifiedName)?.let(::bindConfig)
        parentFragmentManager.addOnBackStackChangedListener(backStackListener)
        setupTouchDismiss()
    }

    private fun onBackStackChanged() {
        // Check if current fragment is still on top
        if (parentFragmentManager.fragments.last() != this) {
            // Tooltip is hidden by other fragment - time to close it.
            viewModel.dismiss()
        }
    }

    private fun setupTouchDismiss() {
        // Returning false leaves the touch unconsumed, so it keeps passing on to other handlers
        // after the dismiss.
        binding.root.setOnTouchListener { _, _ ->
            viewModel.dismiss()
            false
        }
    }

    private fun bindConfig(config: TooltipConfig) {
        // The order matters: applyConstraints clones the layout, and the clone also copies the
        // anchor's margins. Setting the margins first means applyTo keeps the new position instead
        // of writing back the old margins.
        positionTooltip(config.pointPositionX, config.pointPositionY)
        applyConstraints(config.alignment, config.pointerPosition)
        bindContent(config)
    }

    private fun positionTooltip(positionX: Int, positionY: Int) {
        // The left margin is the point's x minus the offset minus the left inset, and the top
        // margin is y minus the offset. Example: with an offset of 20 px, an inset of 40 and a
        // point at (300, 500), the margins are left 240 and top 480.
        val offset = resources.getDimensionPixelSize(DimensionIds.dimen_9_5x)
        val layoutParams = binding.anchorView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(positionX - offset - windowInsetLeft, positionY - offset, 0, 0)
    }

    private fun applyConstraints(alignment: TooltipAlignment, pointerPosition: PointerPosition) {
        val constraintLayout = binding.root as ConstraintLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        val tooltipId = binding.tooltip.id
        val anchorId = binding.anchorView.id
        val rootId = binding.root.id
        // Only TOP and BOTTOM place the pointer horizontally. LEFT and RIGHT instead center the
        // tooltip vertically on the anchor by pinning both its top and its bottom.
        when (alignment) {
            TooltipAlignment.LEFT -> constraintSet.applyLeftAlignment(tooltipId, anchorId)
            TooltipAlignment.RIGHT -> constraintSet.applyRightAlignment(tooltipId, anchorId)
            TooltipAlignment.TOP -> {
                constraintSet.applyTopAlignment(tooltipId, anchorId)
                constraintSet.applyPointer(pointerPosition, tooltipId, anchorId, rootId)
            }

            TooltipAlignment.BOTTOM -> constraintSet.applyBottomAlignment(tooltipId, anchorId).apply {
                constraintSet.applyPointer(pointerPosition, tooltipId, anchorId, rootId)
            }
        }
        constraintSet.applyTo(constraintLayout)
    }

    private fun bindContent(config: TooltipConfig) = binding.tooltip.apply {
        setTitle(config.titleRes)
        setTailPosition(config.alignment.toTailPosition())
        setIcon(config.iconRes)
        // A message resource id takes priority over the plain string. When both are null, no
        // content text is set.
        config.contentMessageId?.let(::getString)?.let(::setContentText) ?: config.contentMessage?.let(::setContentText)
        show()
    }

    private fun ConstraintSet.applyTopAlignment(tooltipId: Int, anchorId: Int) {
        // An existing side constraint on the tooltip is cleared before its bottom is hung from the
        // anchor's top, placing it above the anchor.
        clear(tooltipId, 3)
        connectBottomToTop(tooltipId, anchorId)
    }

    private fun ConstraintSet.applyLeftAlignment(tooltipId: Int, anchorId: Int) {
        alignTopToTop(tooltipId, anchorId)
        alignBottomToBottom(tooltipId, anchorId)
        connectEndToStart(tooltipId, anchorId)
    }

    private fun ConstraintSet.applyRightAlignment(tooltipId: Int, anchorId: Int) {
        alignTopToTop(tooltipId, anchorId)
        alignBottomToBottom(tooltipId, anchorId)
        connectStartToEnd(tooltipId, anchorId)
    }

    private fun ConstraintSet.applyBottomAlignment(tooltipId: Int, anchorId: Int) {
        connectTopToBottom(tooltipId, anchorId)
    }

    private fun ConstraintSet.applyPointer(
        pointerPosition: PointerPosition,
        tooltipId: Int,
        anchorId: Int,
        rootId: Int,
    ) = when (pointerPosition) {
        // LEFT and RIGHT attach the tooltip to the root's start or end. CENTER attaches both edges
        // to the anchor, which centers the tooltip on it.
        PointerPosition.LEFT -> connectPointerToStart(tooltipId, rootId)
        PointerPosition.CENTER -> {
            connectPointerToStart(tooltipId, anchorId)
            connectPointerToEnd(tooltipId, anchorId)
        }

        PointerPosition.RIGHT -> connectPointerToEnd(tooltipId, rootId)
    }

    /**
     * The tail sits on the side facing the anchor, which is the opposite of the alignment. For
     * example, a tooltip placed LEFT of the anchor gets its tail on the RIGHT.
     */
    private fun TooltipAlignment.toTailPosition(): TooltipView.TailPosition = when (this) {
        TooltipAlignment.LEFT -> TooltipView.TailPosition.RIGHT
        TooltipAlignment.RIGHT -> TooltipView.TailPosition.LEFT
        TooltipAlignment.TOP -> TooltipView.TailPosition.BOTTOM
        TooltipAlignment.BOTTOM -> TooltipView.TailPosition.TOP
    }

    private fun registerDisplayListener() {
        // A null handler makes callbacks arrive on the looper of the calling thread, here the main
        // thread.
        displayListener = createDisplayListener { viewModel.dismiss() }
            .also { displayManager.registerDisplayListener(it, null) }
    }

    private fun unregisterDisplayListener() {
        // The field is cleared afterwards, so a second call does nothing and the same listener is
        // never unregistered twice.
        displayListener?.also(displayManager::unregisterDisplayListener)
        displayListener = null
    }
}

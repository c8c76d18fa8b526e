/*
 * Shows the analytics settings screen as a binding fragment: it inflates ContentSwitchBinding,
 * gives it a Koin-provided FensaLioViewModel, and enlarges the touch areas of the icon and switch.
 * It also moves accessibility focus to the icon once the layout is ready and logs a screen view
 * from onLastFragmentRemoved.
 */
package app.settings.analytics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.doOnPreDraw
import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsScreen
import app.fragment.BindingFragment
import app.ui.binding4.ContentSwitchBinding
import app.util.TouchTargetExpander
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FensaLioFragment : BindingFragment<FensaLioViewModel, ContentSwitchBinding>() {
    private val analyticsManager: AnalyticsTracker by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both views are handed to TouchTargetExpander together, so they get their hit areas
        // adjusted in one call.
        TouchTargetExpander.expandTouchTargets(
            arrayOf(binding.mIconView, binding.mSwitch)
        )

        val rootView = binding.root
        // Give the back button accessibility focus once the layout is ready
        rootView.doOnPreDraw {
            // doOnPreDraw runs this once, just before the next draw, so the focus event is sent
            // after the view has been laid out.
            binding.mIconView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    override fun onLastFragmentRemoved() {
        super.onLastFragmentRemoved()
        // Records the ANALYTICS_SETTINGS screen view through the injected tracker each time this
        // callback fires.
        analyticsManager.logScreenView(AnalyticsScreen.ANALYTICS_SETTINGS)
    }

    override fun createViewModel(): FensaLioViewModel {
        // Koin's getViewModel builds the view model scoped to this fragment and supplies its
        // constructor dependencies from the Koin graph.
        return getViewModel()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ContentSwitchBinding {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        return ContentSwitchBinding.inflate(inflater, container, false)
    }

    override fun bindViewModel(binding: ContentSwitchBinding, viewModel: FensaLioViewModel) {
        // Setting the data-binding variable lets the layout read trackingEnabled and call the view
        // model's methods.
        binding.setViewModel(viewModel)
    }
}

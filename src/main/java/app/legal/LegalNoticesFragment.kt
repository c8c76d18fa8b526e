/*
 * Shows the legal notices page and its privacy policy and EULA rows. Each tap asks the view model
 * to open an external URL, stores whether that succeeded in pendingTermsNavigation and disables
 * the tapped row. onResume then logs the screen view when a URL was opened, clears the flag and
 * enables both rows again. The screen view is also logged when the last child fragment is removed.
 */
package app.legal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.doOnPreDraw
import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsScreen
import app.build.AppInfo
import app.fragment.BindingFragment
import app.fragment.StringResources
import app.util.TouchTargetExpander
import click.setOnClick
import app.ui.binding4.PageContentBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LegalNoticesFragment : BindingFragment<LegalNoticesViewModel, PageContentBinding>() {

    /**
     * True between a successful URL open and the next onResume.
     */
    private var pendingTermsNavigation = false

    private val analyticsManager: AnalyticsTracker by inject()

    private fun openLegalNotices() {
        analyticsManager.logScreenView(AnalyticsScreen.LEGALNOTICES)
    }

    /**
     * Runs when the user returns from the opened URL, so the screen view is logged again only
     * after a page was actually left.
     */
    override fun onResume() {
        super.onResume()
        if (pendingTermsNavigation) {
            openLegalNotices()
        }
        // Cleared and re-enabled on every resume, so a failed open does not leave a row disabled.
        pendingTermsNavigation = false
        binding.privacyPolicyContainer.isEnabled = true
        binding.eulaContainer.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.primaryText.text =
            getString(StringResources.legalNoticesCopyright).replace(

                "%@",
                AppInfo.get().copyrightYear.toString(),
            )

        binding.privacyPolicyContainer.setOnClick {
            pendingTermsNavigation = viewModel.openPrivacyPolicy(
                getString(StringResources.privacyPolicyUrl),
            )
            // Disabled until onResume to block repeat taps while the URL opens.
            binding.privacyPolicyContainer.isEnabled = false
        }

        binding.eulaContainer.setOnClick {
            pendingTermsNavigation = viewModel.openUrl(
                getString(StringResources.eulaUrl),
            )
            binding.eulaContainer.isEnabled = false

            // Only the EULA row logs its own screen view here; privacy policy logging happens in
            // the view model.
            if (pendingTermsNavigation) {
                analyticsManager.logScreenView(AnalyticsScreen.TERMS_OF_USE)
            }
        }

        TouchTargetExpander.expandTouchTargets(
            binding.legalNoticesBackButton,
            binding.privacyPolicyContainer,
            binding.eulaContainer,
        )

        // Sends a focus event to the back button once, just before the first draw, so
        // accessibility services start there.
        binding.root.doOnPreDraw {
            binding.legalNoticesBackButton.sendAccessibilityEvent(
                AccessibilityEvent.TYPE_VIEW_FOCUSED,
            )
        }
    }

    override fun onLastFragmentRemoved() {
        super.onLastFragmentRemoved()
        openLegalNotices()
    }

    override fun createViewModel(): LegalNoticesViewModel =
        getViewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PageContentBinding =
        PageContentBinding.inflate(inflater, container, false)

    override fun bindViewModel(binding: PageContentBinding, viewModel: LegalNoticesViewModel) {
        binding.handler = viewModel
    }
}

// The page_content views under this screen's names: the link row opens the privacy policy, the
// footer row the EULA, the body shows the copyright; the icon is the back button.
private val PageContentBinding.privacyPolicyContainer get() = linkContainer
private val PageContentBinding.eulaContainer get() = footerContainer
private val PageContentBinding.primaryText get() = bodyText
private val PageContentBinding.legalNoticesBackButton get() = iconImage

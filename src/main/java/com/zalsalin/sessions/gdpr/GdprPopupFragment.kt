/*
 * Builds one step of the consent popup from a config chosen by index in the fragment arguments,
 * and wires its views to the signup view model. newInstance stores the config's popupType and the
 * retry flag, and bindViewModel reads them back and passes both to the view model. It then
 * inflates the content layout into the container and fills it from the config. Button taps call
 * into the view model, and two LiveData streams from it restyle the email field and toggle the
 * positive button and the progress bar.
 */
package com.zalsalin.sessions.gdpr

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.fragment.BindingFragment
import com.zalsalin.sessions.R
import consent.popup.GdprPopupConfig
import gdprbinding.GdprContentLayoutBinding
import gdprbinding.GdprPopupFragmentBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ui.signup.EmailSignupViewModel

/**
 * The privacy and newsletter popup at the end of onboarding. It shows one [GdprPopupConfig] and
 * hands the answers to [EmailSignupViewModel], which opens the next popup or ends onboarding:
 * the positive button submits the email (email popups) or agrees, the negative one skips.
 */
class GdprPopupFragment : BindingFragment<EmailSignupViewModel, GdprPopupFragmentBinding>() {

    /**
     * The arguments are read again on each access. requireNotNull throws if the stored index
     * matches no config, and requireArguments throws if the fragment has no arguments.
     */
    private val config: GdprPopupConfig
        get() = requireNotNull(GdprPopupConfig.fromIndex(requireArguments().getInt(ARG_POPUP_TYPE)))

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        GdprPopupFragmentBinding.inflate(inflater, container, false)

    override fun createViewModel(): EmailSignupViewModel = getViewModel()

    override fun bindViewModel(binding: GdprPopupFragmentBinding, viewModel: EmailSignupViewModel) {
        // The getter is read once, so the listeners below capture this one config instead of
        // parsing the arguments on every tap.
        val config = config
        viewModel.saveGdprConfig(config)
        // Bundle.getBoolean gives false when the flag is absent.
        viewModel.setRetryMode(requireArguments().getBoolean(ARG_NEWSLETTER_RETRY))

        // attachToParent true adds the content to gdprContentContainer right away, so nothing else
        // has to place it.
        val content = GdprContentLayoutBinding.inflate(layoutInflater, binding.gdprContentContainer, true)
        content.gdprImage.setImageResource(config.imageRes)
        content.gdprTitle.setText(config.titleRes)
        content.gdprContentText.setText(config.contentRes)
        // Parts the config lacks are set to GONE by isVisible false, so the layout closes up
        // around them.
        content.gdprEmailEditText.isVisible = config.hasEmailField
        content.gdprPrivacyPolicyLink.isVisible = config.hasPrivacyPolicyLink
        content.gdprPositiveButton.showText(config.positiveButtonTextRes)
        content.gdprNegativeButton.showText(config.negativeButtonTextRes)

        content.gdprPrivacyPolicyLink.setOnClickListener { viewModel.openUrl(getString(R.string.privacyPolicyUrl)) }
        // The branch uses the captured config, so the same button submits on email popups. The
        // text is read at tap time, not while it is typed.
        content.gdprPositiveButton.setOnClickListener {
            if (config.hasEmailField) {
                viewModel.resetAnalytics()
                viewModel.onEmailChanged(content.gdprEmailEditText.text.toString())
            } else {
                viewModel.onVerified()
            }
        }
        content.gdprNegativeButton.setOnClickListener { viewModel.onResumeCheck() }

        // Observing with the view's lifecycle stops updates once the view is destroyed. A null
        // validation text hides the message but keeps its previous text.
        viewModel.getEmailFieldState().observe(viewLifecycleOwner) { style ->
            val context = requireContext()
            content.gdprEmailEditText.backgroundTintList = ColorStateList.valueOf(context.getColor(style.underlineColor))
            content.gdprEmailValidationText.isVisible = style.emailValidationText != null
            style.emailValidationText?.let { content.gdprEmailValidationText.setText(it) }
            content.gdprEmailValidationText.setTextColor(context.getColor(style.invalidEmailHintColor))
        }
        // The two flags are applied independently, so a state can show both views or neither.
        viewModel.getScreenState().observe(viewLifecycleOwner) { state ->
            content.gdprPositiveButton.isVisible = state.isButtonTextVisible
            content.gdprProgressBar.isVisible = state.isProgressBarVisible
        }
    }

    /** A button whose config has no text is not shown. */
    private fun TextView.showText(textRes: Int?) {
        // A null id hides the view and skips setText, so any earlier text stays.
        isVisible = textRes != null
        textRes?.let { setText(it) }
    }

    companion object {
        private const val ARG_POPUP_TYPE = "popup_type"
        private const val ARG_NEWSLETTER_RETRY = "newsletter_retry"

        /**
         * The config is stored as its popupType, so the config getter can restore it by index from
         * the arguments when the fragment is recreated.
         */
        fun newInstance(config: GdprPopupConfig, isNewsletterRetry: Boolean) = GdprPopupFragment().apply {
            arguments = bundleOf(ARG_POPUP_TYPE to config.popupType, ARG_NEWSLETTER_RETRY to isNewsletterRetry)
        }
    }
}

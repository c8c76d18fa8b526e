/*
 * Shows an info screen whose icon, title, two content texts and close icon all come from a
 * DialogConfig. newInstance packs those resource ids into the fragment arguments, onViewCreated
 * reads them back into the binding's views, and the view model is attached to the layout through
 * the binding. When the fragment is removed as the last one, the title currently shown is sent to
 * analytics as a screen view.
 */
package app.audio.tweaksinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsScreen
import app.fragment.BindingFragment
import app.ui.binding.PercentSizeBinding
import app.ui.dialog.DialogConfig
import app.util.TouchTargetExpander
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CysaFenInfoFragment : BindingFragment<CysaFenInfoViewModel, PercentSizeBinding>() {

	companion object {

		private const val SAVE_TWEAKS_INFO_ICON_RES: String = "tweaks_info_icon_res"
		private const val SAVE_TWEAKS_INFO_ICON_CLOSE_RES: String = "tweaks_info_icon_close_res"
		private const val SAVE_TWEAKS_INFO_TITLE_RES: String = "tweaks_info_title_res"
		private const val SAVE_TWEAKS_INFO_CONTENT1_RES: String = "tweaks_info_content1_res"
		private const val SAVE_TWEAKS_INFO_CONTENT2_RES: String = "tweaks_info_content2_res"

		/**
		 * Each id is kept under its own key so the values stay in the arguments when the fragment
		 * is recreated and bindTweaksInfo can read them back.
		 */
		fun newInstance(cysaFenInfoConfig: DialogConfig): CysaFenInfoFragment {
			return CysaFenInfoFragment().apply {
				arguments = Bundle().apply {
					putInt(SAVE_TWEAKS_INFO_ICON_RES, cysaFenInfoConfig.iconRes)
					putInt(SAVE_TWEAKS_INFO_TITLE_RES, cysaFenInfoConfig.titleRes)
					putInt(SAVE_TWEAKS_INFO_CONTENT1_RES, cysaFenInfoConfig.content1Res)
					putInt(SAVE_TWEAKS_INFO_CONTENT2_RES, cysaFenInfoConfig.content2Res)
					putInt(SAVE_TWEAKS_INFO_ICON_CLOSE_RES, cysaFenInfoConfig.iconCloseRes)
				}
			}
		}
	}

	/**
	 * Resolved from Koin only on first use, which happens in onLastFragmentRemoved.
	 */
	private val analytics: AnalyticsTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
		getKoin().get<AnalyticsTracker>()
	}

	override fun createViewModel() = getViewModel<CysaFenInfoViewModel>()

	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
		PercentSizeBinding.inflate(inflater, container, false)

	override fun bindViewModel(binding: PercentSizeBinding, viewModel: CysaFenInfoViewModel) {
		binding.setViewModel(viewModel)
	}

	private fun bindTweaksInfo() = with(binding) {
		// Throws if the fragment was built without arguments, for example directly rather than
		// through newInstance.
		val arguments = arguments ?: throw IllegalStateException("CysaFenInfoFragment was created without arguments!")
		actionIconView.setImageResource(arguments.getInt(SAVE_TWEAKS_INFO_ICON_RES))
		// The title resource goes into valueView rather than titleView, and onLastFragmentRemoved
		// reads valueView's text for analytics, so changing this mapping changes the logged label.
		valueView.setText(arguments.getInt(SAVE_TWEAKS_INFO_TITLE_RES))
		titleView.setText(arguments.getInt(SAVE_TWEAKS_INFO_CONTENT1_RES))
		subtitleView.setText(arguments.getInt(SAVE_TWEAKS_INFO_CONTENT2_RES))
		iconView.setImageResource(arguments.getInt(SAVE_TWEAKS_INFO_ICON_CLOSE_RES))

		TouchTargetExpander.expandTouchTarget(iconView)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		bindTweaksInfo()
	}

	override fun onLastFragmentRemoved() {
		super.onLastFragmentRemoved()
		analytics.logScreenView(AnalyticsScreen.SOUND_TOOLS_LEARN_MORE, binding.valueView.text.toString())
	}
}

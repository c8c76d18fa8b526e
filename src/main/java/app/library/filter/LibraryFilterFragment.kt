package app.library.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import app.fragment.BindingFragment
import app.library.container.LibraryViewModel
import app.ui.binding3.PlaybackSettingsBinding
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.java.KoinJavaComponent

/**
 * The library's filter overlay: its boxes edit the view model's pending filter, Apply applies it,
 * Clear clears it, back closes it.
 */
class LibraryFilterFragment : BindingFragment<LibraryViewModel, PlaybackSettingsBinding>() {

    override fun createViewModel(): LibraryViewModel {
        // The view model is shared with the parent fragment
        val storeOwner = { parentFragment as ViewModelStoreOwner }
        return KoinJavaComponent.getKoin().getViewModel(
            null,
            { ViewModelOwner.from(storeOwner()) },
            LibraryViewModel::class,
            null
        )
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PlaybackSettingsBinding {
        return PlaybackSettingsBinding.inflate(inflater, container, false)
    }

    override fun bindViewModel(binding: PlaybackSettingsBinding, viewModel: LibraryViewModel) {
        binding.setViewModel(viewModel)
    }
}

/*
 * Reads the fragment's view model at call time and resets it; a null model is skipped.
 */
package app.container

internal class ViewModelResetAction(private val fragment: MainContainerFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel?.reset()
    }
}

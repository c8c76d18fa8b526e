package app.container

/**
 * Adapts the fragment's runDeleteAction into a plain no-argument callback.
 */
internal class DeleteActionRunner(private val fragment: MainContainerFragment) : () -> Unit {
    override fun invoke() {
        fragment.runDeleteAction()
    }
}

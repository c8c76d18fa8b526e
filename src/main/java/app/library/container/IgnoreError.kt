/*
 * Swallows any Throwable: nothing is logged, rethrown or recorded.
 */
package app.library.container

internal object IgnoreError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        ignoreError(error)
    }

    private fun ignoreError(error: Throwable) {}
}

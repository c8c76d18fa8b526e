package app.background

/**
 * Started by BaseApplication's start-up block. No file says what is synchronised in the
 * background, so starting it has no work to begin yet.
 */
class BackgroundSync {
    fun start() {
    }
}

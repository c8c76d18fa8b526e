package app.background

/**
 * Called by BaseApplication's start-up block. No file says which tasks are scheduled, so
 * scheduling has no task to hand on yet.
 */
class TaskScheduler {
    fun schedule() {
    }
}

/*
 * Sealed states for a database save: idle, started, completed, cancelled, or failed with its
 * error. Each state is also a Throwable.
 */
package app.state

sealed class DatabaseSaveState : Throwable() {
    object DatabaseSaveIdle : DatabaseSaveState()

    data class DatabaseSavingFailed(val error: Throwable) : DatabaseSaveState()

    object DatabaseSaveStarted : DatabaseSaveState()

    object DatabaseSaveCompleted : DatabaseSaveState()

    object DatabaseSaveCancelled : DatabaseSaveState()
}

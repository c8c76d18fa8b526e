package app.database.migrations

import H1.g_2

interface MigrationCallback {
    /**
     * The default does nothing, so implementers override only the hooks they need.
     */
    fun onCreate(db: g_2) {}
}

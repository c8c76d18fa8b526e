/*
 * Database-creation hook whose default body does nothing unless overridden.
 */
package app.database.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

interface MigrationCallback {
    fun onCreate(db: SupportSQLiteDatabase) {}
}

/*
 * Room migration base that makes each subclass implement its own migrate step.
 */
package app.database.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

abstract class Migration(
    startVersion: Int,
    endVersion: Int
) : androidx.room.migration.Migration(startVersion, endVersion) {
    abstract override fun migrate(db: SupportSQLiteDatabase)
}

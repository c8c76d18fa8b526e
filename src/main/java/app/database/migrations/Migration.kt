package app.database.migrations

import androidx.sqlite.db.SupportSQLiteDatabase


/**
 * One schema step from startVersion to endVersion, applied by migrate().
 */
abstract class Migration(
    val startVersion: Int,
    val endVersion: Int
) {
    abstract fun migrate(db: SupportSQLiteDatabase)
}

package app.database.migrations

import H1.g_2

/**
 * One schema step from startVersion to endVersion, applied by migrate().
 */
abstract class Migration(
    val startVersion: Int,
    val endVersion: Int
) {
    abstract fun migrate(db: g_2)
}

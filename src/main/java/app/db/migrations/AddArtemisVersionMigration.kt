/*
 * Adds a nullable text column, artemis_version, to the track table when the schema goes from
 * version 14 to 15.
 */
package app.db.migrations

import app.database.migrations.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object AddArtemisVersionMigration {

    @JvmStatic
    val migration: Migration = object : Migration(14, 15) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE track \nADD COLUMN artemis_version TEXT")
        }
    }
}

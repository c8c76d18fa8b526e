/*
 * Moves the schema from 13 to 14 by adding is_soundcheck_video to track; DEFAULT 0 lets this NOT
 * NULL column fill existing rows.
 */
package app.db.migrations

import app.database.migrations.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object AddSoundcheckVideoMigration {

    @JvmStatic
    val migration: Migration = object : Migration(13, 14) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE track \nADD COLUMN is_soundcheck_video INTEGER DEFAULT 0 NOT NULL")
        }
    }
}

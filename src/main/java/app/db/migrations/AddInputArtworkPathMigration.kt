/*
 * Moves the schema from version 12 to 13 by adding a nullable input_artwork_path text column to
 * track, so existing rows read null.
 */
package app.db.migrations

import app.database.migrations.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object AddInputArtworkPathMigration {

    @JvmStatic
    val migration: Migration = object : Migration(12, 13) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE track \nADD COLUMN input_artwork_path TEXT")
        }
    }
}

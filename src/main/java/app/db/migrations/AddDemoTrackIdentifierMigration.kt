/*
 * Moves the schema from version 11 to 12 by adding a nullable demo_track_identifier text column to
 * track, so existing rows read null.
 */
package app.db.migrations

import app.database.migrations.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object AddDemoTrackIdentifierMigration {
    @JvmStatic val migration: Migration = object : Migration(11, 12) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE track \nADD COLUMN demo_track_identifier TEXT")
        }
    }
}

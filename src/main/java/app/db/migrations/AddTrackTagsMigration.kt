/*
 * Moves the schema from 16 to 17 by adding two NOT NULL columns to track and creating an indexed
 * track_tag table that links track ids to tag strings.
 */
package app.db.migrations

import app.database.migrations.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object AddTrackTagsMigration {

    @JvmStatic
    val migration: Migration = object : Migration(16, 17) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // SQLite rejects adding a NOT NULL column without a non-null default, so the defaults
            // here and below are what make both additions valid.
            db.execSQL("ALTER TABLE track \nADD COLUMN original_file_size INTEGER NOT NULL DEFAULT 0")

            db.execSQL("ALTER TABLE track ADD COLUMN tags TEXT NOT NULL DEFAULT ''")

            // Table linking tracks to their tags
            db.execSQL("""
            CREATE TABLE IF NOT EXISTS track_tag (
                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                track_id TEXT NOT NULL,
                tag TEXT NOT NULL,
                FOREIGN KEY(track_id) REFERENCES track(id) ON DELETE CASCADE
            )
        """)
            // One index serves lookups by tag. The track_id index serves per-track lookups and the
            // cascading delete of child rows.
            db.execSQL("CREATE INDEX IF NOT EXISTS index_track_tag_tag ON track_tag(tag)")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_track_tag_track_id ON track_tag(track_id)")
        }
    }
}

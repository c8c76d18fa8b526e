package app.db.migrations

import app.database.migrations.Migration
import app.database.sqlite.SupportSQLiteDatabase

object AddInputArtworkPathMigration {

    @JvmStatic
    val migration: Migration = object : Migration(12, 13) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE track \nADD COLUMN input_artwork_path TEXT")
        }
    }
}

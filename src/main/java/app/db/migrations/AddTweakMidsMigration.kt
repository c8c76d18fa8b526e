/*
 * Moves the schema from 15 to 16 by adding four REAL columns to track, a recommended and an
 * applied value each for mids and noise reduction. Existing rows read the defaults 0.0 and 1.0.
 */
package app.db.migrations

import app.database.migrations.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object AddTweakMidsMigration {

    @JvmStatic
    val migration: Migration = object : Migration(15, 16) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE track \nADD COLUMN recommended_tweak_mids_db REAL DEFAULT 0.0")

            db.execSQL("ALTER TABLE track \nADD COLUMN tweak_mids_db REAL DEFAULT 0.0")

            db.execSQL("ALTER TABLE track \nADD COLUMN recommended_tweak_noise_reduction_intensity REAL DEFAULT 1.0")

            db.execSQL("ALTER TABLE track \nADD COLUMN tweak_noise_reduction_intensity REAL DEFAULT 1.0")
        }
    }
}

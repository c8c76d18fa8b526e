/*
 * Moves the schema from version 17 to 18 by adding twenty-four nullable columns to track, all
 * prefixed recording_env_. By name they group into device, memory, CPU, GPU, battery, thermal, OS,
 * app build, audio input, audio output and camera fields. The statements run one after another on
 * the same database, and none depends on another.
 */
package app.db.migrations

import app.database.migrations.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object AddRecordingEnvMigration {

    @JvmStatic
    val migration: Migration = object : Migration(17, 18) {
        // SQLite's ALTER TABLE adds only one column per statement, so each column needs its own
        // execSQL call. No column has NOT NULL or DEFAULT, so every row from version 17 holds null
        // in all of them.
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_device_model TEXT")
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_free_ram TEXT")
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_total_ram TEXT")
            // The core counts are INTEGER while the RAM amounts above are TEXT, so code reading
            // these columns must not treat the two groups alike.
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_active_cpu_cores INTEGER")
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_total_cpu_cores INTEGER")
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_gpu_name TEXT")
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_battery_percentage TEXT")
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_battery_state TEXT")
            // SQLite has no boolean type, so this flag is an INTEGER. It is nullable, so old rows
            // read as null rather than 0 or 1.
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_is_low_power_mode_active INTEGER")
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_thermal_state TEXT")
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_os_name TEXT")
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_os_version TEXT")
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_app_version TEXT")
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_build_number TEXT")
            // Each available-input and available-output list is a single TEXT column, so any list
            // must be packed into one string.
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_available_input_types TEXT")
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_available_input_names TEXT")
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_used_input_type TEXT")
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_used_input_name TEXT")
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_available_output_types TEXT")
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_available_output_names TEXT")
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_used_output_type TEXT")
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_used_output_name TEXT")
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_cam_type TEXT")
            db.execSQL("ALTER TABLE track ADD COLUMN recording_env_cam_orientation TEXT")
        }
    }
}

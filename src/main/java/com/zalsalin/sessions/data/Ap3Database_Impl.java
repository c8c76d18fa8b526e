/*
 * Defines the concrete database for the track and track_tag tables on top of Ap3Database and
 * Room's runtime. Room calls createOpenHelper to get the SQLite helper. Its delegate creates,
 * validates and drops the schema, and it passes create, open and destructive-migration events on
 * to the registered callbacks. onOpen also switches on foreign keys and binds the invalidation
 * tracker to the connection. The two DAO getters each build one DAO bound to this database on
 * first use and reuse it afterwards. clearAllTables wipes both tables and compacts the file, while
 * the last overrides report no auto-migrations and the converter classes each DAO needs.
 */
package com.zalsalin.sessions.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.track.dao.AbstractTrackDao;
import app.track.dao.TagRepository;
import app.track.dao.TrackTagDaoImpl;
import app.track.dao.TrackDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Holds one cached DAO per accessor and relies on the inherited mDatabase, mCallbacks and
 * transaction methods used throughout.
 */
public final class Ap3Database_Impl extends Ap3Database {
    /**
     * Built on the first call to trackDao(). It is volatile so that a thread reading it outside
     * the lock sees a fully published instance.
     */
    private volatile AbstractTrackDao trackDao;
    /**
     * Holds the TrackTagDaoImpl handed out by sessionDao(), published the same way as trackDao.
     */
    private volatile TagRepository trackTagDao;

    /**
     * Uses double-checked lazy initialisation. The unlocked read serves every call after the
     * first. The second null check inside the lock stops two threads that both saw null from
     * building two DAOs, and temp returns the instance the locked block saw.
     */
    @Override
    public TagRepository sessionDao() {
        if (this.trackTagDao != null) {
            return this.trackTagDao;
        }
        TagRepository temp;
        synchronized (this) {
            if (this.trackTagDao == null) {
                this.trackTagDao = new TrackTagDaoImpl(this);
            }
            temp = this.trackTagDao;
        }
        return temp;
    }

    /**
     * Follows the same double-checked pattern as sessionDao and locks the same monitor, so
     * building one DAO briefly blocks first access to the other.
     */
    @Override
    public AbstractTrackDao trackDao() {
        if (this.trackDao != null) {
            return this.trackDao;
        }
        AbstractTrackDao temp;
        synchronized (this) {
            if (this.trackDao == null) {
                this.trackDao = new TrackDaoImpl(this);
            }
            temp = this.trackDao;
        }
        return temp;
    }

    // Empties both tables in one transaction; foreign keys are checked only at commit.
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries,
        // since the deletes, checkpoint and VACUUM all block on disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Goes through the RoomDatabase transaction methods rather than _db, so Room's own
            // transaction handling wraps the deletes.
            super.beginTransaction();
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `track`");
            _db.execSQL("DELETE FROM `track_tag`");
            // Without this mark endTransaction rolls back, so a failure in either DELETE leaves
            // both tables as they were.
            super.setTransactionSuccessful();
        } finally {
            // Runs whether or not the deletes succeeded, so the transaction is never left open.
            super.endTransaction();
            // Forces a full WAL checkpoint so the freed pages reach the main file before VACUUM.
            // The cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction. When the caller holds an outer
            // transaction, endTransaction only closed a nested level, and compaction is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Tracks invalidation of the track and track_tag tables.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables and no views exist, so both maps stay empty and only the two base
        // tables are observed.
        Map<String, String> shadowTablesMap = new HashMap<>(0);
        Map<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "track", "track_tag");
    }

    // Builds the SQLite open helper with the schema delegate for version 18.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(18) declares schema version 18, which RoomOpenHelper compares with the file's
        // version to choose between create, migrate or destructive recreation. The first trailing
        // string is the identity hash and must equal the value createAllTables writes into
        // room_master_table. The second is the legacy hash.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(18) {
            // Creates all tables and records the schema identity hash.
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // id is a TEXT primary key, so callers supply it rather than SQLite assigning one.
                // NOT NULL columns carry no defaults, so every insert must give them values, while
                // all other columns may stay null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `track` (`id` TEXT NOT NULL, `creation_session_id` TEXT NOT NULL, `title` TEXT NOT NULL, `input_audio_path` TEXT, `input_video_path` TEXT, `output_path` TEXT, `thumbnail_path` TEXT, `date` TEXT, `duration_us` INTEGER NOT NULL, `original_file_size` INTEGER NOT NULL, `is_video` INTEGER NOT NULL, `is_soundcheck_video` INTEGER NOT NULL, `is_lossless` INTEGER NOT NULL, `is_exported` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, `is_noise_reduction_available` INTEGER NOT NULL, `are_all_files_saved_to_disk` INTEGER NOT NULL, `noise_duration_us` INTEGER NOT NULL, `demo_track_identifier` TEXT, `input_artwork_path` TEXT, `artemis_version` TEXT, `tags` TEXT NOT NULL, `analysis_data` BLOB, `trim_range_start_position_us` INTEGER, `trim_range_end_position_us` INTEGER, `recommended_tweak_enhanced_audio_enabled` INTEGER, `recommended_tweak_noise_reduction_enabled` INTEGER, `recommended_tweak_profile` TEXT, `recommended_tweak_profile_intensity` REAL, `recommended_tweak_bass_db` REAL, `recommended_tweak_treble_db` REAL, `recommended_tweak_loudness_db` REAL, `recommended_tweak_mids_db` REAL, `recommended_tweak_noise_reduction_intensity` REAL, `tweak_enhanced_audio_enabled` INTEGER, `tweak_noise_reduction_enabled` INTEGER, `tweak_profile` TEXT, `tweak_profile_intensity` REAL, `tweak_bass_db` REAL, `tweak_treble_db` REAL, `tweak_loudness_db` REAL, `tweak_mids_db` REAL, `tweak_noise_reduction_intensity` REAL, `recording_env_device_model` TEXT, `recording_env_free_ram` TEXT, `recording_env_total_ram` TEXT, `recording_env_active_cpu_cores` INTEGER, `recording_env_total_cpu_cores` INTEGER, `recording_env_gpu_name` TEXT, `recording_env_battery_percentage` TEXT, `recording_env_battery_state` TEXT, `recording_env_is_low_power_mode_active` INTEGER, `recording_env_thermal_state` TEXT, `recording_env_os_name` TEXT, `recording_env_os_version` TEXT, `recording_env_app_version` TEXT, `recording_env_build_number` TEXT, `recording_env_available_input_types` TEXT, `recording_env_available_input_names` TEXT, `recording_env_used_input_type` TEXT, `recording_env_used_input_name` TEXT, `recording_env_available_output_types` TEXT, `recording_env_available_output_names` TEXT, `recording_env_used_output_type` TEXT, `recording_env_used_output_name` TEXT, `recording_env_cam_type` TEXT, `recording_env_cam_orientation` TEXT, PRIMARY KEY(`id`))");
                // Each tag row points at a track. ON DELETE CASCADE removes a track's tags when
                // the track is deleted, but only on connections where foreign keys are on, which
                // onOpen ensures. AUTOINCREMENT keeps ids of deleted rows from being reused.
                db.execSQL("CREATE TABLE IF NOT EXISTS `track_tag` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `track_id` TEXT NOT NULL, `tag` TEXT NOT NULL, FOREIGN KEY(`track_id`) REFERENCES `track`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // These indexes serve lookups by tag and by owning track. The track_id index also
                // spares SQLite a full scan of track_tag for each cascading delete from track.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_track_tag_tag` ON `track_tag` (`tag`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_track_tag_track_id` ON `track_tag` (`track_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row under key 42, so repeated creation
                // overwrites it instead of adding rows. The stored hash is checked against the
                // identity hash on later opens, and a mismatch is rejected.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f13ccc73d35b264697882fc35ec2d129')");
            }

            // Drops all tables and notifies the callbacks of the destructive migration.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // room_master_table is not dropped here. Its row is overwritten when
                // createAllTables rebuilds the schema.
                db.execSQL("DROP TABLE IF EXISTS `track`");
                db.execSQL("DROP TABLE IF EXISTS `track_tag`");
                // mCallbacks may be null when no callback was registered, hence the guard.
                // Callbacks run in list order and all receive the same db handle.
                if (Ap3Database_Impl.this.mCallbacks != null) {
                    int _size = Ap3Database_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback) Ap3Database_Impl.this.mCallbacks.get(_i);
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            // Notifies the callbacks that the database was created.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Runs after createAllTables has built the schema, so callbacks may already write
                // to the new tables.
                if (Ap3Database_Impl.this.mCallbacks != null) {
                    int _size = Ap3Database_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback) Ap3Database_Impl.this.mCallbacks.get(_i);
                        callback.onCreate(db);
                    }
                }
            }

            // Keeps the opened database, enables foreign keys and notifies the callbacks.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Saved before any callback runs, so the database already holds the open handle if
                // a callback calls back into it.
                Ap3Database_Impl.this.mDatabase = db;
                // SQLite enforces foreign keys per connection and only when switched on. Without
                // this, neither the CASCADE on track_tag nor the deferred check in clearAllTables
                // would take effect.
                db.execSQL("PRAGMA foreign_keys = ON");
                // Binds the invalidation tracker to the newly opened connection.
                Ap3Database_Impl.this.internalInitInvalidationTracker(db);
                if (Ap3Database_Impl.this.mCallbacks != null) {
                    int _size = Ap3Database_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback) Ap3Database_Impl.this.mCallbacks.get(_i);
                        callback.onOpen(db);
                    }
                }
            }

            // Nothing needs restoring after migrations run.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Clears FTS sync triggers from the file before migrations touch the tables.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Checks the on-disk schema against the expected tables.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column gives name, declared type, not-null flag and primary-key position (1
                // only for id, 0 elsewhere), with no default value. The map covers all 67 columns
                // of the CREATE statement. A column present in one place but not the other fails
                // validation.
                Map<String, TableInfo.Column> _columnsTrack = new HashMap<>(67);
                _columnsTrack.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsTrack.put("creation_session_id", new TableInfo.Column("creation_session_id", "TEXT", true, 0, null, 1));
                _columnsTrack.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsTrack.put("input_audio_path", new TableInfo.Column("input_audio_path", "TEXT", false, 0, null, 1));
                _columnsTrack.put("input_video_path", new TableInfo.Column("input_video_path", "TEXT", false, 0, null, 1));
                _columnsTrack.put("output_path", new TableInfo.Column("output_path", "TEXT", false, 0, null, 1));
                _columnsTrack.put("thumbnail_path", new TableInfo.Column("thumbnail_path", "TEXT", false, 0, null, 1));
                _columnsTrack.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                _columnsTrack.put("duration_us", new TableInfo.Column("duration_us", "INTEGER", true, 0, null, 1));
                _columnsTrack.put("original_file_size", new TableInfo.Column("original_file_size", "INTEGER", true, 0, null, 1));
                _columnsTrack.put("is_video", new TableInfo.Column("is_video", "INTEGER", true, 0, null, 1));
                _columnsTrack.put("is_soundcheck_video", new TableInfo.Column("is_soundcheck_video", "INTEGER", true, 0, null, 1));
                _columnsTrack.put("is_lossless", new TableInfo.Column("is_lossless", "INTEGER", true, 0, null, 1));
                _columnsTrack.put("is_exported", new TableInfo.Column("is_exported", "INTEGER", true, 0, null, 1));
                _columnsTrack.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, 1));
                _columnsTrack.put("is_noise_reduction_available", new TableInfo.Column("is_noise_reduction_available", "INTEGER", true, 0, null, 1));
                _columnsTrack.put("are_all_files_saved_to_disk", new TableInfo.Column("are_all_files_saved_to_disk", "INTEGER", true, 0, null, 1));
                _columnsTrack.put("noise_duration_us", new TableInfo.Column("noise_duration_us", "INTEGER", true, 0, null, 1));
                _columnsTrack.put("demo_track_identifier", new TableInfo.Column("demo_track_identifier", "TEXT", false, 0, null, 1));
                _columnsTrack.put("input_artwork_path", new TableInfo.Column("input_artwork_path", "TEXT", false, 0, null, 1));
                _columnsTrack.put("artemis_version", new TableInfo.Column("artemis_version", "TEXT", false, 0, null, 1));
                _columnsTrack.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, 1));
                _columnsTrack.put("analysis_data", new TableInfo.Column("analysis_data", "BLOB", false, 0, null, 1));
                _columnsTrack.put("trim_range_start_position_us", new TableInfo.Column("trim_range_start_position_us", "INTEGER", false, 0, null, 1));
                _columnsTrack.put("trim_range_end_position_us", new TableInfo.Column("trim_range_end_position_us", "INTEGER", false, 0, null, 1));
                _columnsTrack.put("recommended_tweak_enhanced_audio_enabled", new TableInfo.Column("recommended_tweak_enhanced_audio_enabled", "INTEGER", false, 0, null, 1));
                _columnsTrack.put("recommended_tweak_noise_reduction_enabled", new TableInfo.Column("recommended_tweak_noise_reduction_enabled", "INTEGER", false, 0, null, 1));
                _columnsTrack.put("recommended_tweak_profile", new TableInfo.Column("recommended_tweak_profile", "TEXT", false, 0, null, 1));
                _columnsTrack.put("recommended_tweak_profile_intensity", new TableInfo.Column("recommended_tweak_profile_intensity", "REAL", false, 0, null, 1));
                _columnsTrack.put("recommended_tweak_bass_db", new TableInfo.Column("recommended_tweak_bass_db", "REAL", false, 0, null, 1));
                _columnsTrack.put("recommended_tweak_treble_db", new TableInfo.Column("recommended_tweak_treble_db", "REAL", false, 0, null, 1));
                _columnsTrack.put("recommended_tweak_loudness_db", new TableInfo.Column("recommended_tweak_loudness_db", "REAL", false, 0, null, 1));
                _columnsTrack.put("recommended_tweak_mids_db", new TableInfo.Column("recommended_tweak_mids_db", "REAL", false, 0, null, 1));
                _columnsTrack.put("recommended_tweak_noise_reduction_intensity", new TableInfo.Column("recommended_tweak_noise_reduction_intensity", "REAL", false, 0, null, 1));
                _columnsTrack.put("tweak_enhanced_audio_enabled", new TableInfo.Column("tweak_enhanced_audio_enabled", "INTEGER", false, 0, null, 1));
                _columnsTrack.put("tweak_noise_reduction_enabled", new TableInfo.Column("tweak_noise_reduction_enabled", "INTEGER", false, 0, null, 1));
                _columnsTrack.put("tweak_profile", new TableInfo.Column("tweak_profile", "TEXT", false, 0, null, 1));
                _columnsTrack.put("tweak_profile_intensity", new TableInfo.Column("tweak_profile_intensity", "REAL", false, 0, null, 1));
                _columnsTrack.put("tweak_bass_db", new TableInfo.Column("tweak_bass_db", "REAL", false, 0, null, 1));
                _columnsTrack.put("tweak_treble_db", new TableInfo.Column("tweak_treble_db", "REAL", false, 0, null, 1));
                _columnsTrack.put("tweak_loudness_db", new TableInfo.Column("tweak_loudness_db", "REAL", false, 0, null, 1));
                _columnsTrack.put("tweak_mids_db", new TableInfo.Column("tweak_mids_db", "REAL", false, 0, null, 1));
                _columnsTrack.put("tweak_noise_reduction_intensity", new TableInfo.Column("tweak_noise_reduction_intensity", "REAL", false, 0, null, 1));
                _columnsTrack.put("recording_env_device_model", new TableInfo.Column("recording_env_device_model", "TEXT", false, 0, null, 1));
                _columnsTrack.put("recording_env_free_ram", new TableInfo.Column("recording_env_free_ram", "TEXT", false, 0, null, 1));
                _columnsTrack.put("recording_env_total_ram", new TableInfo.Column("recording_env_total_ram", "TEXT", false, 0, null, 1));
                _columnsTrack.put("recording_env_active_cpu_cores", new TableInfo.Column("recording_env_active_cpu_cores", "INTEGER", false, 0, null, 1));
                _columnsTrack.put("recording_env_total_cpu_cores", new TableInfo.Column("recording_env_total_cpu_cores", "INTEGER", false, 0, null, 1));
                _columnsTrack.put("recording_env_gpu_name", new TableInfo.Column("recording_env_gpu_name", "TEXT", false, 0, null, 1));
                _columnsTrack.put("recording_env_battery_percentage", new TableInfo.Column("recording_env_battery_percentage", "TEXT", false, 0, null, 1));
                _columnsTrack.put("recording_env_battery_state", new TableInfo.Column("recording_env_battery_state", "TEXT", false, 0, null, 1));
                _columnsTrack.put("recording_env_is_low_power_mode_active", new TableInfo.Column("recording_env_is_low_power_mode_active", "INTEGER", false, 0, null, 1));
                _columnsTrack.put("recording_env_thermal_state", new TableInfo.Column("recording_env_thermal_state", "TEXT", false, 0, null, 1));
                _columnsTrack.put("recording_env_os_name", new TableInfo.Column("recording_env_os_name", "TEXT", false, 0, null, 1));
                _columnsTrack.put("recording_env_os_version", new TableInfo.Column("recording_env_os_version", "TEXT", false, 0, null, 1));
                _columnsTrack.put("recording_env_app_version", new TableInfo.Column("recording_env_app_version", "TEXT", false, 0, null, 1));
                _columnsTrack.put("recording_env_build_number", new TableInfo.Column("recording_env_build_number", "TEXT", false, 0, null, 1));
                _columnsTrack.put("recording_env_available_input_types", new TableInfo.Column("recording_env_available_input_types", "TEXT", false, 0, null, 1));
                _columnsTrack.put("recording_env_available_input_names", new TableInfo.Column("recording_env_available_input_names", "TEXT", false, 0, null, 1));
                _columnsTrack.put("recording_env_used_input_type", new TableInfo.Column("recording_env_used_input_type", "TEXT", false, 0, null, 1));
                _columnsTrack.put("recording_env_used_input_name", new TableInfo.Column("recording_env_used_input_name", "TEXT", false, 0, null, 1));
                _columnsTrack.put("recording_env_available_output_types", new TableInfo.Column("recording_env_available_output_types", "TEXT", false, 0, null, 1));
                _columnsTrack.put("recording_env_available_output_names", new TableInfo.Column("recording_env_available_output_names", "TEXT", false, 0, null, 1));
                _columnsTrack.put("recording_env_used_output_type", new TableInfo.Column("recording_env_used_output_type", "TEXT", false, 0, null, 1));
                _columnsTrack.put("recording_env_used_output_name", new TableInfo.Column("recording_env_used_output_name", "TEXT", false, 0, null, 1));
                _columnsTrack.put("recording_env_cam_type", new TableInfo.Column("recording_env_cam_type", "TEXT", false, 0, null, 1));
                _columnsTrack.put("recording_env_cam_orientation", new TableInfo.Column("recording_env_cam_orientation", "TEXT", false, 0, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysTrack = new HashSet<>(0);
                Set<TableInfo.Index> _indicesTrack = new HashSet<>(0);
                TableInfo _infoTrack = new TableInfo("track", _columnsTrack, _foreignKeysTrack, _indicesTrack);
                // TableInfo.read inspects the live table, so any difference in columns, foreign
                // keys or indexes makes equals return false.
                TableInfo _existingTrack = TableInfo.read(db, "track");
                // A track mismatch returns at once, so track_tag is not checked until track
                // matches. The message prints the expected and found schemas, which shows what a
                // missing migration left behind.
                if (!_infoTrack.equals(_existingTrack)) {
                    return new RoomOpenHelper.ValidationResult(false, "track(com.zalsalin.sessions.data.entity.Track).\n Expected:\n" + _infoTrack + "\n Found:\n" + _existingTrack);
                }
                Map<String, TableInfo.Column> _columnsTrackTag = new HashMap<>(3);
                _columnsTrackTag.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTrackTag.put("track_id", new TableInfo.Column("track_id", "TEXT", true, 0, null, 1));
                _columnsTrackTag.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysTrackTag = new HashSet<>(1);
                // Arguments are the referenced table, the on-delete action and the on-update
                // action, then the child and parent columns. They mirror the ON DELETE CASCADE ON
                // UPDATE NO ACTION clause in the DDL.
                _foreignKeysTrackTag.add(new TableInfo.ForeignKey("track", "CASCADE", "NO ACTION", Arrays.asList("track_id"), Arrays.asList("id")));
                Set<TableInfo.Index> _indicesTrackTag = new HashSet<>(2);
                // Both indexes are non-unique with ascending order, matching CREATE INDEX without
                // modifiers.
                _indicesTrackTag.add(new TableInfo.Index("index_track_tag_tag", false, Arrays.asList("tag"), Arrays.asList("ASC")));
                _indicesTrackTag.add(new TableInfo.Index("index_track_tag_track_id", false, Arrays.asList("track_id"), Arrays.asList("ASC")));
                TableInfo _infoTrackTag = new TableInfo("track_tag", _columnsTrackTag, _foreignKeysTrackTag, _indicesTrackTag);
                TableInfo _existingTrackTag = TableInfo.read(db, "track_tag");
                if (!_infoTrackTag.equals(_existingTrackTag)) {
                    return new RoomOpenHelper.ValidationResult(false, "track_tag(com.zalsalin.sessions.data.entity.TrackTag).\n Expected:\n" + _infoTrackTag + "\n Found:\n" + _existingTrackTag);
                }
                // Reached only when both tables match exactly, and a null message marks success.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f13ccc73d35b264697882fc35ec2d129", "88a4ea09ae04100bb4a75a8c57b70b4c");
        // Passes the callback to the factory held in the configuration, so the builder chooses the
        // SQLite implementation, not this method.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * No auto-migrations are declared, so moving between versions depends on whatever migration
     * handling the builder configures.
     */
    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    /**
     * Empty because no auto-migration specs are needed.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    /**
     * Keys are the DAO types the accessors return. Each list is the converter set the matching
     * implementation reports needing, which Room can check against the converters supplied at
     * setup.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(AbstractTrackDao.class, TrackDaoImpl.getConverterClasses());
        map.put(TagRepository.class, TrackTagDaoImpl.getRequiredConverters());
        return map;
    }
}

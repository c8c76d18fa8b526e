package app.track.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import converter.DateConverter;
import converter.StringListConverter;

import app.audio.model.CysaFen;
import app.audio.model.RecordingEnvironment;
import app.audio.model.TimeRange;
import app.audio.model.Track;
import app.audio.model.TrackTweaks;

import io.reactivex.Flowable;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room-style DAO for the track table. Every single-column setter follows the same sequence: d(),
 * take a statement from b(), bind, e(), J(), D(), then i() and h() in a finally block. The only
 * read shown maps one row onto a Track with two nested objects, each of which may be null.
 */
public final class TrackDaoImpl extends AbstractTrackDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<Track> __insertionAdapterOfTrack;

    private final EntityDeletionOrUpdateAdapter<Track> __deletionAdapterOfTrack;

    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement statementF;
    private final SharedSQLiteStatement statementG;
    private final SharedSQLiteStatement statementH;
    private final SharedSQLiteStatement noiseDurationStatement;
    private final SharedSQLiteStatement statementJ;
    private final SharedSQLiteStatement inputAudioPathStatement;
    private final SharedSQLiteStatement tagsStatement;
    private final SharedSQLiteStatement inputVideoPathStatement;
    private final SharedSQLiteStatement outputPathStatement;
    private final SharedSQLiteStatement statementP;
    private final SharedSQLiteStatement inputArtworkPathStatement;
    private final SharedSQLiteStatement videoStatement;
    private final SharedSQLiteStatement statementS;
    private final SharedSQLiteStatement deleteByIdStatement;
    private final SharedSQLiteStatement deleteAllStatement2;

    /**
     * Removes one track through the deletion adapter, using the same e(), D(), i() bracket as the
     * setters.
     */
    @Override
    public void deleteTrack(final Track track) {
        database.d();
        database.e();
        try {
            // If j throws, D() is skipped but the finally block still runs i().
            __deletionAdapterOfTrack.j(track);
            database.D();
        } finally {
            database.i();
        }
    }

    /**
     * Writes input_artwork_path for the row with this id. The binding order and the finally block
     * here are repeated by every setter below.
     */
    @Override
    public void setInputArtworkPath(final String id, final String inputArtworkPath) {
        database.d();
        final SupportSQLiteStatement _stmt = inputArtworkPathStatement.b();
        // Index 1 always carries the new value and index 2 the id. Swapping them would change
        // which placeholder each one fills in the statement.
        int _argIndex = 1;
        // A null value goes through P0 instead of A, so A is only ever handed a non-null string.
        if (inputArtworkPath == null) {
            _stmt.P0(_argIndex);
        } else {
            _stmt.A(_argIndex, inputArtworkPath);
        }
        _argIndex = 2;
        // The id is null-checked the same way, so a null id is bound through P0 rather than
        // rejected here.
        if (id == null) {
            _stmt.P0(_argIndex);
        } else {
            _stmt.A(_argIndex, id);
        }
        // Binding happens before e() and outside the try, so the finally block covers only the
        // steps from J() onward.
        database.e();
        try {
            // D() is reached only if J() returns normally. If J() throws, the finally block runs
            // without it.
            _stmt.J();
            database.D();
        } finally {
            // The same _stmt object taken from b() is handed to h(), after i(), whether or not J()
            // or D() threw.
            database.i();
            inputArtworkPathStatement.h(_stmt);
        }
    }

    /**
     * Writes input_audio_path for the row with this id, with the same two-argument binding order
     * as setInputArtworkPath.
     */
    @Override
    public void setInputAudioPath(final String id, final String inputAudioPath) {
        database.d();
        final SupportSQLiteStatement _stmt = inputAudioPathStatement.b();
        int _argIndex = 1;
        if (inputAudioPath == null) {
            _stmt.P0(_argIndex);
        } else {
            _stmt.A(_argIndex, inputAudioPath);
        }
        _argIndex = 2;
        if (id == null) {
            _stmt.P0(_argIndex);
        } else {
            _stmt.A(_argIndex, id);
        }
        database.e();
        try {
            _stmt.J();
            database.D();
        } finally {
            database.i();
            inputAudioPathStatement.h(_stmt);
        }
    }

    /**
     * Writes input_video_path for the row with this id, following the same binding and finally
     * pattern.
     */
    @Override
    public void setInputVideoPath(final String id, final String inputVideoPath) {
        database.d();
        final SupportSQLiteStatement _stmt = inputVideoPathStatement.b();
        int _argIndex = 1;
        if (inputVideoPath == null) {
            _stmt.P0(_argIndex);
        } else {
            _stmt.A(_argIndex, inputVideoPath);
        }
        _argIndex = 2;
        if (id == null) {
            _stmt.P0(_argIndex);
        } else {
            _stmt.A(_argIndex, id);
        }
        database.e();
        try {
            _stmt.J();
            database.D();
        } finally {
            database.i();
            inputVideoPathStatement.h(_stmt);
        }
    }

    /**
     * Writes the video flag for the row with this id.
     */
    @Override
    public void setVideo(final String id, final boolean video) {
        database.d();
        final SupportSQLiteStatement _stmt = videoStatement.b();
        int _argIndex = 1;
        // The boolean is stored as 1 or 0. Rows read back through getInt(...) != 0, so any
        // non-zero stored value reads as true.
        _stmt.l0(_argIndex, video ? 1L : 0L);
        _argIndex = 2;
        if (id == null) {
            _stmt.P0(_argIndex);
        } else {
            _stmt.A(_argIndex, id);
        }
        database.e();
        try {
            _stmt.J();
            database.D();
        } finally {
            database.i();
            videoStatement.h(_stmt);
        }
    }

    /**
     * Writes noise_duration_us for the row with this id.
     */
    @Override
    public void setNoiseDuration(final String id, final long noiseDurationUs) {
        database.d();
        final SupportSQLiteStatement _stmt = noiseDurationStatement.b();
        int _argIndex = 1;
        // The long is bound unchanged, with no unit conversion in this method.
        _stmt.l0(_argIndex, noiseDurationUs);
        _argIndex = 2;
        if (id == null) {
            _stmt.P0(_argIndex);
        } else {
            _stmt.A(_argIndex, id);
        }
        database.e();
        try {
            _stmt.J();
            database.D();
        } finally {
            database.i();
            noiseDurationStatement.h(_stmt);
        }
    }

    /**
     * Writes output_path for the row with this id, following the same binding and finally pattern.
     */
    @Override
    public void setOutputPath(final String id, final String outputPath) {
        database.d();
        final SupportSQLiteStatement _stmt = outputPathStatement.b();
        int _argIndex = 1;
        if (outputPath == null) {
            _stmt.P0(_argIndex);
        } else {
            _stmt.A(_argIndex, outputPath);
        }
        _argIndex = 2;
        if (id == null) {
            _stmt.P0(_argIndex);
        } else {
            _stmt.A(_argIndex, id);
        }
        database.e();
        try {
            _stmt.J();
            database.D();
        } finally {
            database.i();
            outputPathStatement.h(_stmt);
        }
    }

    /**
     * Writes tags for the row with this id. The column is bound as a single string, unlike the
     * recording environment list columns, which are read back through StringListConverter.
     */
    @Override
    public void setTags(final String id, final String tags) {
        database.d();
        final SupportSQLiteStatement _stmt = tagsStatement.b();
        int _argIndex = 1;
        if (tags == null) {
            _stmt.P0(_argIndex);
        } else {
            _stmt.A(_argIndex, tags);
        }
        _argIndex = 2;
        if (id == null) {
            _stmt.P0(_argIndex);
        } else {
            _stmt.A(_argIndex, id);
        }
        database.e();
        try {
            _stmt.J();
            database.D();
        } finally {
            database.i();
            tagsStatement.h(_stmt);
        }
    }

    /**
     * Observes the newest track flagged as a soundcheck video. Each result is a list with at most
     * one element, or an empty list when no row matches.
     */
    @Override
    public Flowable<List<Track>> observeLatestSoundcheckVideo() {
        final RoomSQLiteQuery _statement;
        // The SQL has no placeholders, so nothing is bound. LIMIT 1 caps the list at one row.
        // Ordering uses SQLite datetime() on the stored date text, so a date it cannot parse sorts
        // as NULL, and in DESC order NULL comes last. Only rows whose flag equals exactly 1 match,
        // while the mapping below reads any non-zero value as true.
        _statement = RoomSQLiteQuery.acquire("SELECT * FROM track WHERE is_soundcheck_video=1 ORDER by datetime(date) DESC LIMIT 1", 0);
        // "track" is the only table name passed alongside this query.
        return RxRoom.createFlowable(database, false, new String[] { "track" }, new Callable<List<Track>>() {
            @Override
            protected void finalize() {
                _statement.i();
            }

            @Override
            public List<Track> call() {
                // The query is run afresh on every call(), so each result reflects the rows at
                // that moment.
                final Cursor _cursor = DBUtil.query(TrackDaoImpl.getDatabase(TrackDaoImpl.this), _statement, false, null);
                try {
                    // Column indexes are looked up by name once per call, before the row loop. The
                    // mapping therefore does not depend on the column order of the table.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCreationSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_session_id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfInputAudioPath = CursorUtil.getColumnIndexOrThrow(_cursor, "input_audio_path");
                    final int _cursorIndexOfInputVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "input_video_path");
                    final int _cursorIndexOfOutputPath = CursorUtil.getColumnIndexOrThrow(_cursor, "output_path");
                    final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfDurationUs = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_us");
                    final int _cursorIndexOfOriginalFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "original_file_size");
                    final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
                    final int _cursorIndexOfIsSoundcheckVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_soundcheck_video");
                    final int _cursorIndexOfIsLossless = CursorUtil.getColumnIndexOrThrow(_cursor, "is_lossless");
                    final int _cursorIndexOfIsExported = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exported");
                    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
                    final int _cursorIndexOfIsNoiseReductionAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_noise_reduction_available");
                    final int _cursorIndexOfAreAllFilesSavedToDisk = CursorUtil.getColumnIndexOrThrow(_cursor, "are_all_files_saved_to_disk");
                    final int _cursorIndexOfNoiseDurationUs = CursorUtil.getColumnIndexOrThrow(_cursor, "noise_duration_us");
                    final int _cursorIndexOfDemoTrackIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "demo_track_identifier");
                    final int _cursorIndexOfInputArtworkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "input_artwork_path");
                    final int _cursorIndexOfArtemisVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "artemis_version");
                    final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    final int _cursorIndexOfAnalysisData = CursorUtil.getColumnIndexOrThrow(_cursor, "analysis_data");
                    final int _cursorIndexOfTrimRangeStartPositionUs = CursorUtil.getColumnIndexOrThrow(_cursor, "trim_range_start_position_us");
                    final int _cursorIndexOfTrimRangeEndPositionUs = CursorUtil.getColumnIndexOrThrow(_cursor, "trim_range_end_position_us");
                    final int _cursorIndexOfRecommendedTweakEnhancedAudioEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_enhanced_audio_enabled");
                    final int _cursorIndexOfRecommendedTweakNoiseReductionEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_noise_reduction_enabled");
                    final int _cursorIndexOfRecommendedTweakProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_profile");
                    final int _cursorIndexOfRecommendedTweakProfileIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_profile_intensity");
                    final int _cursorIndexOfRecommendedTweakBassDb = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_bass_db");
                    final int _cursorIndexOfRecommendedTweakTrebleDb = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_treble_db");
                    final int _cursorIndexOfRecommendedTweakLoudnessDb = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_loudness_db");
                    final int _cursorIndexOfRecommendedTweakMidsDb = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_mids_db");
                    final int _cursorIndexOfRecommendedTweakNoiseReductionIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_noise_reduction_intensity");
                    final int _cursorIndexOfTweakEnhancedAudioEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_enhanced_audio_enabled");
                    final int _cursorIndexOfTweakNoiseReductionEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_noise_reduction_enabled");
                    final int _cursorIndexOfTweakProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_profile");
                    final int _cursorIndexOfTweakProfileIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_profile_intensity");
                    final int _cursorIndexOfTweakBassDb = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_bass_db");
                    final int _cursorIndexOfTweakTrebleDb = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_treble_db");
                    final int _cursorIndexOfTweakLoudnessDb = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_loudness_db");
                    final int _cursorIndexOfTweakMidsDb = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_mids_db");
                    final int _cursorIndexOfTweakNoiseReductionIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_noise_reduction_intensity");
                    final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_device_model");
                    final int _cursorIndexOfFreeRam = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_free_ram");
                    final int _cursorIndexOfTotalRam = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_total_ram");
                    final int _cursorIndexOfActiveCpuCores = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_active_cpu_cores");
                    final int _cursorIndexOfTotalCpuCores = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_total_cpu_cores");
                    final int _cursorIndexOfGpuName = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_gpu_name");
                    final int _cursorIndexOfBatteryPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_battery_percentage");
                    final int _cursorIndexOfBatteryState = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_battery_state");
                    final int _cursorIndexOfIsLowPowerModeActive = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_is_low_power_mode_active");
                    final int _cursorIndexOfThermalState = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_thermal_state");
                    final int _cursorIndexOfOsName = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_os_name");
                    final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_os_version");
                    final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_app_version");
                    final int _cursorIndexOfBuildNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_build_number");
                    final int _cursorIndexOfAvailableInputTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_available_input_types");
                    final int _cursorIndexOfAvailableInputNames = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_available_input_names");
                    final int _cursorIndexOfUsedInputType = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_used_input_type");
                    final int _cursorIndexOfUsedInputName = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_used_input_name");
                    final int _cursorIndexOfAvailableOutputTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_available_output_types");
                    final int _cursorIndexOfAvailableOutputNames = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_available_output_names");
                    final int _cursorIndexOfUsedOutputType = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_used_output_type");
                    final int _cursorIndexOfUsedOutputName = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_used_output_name");
                    final int _cursorIndexOfCamType = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_cam_type");
                    final int _cursorIndexOfCamOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_cam_orientation");
                    // Given LIMIT 1, the count is 0 or 1.
                    final List<Track> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TrackTweaks _tmpTrackTweaks;
                        // TrackTweaks is left null only when all 21 of its columns are null. A
                        // single non-null column among them causes the whole object to be built.
                        if (_cursor.isNull(_cursorIndexOfAnalysisData) && _cursor.isNull(_cursorIndexOfTrimRangeStartPositionUs) && _cursor.isNull(_cursorIndexOfTrimRangeEndPositionUs) && _cursor.isNull(_cursorIndexOfRecommendedTweakEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfRecommendedTweakNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfRecommendedTweakProfile) && _cursor.isNull(_cursorIndexOfRecommendedTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfRecommendedTweakBassDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakTrebleDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakLoudnessDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakMidsDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakNoiseReductionIntensity) && _cursor.isNull(_cursorIndexOfTweakEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfTweakNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfTweakProfile) && _cursor.isNull(_cursorIndexOfTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfTweakBassDb) && _cursor.isNull(_cursorIndexOfTweakTrebleDb) && _cursor.isNull(_cursorIndexOfTweakLoudnessDb) && _cursor.isNull(_cursorIndexOfTweakMidsDb) && _cursor.isNull(_cursorIndexOfTweakNoiseReductionIntensity)) {
                            _tmpTrackTweaks = null;
                        } else {
                            final TimeRange _tmpTimeRange;
                            // A TimeRange is built if either trim column is non-null. Both ends
                            // are then read with getLong without a null check.
                            if (_cursor.isNull(_cursorIndexOfTrimRangeStartPositionUs) && _cursor.isNull(_cursorIndexOfTrimRangeEndPositionUs)) {
                                _tmpTimeRange = null;
                            } else {
                                _tmpTimeRange = new TimeRange();
                                // Both values are read without a null check, so a row with only
                                // one trim end set still gets a value for the other from getLong.
                                _tmpTimeRange.setStartPositionUs(_cursor.getLong(_cursorIndexOfTrimRangeStartPositionUs));
                                _tmpTimeRange.setEndPositionUs(_cursor.getLong(_cursorIndexOfTrimRangeEndPositionUs));
                            }
                            final CysaFen _tmpRecommendedTweak;
                            // The recommended tweaks become null only when all nine
                            // recommended_tweak_ columns are null. This is decided independently
                            // of the user tweaks below.
                            if (_cursor.isNull(_cursorIndexOfRecommendedTweakEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfRecommendedTweakNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfRecommendedTweakProfile) && _cursor.isNull(_cursorIndexOfRecommendedTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfRecommendedTweakBassDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakTrebleDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakLoudnessDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakMidsDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakNoiseReductionIntensity)) {
                                _tmpRecommendedTweak = null;
                            } else {
                                _tmpRecommendedTweak = new CysaFen();
                                // Both enabled flags map non-zero to true and are read without a
                                // null check.
                                _tmpRecommendedTweak.setEnhancedAudioEnabled(_cursor.getInt(_cursorIndexOfRecommendedTweakEnhancedAudioEnabled) != 0);
                                _tmpRecommendedTweak.setNoiseReductionEnabled(_cursor.getInt(_cursorIndexOfRecommendedTweakNoiseReductionEnabled) != 0);
                                // Profile is the only CysaFen field given its own null check.
                                // The float fields below are read directly.
                                _tmpRecommendedTweak.setProfile(_cursor.isNull(_cursorIndexOfRecommendedTweakProfile) ? null : _cursor.getString(_cursorIndexOfRecommendedTweakProfile));
                                _tmpRecommendedTweak.setProfileIntensity(_cursor.getFloat(_cursorIndexOfRecommendedTweakProfileIntensity));
                                _tmpRecommendedTweak.setBassDb(_cursor.getFloat(_cursorIndexOfRecommendedTweakBassDb));
                                _tmpRecommendedTweak.setTrebleDb(_cursor.getFloat(_cursorIndexOfRecommendedTweakTrebleDb));
                                _tmpRecommendedTweak.setLoudnessDb(_cursor.getFloat(_cursorIndexOfRecommendedTweakLoudnessDb));
                                _tmpRecommendedTweak.setMidsDb(_cursor.getFloat(_cursorIndexOfRecommendedTweakMidsDb));
                                _tmpRecommendedTweak.setNoiseReductionIntensity(_cursor.getFloat(_cursorIndexOfRecommendedTweakNoiseReductionIntensity));
                            }

                            final CysaFen _tmpCysaFen;
                            // The user tweaks use the same all-null rule over the tweak_ columns,
                            // separately from the recommended set. One may be null while the other
                            // is not.
                            if (_cursor.isNull(_cursorIndexOfTweakEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfTweakNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfTweakProfile) && _cursor.isNull(_cursorIndexOfTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfTweakBassDb) && _cursor.isNull(_cursorIndexOfTweakTrebleDb) && _cursor.isNull(_cursorIndexOfTweakLoudnessDb) && _cursor.isNull(_cursorIndexOfTweakMidsDb) && _cursor.isNull(_cursorIndexOfTweakNoiseReductionIntensity)) {
                                _tmpCysaFen = null;
                            } else {
                                _tmpCysaFen = new CysaFen();
                                _tmpCysaFen.setEnhancedAudioEnabled(_cursor.getInt(_cursorIndexOfTweakEnhancedAudioEnabled) != 0);
                                _tmpCysaFen.setNoiseReductionEnabled(_cursor.getInt(_cursorIndexOfTweakNoiseReductionEnabled) != 0);
                                _tmpCysaFen.setProfile(_cursor.isNull(_cursorIndexOfTweakProfile) ? null : _cursor.getString(_cursorIndexOfTweakProfile));
                                _tmpCysaFen.setProfileIntensity(_cursor.getFloat(_cursorIndexOfTweakProfileIntensity));
                                _tmpCysaFen.setBassDb(_cursor.getFloat(_cursorIndexOfTweakBassDb));
                                _tmpCysaFen.setTrebleDb(_cursor.getFloat(_cursorIndexOfTweakTrebleDb));
                                _tmpCysaFen.setLoudnessDb(_cursor.getFloat(_cursorIndexOfTweakLoudnessDb));
                                _tmpCysaFen.setMidsDb(_cursor.getFloat(_cursorIndexOfTweakMidsDb));
                                _tmpCysaFen.setNoiseReductionIntensity(_cursor.getFloat(_cursorIndexOfTweakNoiseReductionIntensity));
                            }
                            // The TrackTweaks object is created even when only analysis_data is
                            // non-null, in which case its trim range and both tweak objects are
                            // null.
                            _tmpTrackTweaks = new TrackTweaks();
                            final byte[] _tmpAnalysisData;
                            // A null blob stays null rather than becoming an empty array.
                            if (_cursor.isNull(_cursorIndexOfAnalysisData)) {
                                _tmpAnalysisData = null;
                            } else {
                                _tmpAnalysisData = _cursor.getBlob(_cursorIndexOfAnalysisData);
                            }
                            _tmpTrackTweaks.setAnalysisData(_tmpAnalysisData);
                            _tmpTrackTweaks.setTrimRange(_tmpTimeRange);
                            _tmpTrackTweaks.setRecommendedTweaks(_tmpRecommendedTweak);
                            _tmpTrackTweaks.setTweaks(_tmpCysaFen);
                        }

                        final RecordingEnvironment _tmpRecordingEnvironment_Env;
                        // The RecordingEnvironment is null only when all 24 recording_env_ columns
                        // are null. Otherwise every field is null-checked on its own, so a
                        // partially filled row yields an object with some null fields.
                        if (_cursor.isNull(_cursorIndexOfDeviceModel) && _cursor.isNull(_cursorIndexOfFreeRam) && _cursor.isNull(_cursorIndexOfTotalRam) && _cursor.isNull(_cursorIndexOfActiveCpuCores) && _cursor.isNull(_cursorIndexOfTotalCpuCores) && _cursor.isNull(_cursorIndexOfGpuName) && _cursor.isNull(_cursorIndexOfBatteryPercentage) && _cursor.isNull(_cursorIndexOfBatteryState) && _cursor.isNull(_cursorIndexOfIsLowPowerModeActive) && _cursor.isNull(_cursorIndexOfThermalState) && _cursor.isNull(_cursorIndexOfOsName) && _cursor.isNull(_cursorIndexOfOsVersion) && _cursor.isNull(_cursorIndexOfAppVersion) && _cursor.isNull(_cursorIndexOfBuildNumber) && _cursor.isNull(_cursorIndexOfAvailableInputTypes) && _cursor.isNull(_cursorIndexOfAvailableInputNames) && _cursor.isNull(_cursorIndexOfUsedInputType) && _cursor.isNull(_cursorIndexOfUsedInputName) && _cursor.isNull(_cursorIndexOfAvailableOutputTypes) && _cursor.isNull(_cursorIndexOfAvailableOutputNames) && _cursor.isNull(_cursorIndexOfUsedOutputType) && _cursor.isNull(_cursorIndexOfUsedOutputName) && _cursor.isNull(_cursorIndexOfCamType) && _cursor.isNull(_cursorIndexOfCamOrientation)) {
                            _tmpRecordingEnvironment_Env = null;
                        } else {
                            _tmpRecordingEnvironment_Env = new RecordingEnvironment();

                            final String _tmpDeviceModel;
                            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
                                _tmpDeviceModel = null;
                            } else {
                                _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
                            }
                            _tmpRecordingEnvironment_Env.setDeviceModel(_tmpDeviceModel);

                            final String _tmpFreeRam;
                            if (_cursor.isNull(_cursorIndexOfFreeRam)) {
                                _tmpFreeRam = null;
                            } else {
                                _tmpFreeRam = _cursor.getString(_cursorIndexOfFreeRam);
                            }
                            _tmpRecordingEnvironment_Env.setFreeRam(_tmpFreeRam);

                            final String _tmpTotalRam;
                            if (_cursor.isNull(_cursorIndexOfTotalRam)) {
                                _tmpTotalRam = null;
                            } else {
                                _tmpTotalRam = _cursor.getString(_cursorIndexOfTotalRam);
                            }
                            _tmpRecordingEnvironment_Env.setTotalRam(_tmpTotalRam);

                            final Integer _tmpActiveCpuCores;
                            if (_cursor.isNull(_cursorIndexOfActiveCpuCores)) {
                                _tmpActiveCpuCores = null;
                            } else {
                                _tmpActiveCpuCores = _cursor.getInt(_cursorIndexOfActiveCpuCores);
                            }
                            _tmpRecordingEnvironment_Env.setActiveCpuCores(_tmpActiveCpuCores);

                            final Integer _tmpTotalCpuCores;
                            if (_cursor.isNull(_cursorIndexOfTotalCpuCores)) {
                                _tmpTotalCpuCores = null;
                            } else {
                                _tmpTotalCpuCores = _cursor.getInt(_cursorIndexOfTotalCpuCores);
                            }
                            _tmpRecordingEnvironment_Env.setTotalCpuCores(_tmpTotalCpuCores);

                            final String _tmpGpuName;
                            if (_cursor.isNull(_cursorIndexOfGpuName)) {
                                _tmpGpuName = null;
                            } else {
                                _tmpGpuName = _cursor.getString(_cursorIndexOfGpuName);
                            }
                            _tmpRecordingEnvironment_Env.setGpuName(_tmpGpuName);

                            final String _tmpBatteryPercentage;
                            if (_cursor.isNull(_cursorIndexOfBatteryPercentage)) {
                                _tmpBatteryPercentage = null;
                            } else {
                                _tmpBatteryPercentage = _cursor.getString(_cursorIndexOfBatteryPercentage);
                            }
                            _tmpRecordingEnvironment_Env.setBatteryPercentage(_tmpBatteryPercentage);

                            final String _tmpBatteryState;
                            if (_cursor.isNull(_cursorIndexOfBatteryState)) {
                                _tmpBatteryState = null;
                            } else {
                                _tmpBatteryState = _cursor.getString(_cursorIndexOfBatteryState);
                            }
                            _tmpRecordingEnvironment_Env.setBatteryState(_tmpBatteryState);

                            // This flag is tri-state. A null column stays null, 0 becomes false
                            // and any other value becomes true.
                            final Boolean _tmpIsLowPowerModeActive;
                            final Integer _tmpInt8;
                            if (_cursor.isNull(_cursorIndexOfIsLowPowerModeActive)) {
                                _tmpInt8 = null;
                            } else {
                                _tmpInt8 = _cursor.getInt(_cursorIndexOfIsLowPowerModeActive);
                            }
                            if (_tmpInt8 == null) {
                                _tmpIsLowPowerModeActive = null;
                            } else {
                                _tmpIsLowPowerModeActive = _tmpInt8 != 0;
                            }
                            _tmpRecordingEnvironment_Env.setLowPowerModeActive(_tmpIsLowPowerModeActive);

                            final String _tmpThermalState;
                            if (_cursor.isNull(_cursorIndexOfThermalState)) {
                                _tmpThermalState = null;
                            } else {
                                _tmpThermalState = _cursor.getString(_cursorIndexOfThermalState);
                            }
                            _tmpRecordingEnvironment_Env.setThermalState(_tmpThermalState);

                            final String _tmpOsName;
                            if (_cursor.isNull(_cursorIndexOfOsName)) {
                                _tmpOsName = null;
                            } else {
                                _tmpOsName = _cursor.getString(_cursorIndexOfOsName);
                            }
                            _tmpRecordingEnvironment_Env.setOsName(_tmpOsName);

                            final String _tmpOsVersion;
                            if (_cursor.isNull(_cursorIndexOfOsVersion)) {
                                _tmpOsVersion = null;
                            } else {
                                _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
                            }
                            _tmpRecordingEnvironment_Env.setOsVersion(_tmpOsVersion);

                            final String _tmpAppVersion;
                            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
                                _tmpAppVersion = null;
                            } else {
                                _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
                            }
                            _tmpRecordingEnvironment_Env.setAppVersion(_tmpAppVersion);

                            final String _tmpBuildNumber;
                            if (_cursor.isNull(_cursorIndexOfBuildNumber)) {
                                _tmpBuildNumber = null;
                            } else {
                                _tmpBuildNumber = _cursor.getString(_cursorIndexOfBuildNumber);
                            }
                            _tmpRecordingEnvironment_Env.setBuildNumber(_tmpBuildNumber);

                            // A null column reaches StringListConverter as null. The same holds
                            // for the other three list columns below.
                            final List<String> _tmpAvailableInputTypes;
                            final String _tmp11;
                            if (_cursor.isNull(_cursorIndexOfAvailableInputTypes)) {
                                _tmp11 = null;
                            } else {
                                _tmp11 = _cursor.getString(_cursorIndexOfAvailableInputTypes);
                            }
                            _tmpAvailableInputTypes = StringListConverter.toStringList(_tmp11);
                            _tmpRecordingEnvironment_Env.setAvailableInputTypes(_tmpAvailableInputTypes);

                            final List<String> _tmpAvailableInputNames;
                            final String _tmp12;
                            if (_cursor.isNull(_cursorIndexOfAvailableInputNames)) {
                                _tmp12 = null;
                            } else {
                                _tmp12 = _cursor.getString(_cursorIndexOfAvailableInputNames);
                            }
                            _tmpAvailableInputNames = StringListConverter.toStringList(_tmp12);
                            _tmpRecordingEnvironment_Env.setAvailableInputNames(_tmpAvailableInputNames);

                            final String _tmpUsedInputType;
                            if (_cursor.isNull(_cursorIndexOfUsedInputType)) {
                                _tmpUsedInputType = null;
                            } else {
                                _tmpUsedInputType = _cursor.getString(_cursorIndexOfUsedInputType);
                            }
                            _tmpRecordingEnvironment_Env.setUsedInputType(_tmpUsedInputType);

                            final String _tmpUsedInputName;
                            if (_cursor.isNull(_cursorIndexOfUsedInputName)) {
                                _tmpUsedInputName = null;
                            } else {
                                _tmpUsedInputName = _cursor.getString(_cursorIndexOfUsedInputName);
                            }
                            _tmpRecordingEnvironment_Env.setUsedInputName(_tmpUsedInputName);

                            final List<String> _tmpAvailableOutputTypes;
                            final String _tmp13;
                            if (_cursor.isNull(_cursorIndexOfAvailableOutputTypes)) {
                                _tmp13 = null;
                            } else {
                                _tmp13 = _cursor.getString(_cursorIndexOfAvailableOutputTypes);
                            }
                            _tmpAvailableOutputTypes = StringListConverter.toStringList(_tmp13);
                            _tmpRecordingEnvironment_Env.setAvailableOutputTypes(_tmpAvailableOutputTypes);

                            final List<String> _tmpAvailableOutputNames;
                            final String _tmp14;
                            if (_cursor.isNull(_cursorIndexOfAvailableOutputNames)) {
                                _tmp14 = null;
                            } else {
                                _tmp14 = _cursor.getString(_cursorIndexOfAvailableOutputNames);
                            }
                            _tmpAvailableOutputNames = StringListConverter.toStringList(_tmp14);
                            _tmpRecordingEnvironment_Env.setAvailableOutputNames(_tmpAvailableOutputNames);

                            final String _tmpUsedOutputType;
                            if (_cursor.isNull(_cursorIndexOfUsedOutputType)) {
                                _tmpUsedOutputType = null;
                            } else {
                                _tmpUsedOutputType = _cursor.getString(_cursorIndexOfUsedOutputType);
                            }
                            _tmpRecordingEnvironment_Env.setUsedOutputType(_tmpUsedOutputType);

                            final String _tmpUsedOutputName;
                            if (_cursor.isNull(_cursorIndexOfUsedOutputName)) {
                                _tmpUsedOutputName = null;
                            } else {
                                _tmpUsedOutputName = _cursor.getString(_cursorIndexOfUsedOutputName);
                            }
                            _tmpRecordingEnvironment_Env.setUsedOutputName(_tmpUsedOutputName);

                            final String _tmpCamType;
                            if (_cursor.isNull(_cursorIndexOfCamType)) {
                                _tmpCamType = null;
                            } else {
                                _tmpCamType = _cursor.getString(_cursorIndexOfCamType);
                            }
                            _tmpRecordingEnvironment_Env.setCamType(_tmpCamType);

                            final String _tmpCamOrientation;
                            if (_cursor.isNull(_cursorIndexOfCamOrientation)) {
                                _tmpCamOrientation = null;
                            } else {
                                _tmpCamOrientation = _cursor.getString(_cursorIndexOfCamOrientation);
                            }
                            _tmpRecordingEnvironment_Env.setCamOrientation(_tmpCamOrientation);
                        }
                        // The Track is assembled after both nested objects, which are attached at
                        // the end of the row.
                        final Track _item = new Track();
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmpCreationSessionId;
                        if (_cursor.isNull(_cursorIndexOfCreationSessionId)) {
                            _tmpCreationSessionId = null;
                        } else {
                            _tmpCreationSessionId = _cursor.getString(_cursorIndexOfCreationSessionId);
                        }
                        _item.setCreationSessionId(_tmpCreationSessionId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _item.setTitle(_tmpTitle);
                        final String _tmpInputAudioPath;
                        if (_cursor.isNull(_cursorIndexOfInputAudioPath)) {
                            _tmpInputAudioPath = null;
                        } else {
                            _tmpInputAudioPath = _cursor.getString(_cursorIndexOfInputAudioPath);
                        }
                        _item.setInputAudioPath(_tmpInputAudioPath);
                        final String _tmpInputVideoPath;
                        if (_cursor.isNull(_cursorIndexOfInputVideoPath)) {
                            _tmpInputVideoPath = null;
                        } else {
                            _tmpInputVideoPath = _cursor.getString(_cursorIndexOfInputVideoPath);
                        }
                        _item.setInputVideoPath(_tmpInputVideoPath);
                        final String _tmpOutputPath;
                        if (_cursor.isNull(_cursorIndexOfOutputPath)) {
                            _tmpOutputPath = null;
                        } else {
                            _tmpOutputPath = _cursor.getString(_cursorIndexOfOutputPath);
                        }
                        _item.setOutputPath(_tmpOutputPath);
                        final String _tmpThumbnailPath;
                        if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
                            _tmpThumbnailPath = null;
                        } else {
                            _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
                        }
                        _item.setThumbnailPath(_tmpThumbnailPath);
                        final String _tmp36;
                        // A null date column reaches DateConverter.toDate as null.
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp36 = null;
                        } else {
                            _tmp36 = _cursor.getString(_cursorIndexOfDate);
                        }
                        _item.setDate(DateConverter.toDate(_tmp36));
                        // duration_us, original_file_size, noise_duration_us and the boolean flags
                        // are read without null checks, unlike the string columns around them.
                        final long _tmpDurationUs;
                        _tmpDurationUs = _cursor.getLong(_cursorIndexOfDurationUs);
                        _item.setDurationUs(_tmpDurationUs);
                        // original_file_size is read as int, so values are limited to the int
                        // range on this path.
                        final int _tmpOriginalFileSize;
                        _tmpOriginalFileSize = _cursor.getInt(_cursorIndexOfOriginalFileSize);
                        _item.setOriginalFileSize(_tmpOriginalFileSize);
                        final boolean _tmpIsVideo;
                        final int _tmp37;
                        // Each flag maps 0 to false and any other value to true.
                        _tmp37 = _cursor.getInt(_cursorIndexOfIsVideo);
                        _tmpIsVideo = _tmp37 != 0;
                        _item.setVideo(_tmpIsVideo);
                        final boolean _tmpIsSoundCheckVideo;
                        final int _tmp38;
                        _tmp38 = _cursor.getInt(_cursorIndexOfIsSoundcheckVideo);
                        _tmpIsSoundCheckVideo = _tmp38 != 0;
                        _item.setSoundcheckVideo(_tmpIsSoundCheckVideo);
                        final boolean _tmpIsLossless;
                        final int _tmp39;
                        _tmp39 = _cursor.getInt(_cursorIndexOfIsLossless);
                        _tmpIsLossless = _tmp39 != 0;
                        _item.setLossless(_tmpIsLossless);
                        final boolean _tmpIsExported;
                        final int _tmp40;
                        _tmp40 = _cursor.getInt(_cursorIndexOfIsExported);
                        _tmpIsExported = _tmp40 != 0;
                        _item.setExported(_tmpIsExported);
                        final boolean _tmpIsFavorite;
                        final int _tmp41;
                        _tmp41 = _cursor.getInt(_cursorIndexOfIsFavorite);
                        _tmpIsFavorite = _tmp41 != 0;
                        _item.setFavorite(_tmpIsFavorite);
                        final boolean _tmpIsNoiseReductionAvailable;
                        final int _tmp42;
                        _tmp42 = _cursor.getInt(_cursorIndexOfIsNoiseReductionAvailable);
                        _tmpIsNoiseReductionAvailable = _tmp42 != 0;
                        _item.setNoiseReductionAvailable(_tmpIsNoiseReductionAvailable);
                        final boolean _tmpAreAllFilesSavedToDisk;
                        final int _tmp43;
                        _tmp43 = _cursor.getInt(_cursorIndexOfAreAllFilesSavedToDisk);
                        _tmpAreAllFilesSavedToDisk = _tmp43 != 0;
                        _item.setAllFilesSavedToDisk(_tmpAreAllFilesSavedToDisk);
                        final long _tmpNoiseDurationUs;
                        _tmpNoiseDurationUs = _cursor.getLong(_cursorIndexOfNoiseDurationUs);
                        _item.setNoiseDurationUs(_tmpNoiseDurationUs);
                        final String _tmpDemoTrackIdentifier;
                        if (_cursor.isNull(_cursorIndexOfDemoTrackIdentifier)) {
                            _tmpDemoTrackIdentifier = null;
                        } else {
                            _tmpDemoTrackIdentifier = _cursor.getString(_cursorIndexOfDemoTrackIdentifier);
                        }
                        _item.setDemoTrackIdentifier(_tmpDemoTrackIdentifier);
                        final String _tmpInputArtworkPath;
                        if (_cursor.isNull(_cursorIndexOfInputArtworkPath)) {
                            _tmpInputArtworkPath = null;
                        } else {
                            _tmpInputArtworkPath = _cursor.getString(_cursorIndexOfInputArtworkPath);
                        }
                        _item.setInputArtworkPath(_tmpInputArtworkPath);
                        final String _tmpArtemisVersion;
                        if (_cursor.isNull(_cursorIndexOfArtemisVersion)) {
                            _tmpArtemisVersion = null;
                        } else {
                            _tmpArtemisVersion = _cursor.getString(_cursorIndexOfArtemisVersion);
                        }
                        _item.setArtemisVersion(_tmpArtemisVersion);
                        final String _tmpTags;
                        if (_cursor.isNull(_cursorIndexOfTags)) {
                            _tmpTags = null;
                        } else {
                            _tmpTags = _cursor.getString(_cursorIndexOfTags);
                        }
                        _item.setTags(_tmpTags);
                        // A null here means every column of that group was null in the row.
                        _item.setTrackTweaks(_tmpTrackTweaks);
                        _item.setRecordingEnvironment(_tmpRecordingEnvironment_Env);
                        _result.add(_item);
                    }
                    // When no row matches, the list is empty, not null.
                    return _result;
                } finally {
                    // The cursor is closed even when mapping a row throws.
                    _cursor.close();
                }
            }
        });
    }
}

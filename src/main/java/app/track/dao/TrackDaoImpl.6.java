package app.track.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import converters.DateConverter;
import converters.StringListConverter;

import app.audio.model.CysaFen;
import app.audio.model.RecordingEnvironment;
import app.audio.model.TimeRange;
import app.audio.model.Track;
import app.audio.model.TrackTweaks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import io.reactivex.Flowable;

public final class TrackDaoImpl extends AbstractTrackDao {

    private final RoomDatabase database;
    private final EntityInsertionAdapter<Track> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<Track> deletionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement statementF;
    private final SharedSQLiteStatement statementG;
    private final SharedSQLiteStatement statementH;
    private final SharedSQLiteStatement dateStatement;
    private final SharedSQLiteStatement statementJ;
    private final SharedSQLiteStatement statementK;
    private final SharedSQLiteStatement updateExportStatement;
    private final SharedSQLiteStatement updateFavoriteStatement;
    private final SharedSQLiteStatement artemisVersionStatement;
    private final SharedSQLiteStatement statementP;
    private final SharedSQLiteStatement outputPathStatement;
    private final SharedSQLiteStatement statementS;
    private final SharedSQLiteStatement deleteByIdStatement;
    private final SharedSQLiteStatement deleteAllStatement2;

    // Latest track of the session that has artwork or matches the video flag; the cursor row is mapped with its embedded tweaks and recording environment.
    @Override
    public Flowable<List<Track>> getLastTrackForSession(String sessionID, boolean pickVideo, boolean pickExported) {
        // The placeholders bind in order: session id, then the video flag, then pickExported,
        // which is compared with are_all_files_saved_to_disk. The soundcheck filter is fixed in
        // the SQL. datetime(date) sorts on the parsed time rather than the raw stored text, and
        // LIMIT 1 means the returned list never holds more than one track.
        final String sql = "SELECT * FROM track WHERE creation_session_id=? AND (input_artwork_path IS NOT NULL OR is_video=?) AND are_all_files_saved_to_disk=? AND is_soundcheck_video=0 ORDER BY datetime(date) DESC LIMIT 1";
        // The 3 must equal the number of ? placeholders in the SQL above; adding a filter means
        // raising it and binding the new index.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 3);
        // A null session is bound as SQL NULL. In SQL, creation_session_id=NULL is never true, so
        // a null session always gives an empty list rather than matching tracks without a session.
        if (sessionID == null) {
            query.P0(1);
        } else {
            query.A(1, sessionID);
        }
        // Flags are stored as 0/1 integers, so the booleans are bound as longs to compare with
        // is_video and are_all_files_saved_to_disk.
        query.l0(2, (long) ((pickVideo) ? 1 : 0));
        query.l0(3, (long) ((pickExported) ? 1 : 0));

        return RxRoom.createFlowable(this.database, false, new String[]{"track"}, new Callable<List<Track>>() {

            @Override
            public List<Track> call() {
                // The cursor is closed in the finally block, so it is released even when mapping a
                // row throws.
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {

                    // Column indices are looked up by name once, before the row loop, so mapping
                    // does not depend on the column order that SELECT * returns.
                    final int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int creation_session_id = CursorUtil.getColumnIndexOrThrow(cursor, "creation_session_id");
                    final int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    final int input_audio_path = CursorUtil.getColumnIndexOrThrow(cursor, "input_audio_path");
                    final int input_video_path = CursorUtil.getColumnIndexOrThrow(cursor, "input_video_path");
                    final int output_path = CursorUtil.getColumnIndexOrThrow(cursor, "output_path");
                    final int thumbnail_path = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail_path");
                    final int date = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    final int duration_us = CursorUtil.getColumnIndexOrThrow(cursor, "duration_us");
                    final int original_file_size = CursorUtil.getColumnIndexOrThrow(cursor, "original_file_size");
                    final int is_video = CursorUtil.getColumnIndexOrThrow(cursor, "is_video");
                    final int is_soundcheck_video = CursorUtil.getColumnIndexOrThrow(cursor, "is_soundcheck_video");
                    final int is_lossless = CursorUtil.getColumnIndexOrThrow(cursor, "is_lossless");
                    final int is_exported = CursorUtil.getColumnIndexOrThrow(cursor, "is_exported");
                    final int is_favorite = CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
                    final int is_noise_reduction_available = CursorUtil.getColumnIndexOrThrow(cursor, "is_noise_reduction_available");
                    final int are_all_files_saved_to_disk = CursorUtil.getColumnIndexOrThrow(cursor, "are_all_files_saved_to_disk");
                    final int noise_duration_us = CursorUtil.getColumnIndexOrThrow(cursor, "noise_duration_us");
                    final int demo_track_identifier = CursorUtil.getColumnIndexOrThrow(cursor, "demo_track_identifier");
                    final int input_artwork_path = CursorUtil.getColumnIndexOrThrow(cursor, "input_artwork_path");
                    final int artemis_version = CursorUtil.getColumnIndexOrThrow(cursor, "artemis_version");
                    final int tags = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
                    final int analysis_data = CursorUtil.getColumnIndexOrThrow(cursor, "analysis_data");
                    final int trim_range_start_position_us = CursorUtil.getColumnIndexOrThrow(cursor, "trim_range_start_position_us");
                    final int trim_range_end_position_us = CursorUtil.getColumnIndexOrThrow(cursor, "trim_range_end_position_us");
                    final int recommended_tweak_enhanced_audio_enabled = CursorUtil.getColumnIndexOrThrow(cursor, "recommended_tweak_enhanced_audio_enabled");
                    final int recommended_tweak_noise_reduction_enabled = CursorUtil.getColumnIndexOrThrow(cursor, "recommended_tweak_noise_reduction_enabled");
                    final int recommended_tweak_profile = CursorUtil.getColumnIndexOrThrow(cursor, "recommended_tweak_profile");
                    final int recommended_tweak_profile_intensity = CursorUtil.getColumnIndexOrThrow(cursor, "recommended_tweak_profile_intensity");
                    final int recommended_tweak_bass_db = CursorUtil.getColumnIndexOrThrow(cursor, "recommended_tweak_bass_db");
                    final int recommended_tweak_treble_db = CursorUtil.getColumnIndexOrThrow(cursor, "recommended_tweak_treble_db");
                    final int recommended_tweak_loudness_db = CursorUtil.getColumnIndexOrThrow(cursor, "recommended_tweak_loudness_db");
                    final int recommended_tweak_mids_db = CursorUtil.getColumnIndexOrThrow(cursor, "recommended_tweak_mids_db");
                    final int recommended_tweak_noise_reduction_intensity = CursorUtil.getColumnIndexOrThrow(cursor, "recommended_tweak_noise_reduction_intensity");
                    final int tweak_enhanced_audio_enabled = CursorUtil.getColumnIndexOrThrow(cursor, "tweak_enhanced_audio_enabled");
                    final int tweak_noise_reduction_enabled = CursorUtil.getColumnIndexOrThrow(cursor, "tweak_noise_reduction_enabled");
                    final int tweak_profile = CursorUtil.getColumnIndexOrThrow(cursor, "tweak_profile");
                    final int tweak_profile_intensity = CursorUtil.getColumnIndexOrThrow(cursor, "tweak_profile_intensity");
                    final int tweak_bass_db = CursorUtil.getColumnIndexOrThrow(cursor, "tweak_bass_db");
                    final int tweak_treble_db = CursorUtil.getColumnIndexOrThrow(cursor, "tweak_treble_db");
                    final int tweak_loudness_db = CursorUtil.getColumnIndexOrThrow(cursor, "tweak_loudness_db");
                    final int tweak_mids_db = CursorUtil.getColumnIndexOrThrow(cursor, "tweak_mids_db");
                    final int tweak_noise_reduction_intensity = CursorUtil.getColumnIndexOrThrow(cursor, "tweak_noise_reduction_intensity");
                    final int recording_env_device_model = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_device_model");
                    final int recording_env_free_ram = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_free_ram");
                    final int recording_env_total_ram = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_total_ram");
                    final int recording_env_active_cpu_cores = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_active_cpu_cores");
                    final int recording_env_total_cpu_cores = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_total_cpu_cores");
                    final int recording_env_gpu_name = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_gpu_name");
                    final int recording_env_battery_percentage = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_battery_percentage");
                    final int recording_env_battery_state = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_battery_state");
                    final int recording_env_is_low_power_mode_active = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_is_low_power_mode_active");
                    final int recording_env_thermal_state = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_thermal_state");
                    final int recording_env_os_name = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_os_name");
                    final int recording_env_os_version = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_os_version");
                    final int recording_env_app_version = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_app_version");
                    final int recording_env_build_number = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_build_number");
                    final int recording_env_available_input_types = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_available_input_types");
                    final int recording_env_available_input_names = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_available_input_names");
                    final int recording_env_used_input_type = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_used_input_type");
                    final int recording_env_used_input_name = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_used_input_name");
                    final int recording_env_available_output_types = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_available_output_types");
                    final int recording_env_available_output_names = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_available_output_names");
                    final int recording_env_used_output_type = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_used_output_type");
                    final int recording_env_used_output_name = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_used_output_name");
                    final int recording_env_cam_type = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_cam_type");
                    final int recording_env_cam_orientation = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_cam_orientation");

                    // The list is sized from the row count. With LIMIT 1 that count is 0 or 1.
                    final List<Track> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {

                        final TrackTweaks tmpTweaks;
                        // The embedded TrackTweaks is left null only when every one of its columns
                        // is null. A single stored value, even just a trim end or the analysis
                        // blob, creates the object, and absent parts inside it stay null.
                        if (!(cursor.isNull(analysis_data) && cursor.isNull(trim_range_start_position_us) && cursor.isNull(trim_range_end_position_us) && cursor.isNull(recommended_tweak_enhanced_audio_enabled) && cursor.isNull(recommended_tweak_noise_reduction_enabled) && cursor.isNull(recommended_tweak_profile) && cursor.isNull(recommended_tweak_profile_intensity) && cursor.isNull(recommended_tweak_bass_db) && cursor.isNull(recommended_tweak_treble_db) && cursor.isNull(recommended_tweak_loudness_db) && cursor.isNull(recommended_tweak_mids_db) && cursor.isNull(recommended_tweak_noise_reduction_intensity) && cursor.isNull(tweak_enhanced_audio_enabled) && cursor.isNull(tweak_noise_reduction_enabled) && cursor.isNull(tweak_profile) && cursor.isNull(tweak_profile_intensity) && cursor.isNull(tweak_bass_db) && cursor.isNull(tweak_treble_db) && cursor.isNull(tweak_loudness_db) && cursor.isNull(tweak_mids_db) && cursor.isNull(tweak_noise_reduction_intensity))) {
                            final TimeRange tmpTrimRange;
                            // The range is built when either end is stored. Both ends are then
                            // read with getLong, so a missing end is not kept as null.
                            if (!cursor.isNull(trim_range_start_position_us) || !cursor.isNull(trim_range_end_position_us)) {
                                tmpTrimRange = new TimeRange();
                                tmpTrimRange.setStartPositionUs(cursor.getLong(trim_range_start_position_us));
                                tmpTrimRange.setEndPositionUs(cursor.getLong(trim_range_end_position_us));
                            } else {
                                tmpTrimRange = null;
                            }
                            final CysaFen tmpRecommendedTweak;
                            // Recommended tweaks exist if any of their columns is non-null. Only
                            // the profile keeps null. The flags and float levels are read without
                            // null checks, so a partly stored set still yields primitive values.
                            if (!(cursor.isNull(recommended_tweak_enhanced_audio_enabled) && cursor.isNull(recommended_tweak_noise_reduction_enabled) && cursor.isNull(recommended_tweak_profile) && cursor.isNull(recommended_tweak_profile_intensity) && cursor.isNull(recommended_tweak_bass_db) && cursor.isNull(recommended_tweak_treble_db) && cursor.isNull(recommended_tweak_loudness_db) && cursor.isNull(recommended_tweak_mids_db) && cursor.isNull(recommended_tweak_noise_reduction_intensity))) {
                                tmpRecommendedTweak = new CysaFen();
                                tmpRecommendedTweak.setEnhancedAudioEnabled(cursor.getInt(recommended_tweak_enhanced_audio_enabled) != 0);
                                tmpRecommendedTweak.setNoiseReductionEnabled(cursor.getInt(recommended_tweak_noise_reduction_enabled) != 0);
                                tmpRecommendedTweak.setProfile(cursor.isNull(recommended_tweak_profile) ? null : cursor.getString(recommended_tweak_profile));
                                tmpRecommendedTweak.setProfileIntensity(cursor.getFloat(recommended_tweak_profile_intensity));
                                tmpRecommendedTweak.setBassDb(cursor.getFloat(recommended_tweak_bass_db));
                                tmpRecommendedTweak.setTrebleDb(cursor.getFloat(recommended_tweak_treble_db));
                                tmpRecommendedTweak.setLoudnessDb(cursor.getFloat(recommended_tweak_loudness_db));
                                tmpRecommendedTweak.setMidsDb(cursor.getFloat(recommended_tweak_mids_db));
                                tmpRecommendedTweak.setNoiseReductionIntensity(cursor.getFloat(recommended_tweak_noise_reduction_intensity));
                            } else {
                                tmpRecommendedTweak = null;
                            }
                            final CysaFen tmpTweak;
                            // The applied tweak follows the same rule as the recommended one. The
                            // two groups are independent, so either can be null while the other is
                            // set.
                            if (!(cursor.isNull(tweak_enhanced_audio_enabled) && cursor.isNull(tweak_noise_reduction_enabled) && cursor.isNull(tweak_profile) && cursor.isNull(tweak_profile_intensity) && cursor.isNull(tweak_bass_db) && cursor.isNull(tweak_treble_db) && cursor.isNull(tweak_loudness_db) && cursor.isNull(tweak_mids_db) && cursor.isNull(tweak_noise_reduction_intensity))) {
                                tmpTweak = new CysaFen();
                                tmpTweak.setEnhancedAudioEnabled(cursor.getInt(tweak_enhanced_audio_enabled) != 0);
                                tmpTweak.setNoiseReductionEnabled(cursor.getInt(tweak_noise_reduction_enabled) != 0);
                                tmpTweak.setProfile(cursor.isNull(tweak_profile) ? null : cursor.getString(tweak_profile));
                                tmpTweak.setProfileIntensity(cursor.getFloat(tweak_profile_intensity));
                                tmpTweak.setBassDb(cursor.getFloat(tweak_bass_db));
                                tmpTweak.setTrebleDb(cursor.getFloat(tweak_treble_db));
                                tmpTweak.setLoudnessDb(cursor.getFloat(tweak_loudness_db));
                                tmpTweak.setMidsDb(cursor.getFloat(tweak_mids_db));
                                tmpTweak.setNoiseReductionIntensity(cursor.getFloat(tweak_noise_reduction_intensity));
                            } else {
                                tmpTweak = null;
                            }
                            // This object is created only when at least one tweak-related column
                            // is non-null, so the setters below may receive nulls for the parts
                            // that were absent.
                            tmpTweaks = new TrackTweaks();
                            tmpTweaks.setAnalysisData(cursor.isNull(analysis_data) ? null : cursor.getBlob(analysis_data));
                            tmpTweaks.setTrimRange(tmpTrimRange);
                            tmpTweaks.setRecommendedTweak(tmpRecommendedTweak);
                            tmpTweaks.setTweak(tmpTweak);
                        } else {
                            tmpTweaks = null;
                        }
                        final RecordingEnvironment tmpEnv;
                        // The recording environment is null only when all of its columns are null.
                        // Otherwise every field is read with its own null check, so each field
                        // stays nullable on its own.
                        if (!(cursor.isNull(recording_env_device_model) && cursor.isNull(recording_env_free_ram) && cursor.isNull(recording_env_total_ram) && cursor.isNull(recording_env_active_cpu_cores) && cursor.isNull(recording_env_total_cpu_cores) && cursor.isNull(recording_env_gpu_name) && cursor.isNull(recording_env_battery_percentage) && cursor.isNull(recording_env_battery_state) && cursor.isNull(recording_env_is_low_power_mode_active) && cursor.isNull(recording_env_thermal_state) && cursor.isNull(recording_env_os_name) && cursor.isNull(recording_env_os_version) && cursor.isNull(recording_env_app_version) && cursor.isNull(recording_env_build_number) && cursor.isNull(recording_env_available_input_types) && cursor.isNull(recording_env_available_input_names) && cursor.isNull(recording_env_used_input_type) && cursor.isNull(recording_env_used_input_name) && cursor.isNull(recording_env_available_output_types) && cursor.isNull(recording_env_available_output_names) && cursor.isNull(recording_env_used_output_type) && cursor.isNull(recording_env_used_output_name) && cursor.isNull(recording_env_cam_type) && cursor.isNull(recording_env_cam_orientation))) {
                            tmpEnv = new RecordingEnvironment();
                            tmpEnv.setDeviceModel(cursor.isNull(recording_env_device_model) ? null : cursor.getString(recording_env_device_model));
                            tmpEnv.setFreeRam(cursor.isNull(recording_env_free_ram) ? null : cursor.getString(recording_env_free_ram));
                            tmpEnv.setTotalRam(cursor.isNull(recording_env_total_ram) ? null : cursor.getString(recording_env_total_ram));
                            // Integer.valueOf is used only on non-null cells, so an unknown core
                            // count stays null instead of becoming 0.
                            tmpEnv.setActiveCpuCores(cursor.isNull(recording_env_active_cpu_cores) ? null : Integer.valueOf(cursor.getInt(recording_env_active_cpu_cores)));
                            tmpEnv.setTotalCpuCores(cursor.isNull(recording_env_total_cpu_cores) ? null : Integer.valueOf(cursor.getInt(recording_env_total_cpu_cores)));
                            tmpEnv.setGpuName(cursor.isNull(recording_env_gpu_name) ? null : cursor.getString(recording_env_gpu_name));
                            tmpEnv.setBatteryPercentage(cursor.isNull(recording_env_battery_percentage) ? null : cursor.getString(recording_env_battery_percentage));
                            tmpEnv.setBatteryState(cursor.isNull(recording_env_battery_state) ? null : cursor.getString(recording_env_battery_state));
                            // The low-power flag is stored as a nullable integer. It is carried as
                            // Integer first so that a missing value maps to a null Boolean rather
                            // than false.
                            final Integer tmp;
                            if (cursor.isNull(recording_env_is_low_power_mode_active)) {
                                tmp = null;
                            } else {
                                tmp = cursor.getInt(recording_env_is_low_power_mode_active);
                            }
                            tmpEnv.setLowPowerModeActive((tmp == null) ? null : Boolean.valueOf(tmp != 0));
                            tmpEnv.setThermalState(cursor.isNull(recording_env_thermal_state) ? null : cursor.getString(recording_env_thermal_state));
                            tmpEnv.setOsName(cursor.isNull(recording_env_os_name) ? null : cursor.getString(recording_env_os_name));
                            tmpEnv.setOsVersion(cursor.isNull(recording_env_os_version) ? null : cursor.getString(recording_env_os_version));
                            tmpEnv.setAppVersion(cursor.isNull(recording_env_app_version) ? null : cursor.getString(recording_env_app_version));
                            tmpEnv.setBuildNumber(cursor.isNull(recording_env_build_number) ? null : cursor.getString(recording_env_build_number));
                            // List fields are stored as a single text column and turned back into
                            // lists by StringListConverter. A null cell is passed to the converter
                            // as null.
                            tmpEnv.setAvailableInputTypes(StringListConverter.toList(cursor.isNull(recording_env_available_input_types) ? null : cursor.getString(recording_env_available_input_types)));
                            tmpEnv.setAvailableInputNames(StringListConverter.toList(cursor.isNull(recording_env_available_input_names) ? null : cursor.getString(recording_env_available_input_names)));
                            tmpEnv.setUsedInputType(cursor.isNull(recording_env_used_input_type) ? null : cursor.getString(recording_env_used_input_type));
                            tmpEnv.setUsedInputName(cursor.isNull(recording_env_used_input_name) ? null : cursor.getString(recording_env_used_input_name));
                            tmpEnv.setAvailableOutputTypes(StringListConverter.toList(cursor.isNull(recording_env_available_output_types) ? null : cursor.getString(recording_env_available_output_types)));
                            tmpEnv.setAvailableOutputNames(StringListConverter.toList(cursor.isNull(recording_env_available_output_names) ? null : cursor.getString(recording_env_available_output_names)));
                            tmpEnv.setUsedOutputType(cursor.isNull(recording_env_used_output_type) ? null : cursor.getString(recording_env_used_output_type));
                            tmpEnv.setUsedOutputName(cursor.isNull(recording_env_used_output_name) ? null : cursor.getString(recording_env_used_output_name));
                            tmpEnv.setCamType(cursor.isNull(recording_env_cam_type) ? null : cursor.getString(recording_env_cam_type));
                            tmpEnv.setCamOrientation(cursor.isNull(recording_env_cam_orientation) ? null : cursor.getString(recording_env_cam_orientation));
                        } else {
                            tmpEnv = null;
                        }

                        final Track item = new Track();
                        // Text columns are null-checked before reading, so a NULL cell becomes a
                        // null field rather than whatever getString would return.
                        item.setId(cursor.isNull(id) ? null : cursor.getString(id));
                        item.setCreationSessionId(cursor.isNull(creation_session_id) ? null : cursor.getString(creation_session_id));
                        item.setTitle(cursor.isNull(title) ? null : cursor.getString(title));
                        item.setInputAudioPath(cursor.isNull(input_audio_path) ? null : cursor.getString(input_audio_path));
                        item.setInputVideoPath(cursor.isNull(input_video_path) ? null : cursor.getString(input_video_path));
                        item.setOutputPath(cursor.isNull(output_path) ? null : cursor.getString(output_path));
                        item.setThumbnailPath(cursor.isNull(thumbnail_path) ? null : cursor.getString(thumbnail_path));
                        // The date is stored as text and parsed by DateConverter. The same text
                        // column is the one datetime() orders on in the query.
                        item.setDate(DateConverter.toDate(cursor.isNull(date) ? null : cursor.getString(date)));
                        // The numeric and flag columns from here on are read without null checks.
                        // Each is mapped to a primitive, and any nonzero flag value counts as
                        // true.
                        item.setDurationUs(cursor.getLong(duration_us));
                        item.setOriginalFileSize(cursor.getInt(original_file_size));
                        item.setVideo(cursor.getInt(is_video) != 0);
                        item.setSoundcheckVideo(cursor.getInt(is_soundcheck_video) != 0);
                        item.setLossless(cursor.getInt(is_lossless) != 0);
                        item.setExported(cursor.getInt(is_exported) != 0);
                        item.setFavorite(cursor.getInt(is_favorite) != 0);
                        item.setNoiseReductionAvailable(cursor.getInt(is_noise_reduction_available) != 0);
                        item.setAllFilesSavedToDisk(cursor.getInt(are_all_files_saved_to_disk) != 0);
                        item.setNoiseDurationUs(cursor.getLong(noise_duration_us));
                        item.setDemoTrackIdentifier(cursor.isNull(demo_track_identifier) ? null : cursor.getString(demo_track_identifier));
                        item.setInputArtworkPath(cursor.isNull(input_artwork_path) ? null : cursor.getString(input_artwork_path));
                        item.setArtemisVersion(cursor.isNull(artemis_version) ? null : cursor.getString(artemis_version));
                        item.setTags(cursor.isNull(tags) ? null : cursor.getString(tags));
                        // The tweaks and environment built above are attached last and may be null
                        // under the all-columns-null rules.
                        item.setTweaks(tmpTweaks);
                        item.setRecordingEnvironment(tmpEnv);
                        result.add(item);
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The bound query is released only when this callable is finalized, not at the end
                // of call(). Every run of call() reuses the same bound arguments, and releasing it
                // earlier would leave later runs without them.
                query.i();
            }
        });
    }
}

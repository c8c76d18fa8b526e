package app.track.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import android.database.Cursor;

import converter.DateConverter;
import converter.StringListConverter;

import app.audio.model.CysaFen;
import app.audio.model.RecordingEnvironment;
import app.audio.model.Track;
import app.audio.model.TimeRange;
import app.audio.model.TrackTweaks;

import reactive.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.RxRoom;

/**
 * Maps rows of the track table to Track objects. Nested TrackTweaks and RecordingEnvironment
 * values are flattened into prefixed columns of the same row.
 */
public final class TrackDaoImpl extends AbstractTrackDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Track> __insertionAdapterOfTrack;

  private final EntityDeletionOrUpdateAdapter<Track> __deletionAdapterOfTrack;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTracksWithIds;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTrackTitle;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTrackDate;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTags;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTrackLosslessStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateExportedStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateArtemisVersion;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTrackTweaks;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFavoriteStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTrackDateWithAllFilesSavedToDisk;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOutputPath;

  private final SharedSQLiteStatement __preparedStmtOfUpdateThumbnailPath;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNoiseReductionStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDemoTrackIdentifier;

  /**
   * This returns an empty list because DateConverter and StringListConverter are called directly
   * as static methods rather than listed here.
   */
  public static List<Class<?>> getConverterClasses() {
    return Collections.emptyList();
  }

  /**
   * Builds the query for trackIds and passes a Callable that runs it. Rows whose id is not in
   * trackIds are never returned.
   */
  @Override
  public Stream<List<Track>> observeTracksByIds(final List<String> trackIds) {
    // The IN list gets one placeholder per id, and that count must equal the argument count passed
    // to acquire. For three ids the SQL is SELECT * FROM track WHERE id in (?,?,?), with arguments
    // bound at indexes 1 to 3. The ids are always bound as arguments, never written into the SQL
    // text. A null trackIds throws on size().
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM track WHERE id in (");
    final int _inputSize = trackIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    // SQLite bind indexes start at 1, not 0.
    int _argIndex = 1;
    for (String _item : trackIds) {
      // A null id is bound as SQL NULL. Under SQL comparison rules, id IN (NULL) matches nothing,
      // so a null entry never selects a row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The arguments are bound once, outside the Callable, so every run of call() repeats the same
    // query with the same ids. A different id list needs a new call to this method.
    return RxRoom.createFlowable(__db, false, new String[]{"track"}, new Callable<List<Track>>() {
      @Override
      public List<Track> call() throws Exception {
        // Each run opens a fresh cursor. Everything read from it is copied into new objects before
        // it is closed below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on every run, so the column order of SELECT *
          // does not matter. A renamed or dropped column makes getColumnIndexOrThrow throw here,
          // before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreationSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_session_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfInputAudioPath = CursorUtil.getColumnIndexOrThrow(_cursor, "input_audio_path");
          final int _cursorIndexOfInputVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "input_video_path");
          final int _cursorIndexOfOutputPath = CursorUtil.getColumnIndexOrThrow(_cursor, "output_path");
          final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDurationUs = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_us");
          // The original_file_size column feeds fileSizeInMb. The two names differ, so renaming
          // either side must keep this mapping.
          final int _cursorIndexOfFileSizeInMb = CursorUtil.getColumnIndexOrThrow(_cursor, "original_file_size");
          final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
          final int _cursorIndexOfIsSoundCheckVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_soundcheck_video");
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
          final int _cursorIndexOfRecordingEnvDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_device_model");
          final int _cursorIndexOfRecordingEnvFreeRAM = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_free_ram");
          final int _cursorIndexOfRecordingEnvTotalRAM = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_total_ram");
          final int _cursorIndexOfRecordingEnvActiveCPUCores = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_active_cpu_cores");
          final int _cursorIndexOfRecordingEnvTotalCPUCores = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_total_cpu_cores");
          final int _cursorIndexOfRecordingEnvGpuName = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_gpu_name");
          final int _cursorIndexOfRecordingEnvBatteryPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_battery_percentage");
          final int _cursorIndexOfRecordingEnvBatteryState = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_battery_state");
          final int _cursorIndexOfRecordingEnvIsLowPowerModeActive = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_is_low_power_mode_active");
          final int _cursorIndexOfRecordingEnvThermalState = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_thermal_state");
          final int _cursorIndexOfRecordingEnvOsName = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_os_name");
          final int _cursorIndexOfRecordingEnvOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_os_version");
          final int _cursorIndexOfRecordingEnvAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_app_version");
          final int _cursorIndexOfRecordingEnvBuildNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_build_number");
          final int _cursorIndexOfRecordingEnvAvailableInputTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_available_input_types");
          final int _cursorIndexOfRecordingEnvAvailableInputNames = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_available_input_names");
          final int _cursorIndexOfRecordingEnvUsedInputType = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_used_input_type");
          final int _cursorIndexOfRecordingEnvUsedInputName = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_used_input_name");
          final int _cursorIndexOfRecordingEnvAvailableOutputTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_available_output_types");
          final int _cursorIndexOfRecordingEnvAvailableOutputNames = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_available_output_names");
          final int _cursorIndexOfRecordingEnvUsedOutputType = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_used_output_type");
          final int _cursorIndexOfRecordingEnvUsedOutputName = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_used_output_name");
          final int _cursorIndexOfRecordingEnvCamType = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_cam_type");
          final int _cursorIndexOfRecordingEnvCamOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_cam_orientation");
          // The list is sized to the row count so it does not regrow while rows are added.
          final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Track _item_1;
            final TrackTweaks _tmpTrackTweaks;
            // A TrackTweaks is built whenever any of its 21 backing columns is non-NULL, and is
            // null only when all of them are NULL. A row holding only analysis data therefore
            // yields a TrackTweaks whose trim range, recommended tweak and tweak are all null. A
            // column added to TrackTweaks must be added to this check as well as to the reads
            // inside it.
            if (! (_cursor.isNull(_cursorIndexOfAnalysisData) && _cursor.isNull(_cursorIndexOfTrimRangeStartPositionUs) && _cursor.isNull(_cursorIndexOfTrimRangeEndPositionUs) && _cursor.isNull(_cursorIndexOfRecommendedTweakEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfRecommendedTweakNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfRecommendedTweakProfile) && _cursor.isNull(_cursorIndexOfRecommendedTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfRecommendedTweakBassDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakTrebleDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakLoudnessDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakMidsDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakNoiseReductionIntensity) && _cursor.isNull(_cursorIndexOfTweakEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfTweakNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfTweakProfile) && _cursor.isNull(_cursorIndexOfTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfTweakBassDb) && _cursor.isNull(_cursorIndexOfTweakTrebleDb) && _cursor.isNull(_cursorIndexOfTweakLoudnessDb) && _cursor.isNull(_cursorIndexOfTweakMidsDb) && _cursor.isNull(_cursorIndexOfTweakNoiseReductionIntensity))) {
              _tmpTrackTweaks = new TrackTweaks();
              final byte[] _tmpAnalysisData;
              if (_cursor.isNull(_cursorIndexOfAnalysisData)) {
                _tmpAnalysisData = null;
              } else {
                _tmpAnalysisData = _cursor.getBlob(_cursorIndexOfAnalysisData);
              }
              _tmpTrackTweaks.setAnalysisData(_tmpAnalysisData);
              final TimeRange _tmpTrimRange;
              // The trim range is null only when both ends are NULL. If just one end is set, the
              // other is still read with getLong, and what a Cursor returns for NULL there is left
              // to its implementation, so both ends should be written together.
              if (_cursor.isNull(_cursorIndexOfTrimRangeStartPositionUs) && _cursor.isNull(_cursorIndexOfTrimRangeEndPositionUs)) {
                _tmpTrimRange = null;
              } else {
                _tmpTrimRange = new TimeRange();
                final long _tmpStartPositionUs;
                _tmpStartPositionUs = _cursor.getLong(_cursorIndexOfTrimRangeStartPositionUs);
                _tmpTrimRange.setStartPositionUs(_tmpStartPositionUs);
                final long _tmpEndPositionUs;
                _tmpEndPositionUs = _cursor.getLong(_cursorIndexOfTrimRangeEndPositionUs);
                _tmpTrimRange.setEndPositionUs(_tmpEndPositionUs);
              }
              _tmpTrackTweaks.setTrimRange(_tmpTrimRange);
              final CysaFen _tmpRecommendedTweak;
              // The same rule applies one level down: the recommended tweak is null only when all
              // nine of its columns are NULL. Once any one is set, the boolean and float fields
              // are read with getInt and getFloat, which cannot return null. A NULL among them
              // comes back as the cursor's value for NULL rather than as a missing value. Only the
              // profile string keeps NULL as null.
              if (_cursor.isNull(_cursorIndexOfRecommendedTweakEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfRecommendedTweakNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfRecommendedTweakProfile) && _cursor.isNull(_cursorIndexOfRecommendedTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfRecommendedTweakBassDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakTrebleDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakLoudnessDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakMidsDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakNoiseReductionIntensity)) {
                _tmpRecommendedTweak = null;
              } else {
                _tmpRecommendedTweak = new CysaFen();
                final boolean _tmpEnhancedAudioEnabled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfRecommendedTweakEnhancedAudioEnabled);
                // Booleans are stored as integers: 0 reads as false and any non-zero value as
                // true.
                _tmpEnhancedAudioEnabled = _tmp != 0;
                _tmpRecommendedTweak.setEnhancedAudioEnabled(_tmpEnhancedAudioEnabled);
                final boolean _tmpNoiseReductionEnabled;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfRecommendedTweakNoiseReductionEnabled);
                _tmpNoiseReductionEnabled = _tmp_1 != 0;
                _tmpRecommendedTweak.setNoiseReductionEnabled(_tmpNoiseReductionEnabled);
                final String _tmpProfile;
                if (_cursor.isNull(_cursorIndexOfRecommendedTweakProfile)) {
                  _tmpProfile = null;
                } else {
                  _tmpProfile = _cursor.getString(_cursorIndexOfRecommendedTweakProfile);
                }
                _tmpRecommendedTweak.setProfile(_tmpProfile);
                final float _tmpProfileIntensity;
                _tmpProfileIntensity = _cursor.getFloat(_cursorIndexOfRecommendedTweakProfileIntensity);
                _tmpRecommendedTweak.setProfileIntensity(_tmpProfileIntensity);
                final float _tmpBassDB;
                _tmpBassDB = _cursor.getFloat(_cursorIndexOfRecommendedTweakBassDb);
                _tmpRecommendedTweak.setBassDB(_tmpBassDB);
                final float _tmpTrebleDB;
                _tmpTrebleDB = _cursor.getFloat(_cursorIndexOfRecommendedTweakTrebleDb);
                _tmpRecommendedTweak.setTrebleDB(_tmpTrebleDB);
                final float _tmpLoudnessDB;
                _tmpLoudnessDB = _cursor.getFloat(_cursorIndexOfRecommendedTweakLoudnessDb);
                _tmpRecommendedTweak.setLoudnessDB(_tmpLoudnessDB);
                final float _tmpMidsDB;
                _tmpMidsDB = _cursor.getFloat(_cursorIndexOfRecommendedTweakMidsDb);
                _tmpRecommendedTweak.setMidsDB(_tmpMidsDB);
                final float _tmpNoiseReductionIntensity;
                _tmpNoiseReductionIntensity = _cursor.getFloat(_cursorIndexOfRecommendedTweakNoiseReductionIntensity);
                _tmpRecommendedTweak.setNoiseReductionIntensity(_tmpNoiseReductionIntensity);
              }
              _tmpTrackTweaks.setRecommendedTweak(_tmpRecommendedTweak);
              final CysaFen _tmpTweak;
              // The applied tweak follows the same all-NULL rule over its own nine tweak_ columns.
              // It is independent of the recommended tweak, so either can be null while the other
              // is set.
              if (_cursor.isNull(_cursorIndexOfTweakEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfTweakNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfTweakProfile) && _cursor.isNull(_cursorIndexOfTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfTweakBassDb) && _cursor.isNull(_cursorIndexOfTweakTrebleDb) && _cursor.isNull(_cursorIndexOfTweakLoudnessDb) && _cursor.isNull(_cursorIndexOfTweakMidsDb) && _cursor.isNull(_cursorIndexOfTweakNoiseReductionIntensity)) {
                _tmpTweak = null;
              } else {
                _tmpTweak = new CysaFen();
                final boolean _tmpEnhancedAudioEnabled_1;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfTweakEnhancedAudioEnabled);
                _tmpEnhancedAudioEnabled_1 = _tmp_2 != 0;
                _tmpTweak.setEnhancedAudioEnabled(_tmpEnhancedAudioEnabled_1);
                final boolean _tmpNoiseReductionEnabled_1;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfTweakNoiseReductionEnabled);
                _tmpNoiseReductionEnabled_1 = _tmp_3 != 0;
                _tmpTweak.setNoiseReductionEnabled(_tmpNoiseReductionEnabled_1);
                final String _tmpProfile_1;
                if (_cursor.isNull(_cursorIndexOfTweakProfile)) {
                  _tmpProfile_1 = null;
                } else {
                  _tmpProfile_1 = _cursor.getString(_cursorIndexOfTweakProfile);
                }
                _tmpTweak.setProfile(_tmpProfile_1);
                final float _tmpProfileIntensity_1;
                _tmpProfileIntensity_1 = _cursor.getFloat(_cursorIndexOfTweakProfileIntensity);
                _tmpTweak.setProfileIntensity(_tmpProfileIntensity_1);
                final float _tmpBassDB_1;
                _tmpBassDB_1 = _cursor.getFloat(_cursorIndexOfTweakBassDb);
                _tmpTweak.setBassDB(_tmpBassDB_1);
                final float _tmpTrebleDB_1;
                _tmpTrebleDB_1 = _cursor.getFloat(_cursorIndexOfTweakTrebleDb);
                _tmpTweak.setTrebleDB(_tmpTrebleDB_1);
                final float _tmpLoudnessDB_1;
                _tmpLoudnessDB_1 = _cursor.getFloat(_cursorIndexOfTweakLoudnessDb);
                _tmpTweak.setLoudnessDB(_tmpLoudnessDB_1);
                final float _tmpMidsDB_1;
                _tmpMidsDB_1 = _cursor.getFloat(_cursorIndexOfTweakMidsDb);
                _tmpTweak.setMidsDB(_tmpMidsDB_1);
                final float _tmpNoiseReductionIntensity_1;
                _tmpNoiseReductionIntensity_1 = _cursor.getFloat(_cursorIndexOfTweakNoiseReductionIntensity);
                _tmpTweak.setNoiseReductionIntensity(_tmpNoiseReductionIntensity_1);
              }
              _tmpTrackTweaks.setTweak(_tmpTweak);
            } else {
              _tmpTrackTweaks = null;
            }
            final RecordingEnvironment _tmpRecordingEnvironment;
            // The recording environment is null only when all 24 recording_env_ columns are NULL.
            // Unlike the tweaks, every field here is read into a nullable type, so a partly filled
            // row keeps its NULLs as nulls.
            if (_cursor.isNull(_cursorIndexOfRecordingEnvDeviceModel) && _cursor.isNull(_cursorIndexOfRecordingEnvFreeRAM) && _cursor.isNull(_cursorIndexOfRecordingEnvTotalRAM) && _cursor.isNull(_cursorIndexOfRecordingEnvActiveCPUCores) && _cursor.isNull(_cursorIndexOfRecordingEnvTotalCPUCores) && _cursor.isNull(_cursorIndexOfRecordingEnvGpuName) && _cursor.isNull(_cursorIndexOfRecordingEnvBatteryPercentage) && _cursor.isNull(_cursorIndexOfRecordingEnvBatteryState) && _cursor.isNull(_cursorIndexOfRecordingEnvIsLowPowerModeActive) && _cursor.isNull(_cursorIndexOfRecordingEnvThermalState) && _cursor.isNull(_cursorIndexOfRecordingEnvOsName) && _cursor.isNull(_cursorIndexOfRecordingEnvOsVersion) && _cursor.isNull(_cursorIndexOfRecordingEnvAppVersion) && _cursor.isNull(_cursorIndexOfRecordingEnvBuildNumber) && _cursor.isNull(_cursorIndexOfRecordingEnvAvailableInputTypes) && _cursor.isNull(_cursorIndexOfRecordingEnvAvailableInputNames) && _cursor.isNull(_cursorIndexOfRecordingEnvUsedInputType) && _cursor.isNull(_cursorIndexOfRecordingEnvUsedInputName) && _cursor.isNull(_cursorIndexOfRecordingEnvAvailableOutputTypes) && _cursor.isNull(_cursorIndexOfRecordingEnvAvailableOutputNames) && _cursor.isNull(_cursorIndexOfRecordingEnvUsedOutputType) && _cursor.isNull(_cursorIndexOfRecordingEnvUsedOutputName) && _cursor.isNull(_cursorIndexOfRecordingEnvCamType) && _cursor.isNull(_cursorIndexOfRecordingEnvCamOrientation)) {
              _tmpRecordingEnvironment = null;
            } else {
              _tmpRecordingEnvironment = new RecordingEnvironment();
              final String _tmpDeviceModel;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvDeviceModel)) {
                _tmpDeviceModel = null;
              } else {
                _tmpDeviceModel = _cursor.getString(_cursorIndexOfRecordingEnvDeviceModel);
              }
              _tmpRecordingEnvironment.setDeviceModel(_tmpDeviceModel);
              final String _tmpFreeRAM;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvFreeRAM)) {
                _tmpFreeRAM = null;
              } else {
                _tmpFreeRAM = _cursor.getString(_cursorIndexOfRecordingEnvFreeRAM);
              }
              _tmpRecordingEnvironment.setFreeRAM(_tmpFreeRAM);
              final String _tmpTotalRAM;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvTotalRAM)) {
                _tmpTotalRAM = null;
              } else {
                _tmpTotalRAM = _cursor.getString(_cursorIndexOfRecordingEnvTotalRAM);
              }
              _tmpRecordingEnvironment.setTotalRAM(_tmpTotalRAM);
              // Integer rather than int keeps a NULL core count distinct from a stored 0.
              final Integer _tmpActiveCPUCores;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvActiveCPUCores)) {
                _tmpActiveCPUCores = null;
              } else {
                _tmpActiveCPUCores = _cursor.getInt(_cursorIndexOfRecordingEnvActiveCPUCores);
              }
              _tmpRecordingEnvironment.setActiveCPUCores(_tmpActiveCPUCores);
              final Integer _tmpTotalCPUCores;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvTotalCPUCores)) {
                _tmpTotalCPUCores = null;
              } else {
                _tmpTotalCPUCores = _cursor.getInt(_cursorIndexOfRecordingEnvTotalCPUCores);
              }
              _tmpRecordingEnvironment.setTotalCPUCores(_tmpTotalCPUCores);
              final String _tmpGpuName;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvGpuName)) {
                _tmpGpuName = null;
              } else {
                _tmpGpuName = _cursor.getString(_cursorIndexOfRecordingEnvGpuName);
              }
              _tmpRecordingEnvironment.setGpuName(_tmpGpuName);
              final String _tmpBatteryPercentage;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvBatteryPercentage)) {
                _tmpBatteryPercentage = null;
              } else {
                _tmpBatteryPercentage = _cursor.getString(_cursorIndexOfRecordingEnvBatteryPercentage);
              }
              _tmpRecordingEnvironment.setBatteryPercentage(_tmpBatteryPercentage);
              final String _tmpBatteryState;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvBatteryState)) {
                _tmpBatteryState = null;
              } else {
                _tmpBatteryState = _cursor.getString(_cursorIndexOfRecordingEnvBatteryState);
              }
              _tmpRecordingEnvironment.setBatteryState(_tmpBatteryState);
              final Boolean _tmpIsLowPowerModeActive;
              // Low-power mode passes through a nullable Integer so that three states survive.
              // NULL stays null, 0 becomes false, and any other value becomes true; for example, 1
              // and 2 both read as true.
              final Integer _tmp_4;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvIsLowPowerModeActive)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfRecordingEnvIsLowPowerModeActive);
              }
              if (_tmp_4 == null) {
                _tmpIsLowPowerModeActive = null;
              } else {
                _tmpIsLowPowerModeActive = _tmp_4 != 0;
              }
              _tmpRecordingEnvironment.setIsLowPowerModeActive(_tmpIsLowPowerModeActive);
              final String _tmpThermalState;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvThermalState)) {
                _tmpThermalState = null;
              } else {
                _tmpThermalState = _cursor.getString(_cursorIndexOfRecordingEnvThermalState);
              }
              _tmpRecordingEnvironment.setThermalState(_tmpThermalState);
              final String _tmpOsName;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvOsName)) {
                _tmpOsName = null;
              } else {
                _tmpOsName = _cursor.getString(_cursorIndexOfRecordingEnvOsName);
              }
              _tmpRecordingEnvironment.setOsName(_tmpOsName);
              final String _tmpOsVersion;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvOsVersion)) {
                _tmpOsVersion = null;
              } else {
                _tmpOsVersion = _cursor.getString(_cursorIndexOfRecordingEnvOsVersion);
              }
              _tmpRecordingEnvironment.setOsVersion(_tmpOsVersion);
              final String _tmpAppVersion;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvAppVersion)) {
                _tmpAppVersion = null;
              } else {
                _tmpAppVersion = _cursor.getString(_cursorIndexOfRecordingEnvAppVersion);
              }
              _tmpRecordingEnvironment.setAppVersion(_tmpAppVersion);
              final String _tmpBuildNumber;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvBuildNumber)) {
                _tmpBuildNumber = null;
              } else {
                _tmpBuildNumber = _cursor.getString(_cursorIndexOfRecordingEnvBuildNumber);
              }
              _tmpRecordingEnvironment.setBuildNumber(_tmpBuildNumber);
              final List<String> _tmpAvailableInputTypes;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvAvailableInputTypes)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfRecordingEnvAvailableInputTypes);
              }
              // The converter receives null when the column is NULL, so StringListConverter
              // decides how NULL maps to a list, not this code. The same holds for the three other
              // list columns below.
              _tmpAvailableInputTypes = StringListConverter.toList(_tmp_5);
              _tmpRecordingEnvironment.setAvailableInputTypes(_tmpAvailableInputTypes);
              final List<String> _tmpAvailableInputNames;
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvAvailableInputNames)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfRecordingEnvAvailableInputNames);
              }
              _tmpAvailableInputNames = StringListConverter.toList(_tmp_6);
              _tmpRecordingEnvironment.setAvailableInputNames(_tmpAvailableInputNames);
              final String _tmpUsedInputType;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvUsedInputType)) {
                _tmpUsedInputType = null;
              } else {
                _tmpUsedInputType = _cursor.getString(_cursorIndexOfRecordingEnvUsedInputType);
              }
              _tmpRecordingEnvironment.setUsedInputType(_tmpUsedInputType);
              final String _tmpUsedInputName;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvUsedInputName)) {
                _tmpUsedInputName = null;
              } else {
                _tmpUsedInputName = _cursor.getString(_cursorIndexOfRecordingEnvUsedInputName);
              }
              _tmpRecordingEnvironment.setUsedInputName(_tmpUsedInputName);
              final List<String> _tmpAvailableOutputTypes;
              final String _tmp_7;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvAvailableOutputTypes)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfRecordingEnvAvailableOutputTypes);
              }
              _tmpAvailableOutputTypes = StringListConverter.toList(_tmp_7);
              _tmpRecordingEnvironment.setAvailableOutputTypes(_tmpAvailableOutputTypes);
              final List<String> _tmpAvailableOutputNames;
              final String _tmp_8;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvAvailableOutputNames)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getString(_cursorIndexOfRecordingEnvAvailableOutputNames);
              }
              _tmpAvailableOutputNames = StringListConverter.toList(_tmp_8);
              _tmpRecordingEnvironment.setAvailableOutputNames(_tmpAvailableOutputNames);
              final String _tmpUsedOutputType;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvUsedOutputType)) {
                _tmpUsedOutputType = null;
              } else {
                _tmpUsedOutputType = _cursor.getString(_cursorIndexOfRecordingEnvUsedOutputType);
              }
              _tmpRecordingEnvironment.setUsedOutputType(_tmpUsedOutputType);
              final String _tmpUsedOutputName;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvUsedOutputName)) {
                _tmpUsedOutputName = null;
              } else {
                _tmpUsedOutputName = _cursor.getString(_cursorIndexOfRecordingEnvUsedOutputName);
              }
              _tmpRecordingEnvironment.setUsedOutputName(_tmpUsedOutputName);
              final String _tmpCamType;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvCamType)) {
                _tmpCamType = null;
              } else {
                _tmpCamType = _cursor.getString(_cursorIndexOfRecordingEnvCamType);
              }
              _tmpRecordingEnvironment.setCamType(_tmpCamType);
              final String _tmpCamOrientation;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvCamOrientation)) {
                _tmpCamOrientation = null;
              } else {
                _tmpCamOrientation = _cursor.getString(_cursorIndexOfRecordingEnvCamOrientation);
              }
              _tmpRecordingEnvironment.setCamOrientation(_tmpCamOrientation);
            }
            // The Track is created only after its nested objects are built, and they are attached
            // last, at the end of the row.
            _item_1 = new Track();
            final String _tmpTrackId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpTrackId = null;
            } else {
              _tmpTrackId = _cursor.getString(_cursorIndexOfId);
            }
            _item_1.setTrackId(_tmpTrackId);
            final String _tmpCreationSessionId;
            if (_cursor.isNull(_cursorIndexOfCreationSessionId)) {
              _tmpCreationSessionId = null;
            } else {
              _tmpCreationSessionId = _cursor.getString(_cursorIndexOfCreationSessionId);
            }
            _item_1.setCreationSessionId(_tmpCreationSessionId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item_1.setTitle(_tmpTitle);
            final String _tmpInputAudioPath;
            if (_cursor.isNull(_cursorIndexOfInputAudioPath)) {
              _tmpInputAudioPath = null;
            } else {
              _tmpInputAudioPath = _cursor.getString(_cursorIndexOfInputAudioPath);
            }
            _item_1.setInputAudioPath(_tmpInputAudioPath);
            final String _tmpInputVideoPath;
            if (_cursor.isNull(_cursorIndexOfInputVideoPath)) {
              _tmpInputVideoPath = null;
            } else {
              _tmpInputVideoPath = _cursor.getString(_cursorIndexOfInputVideoPath);
            }
            _item_1.setInputVideoPath(_tmpInputVideoPath);
            final String _tmpOutputPath;
            if (_cursor.isNull(_cursorIndexOfOutputPath)) {
              _tmpOutputPath = null;
            } else {
              _tmpOutputPath = _cursor.getString(_cursorIndexOfOutputPath);
            }
            _item_1.setOutputPath(_tmpOutputPath);
            final String _tmpThumbnailPath;
            if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
              _tmpThumbnailPath = null;
            } else {
              _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
            }
            _item_1.setThumbnailPath(_tmpThumbnailPath);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfDate);
            }
            // The date is stored as text and parsed by DateConverter, which also receives null for
            // a NULL column.
            _item_1.setDate(DateConverter.toDate(_tmp_9));
            final long _tmpDurationUs;
            // duration_us and the other primitive columns below are read without a NULL check. A
            // NULL there comes back as the cursor's value for NULL, not as null.
            _tmpDurationUs = _cursor.getLong(_cursorIndexOfDurationUs);
            _item_1.setDurationUs(_tmpDurationUs);
            final int _tmpFileSizeInMb;
            _tmpFileSizeInMb = _cursor.getInt(_cursorIndexOfFileSizeInMb);
            _item_1.setFileSizeInMb(_tmpFileSizeInMb);
            final boolean _tmpIsVideo;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsVideo);
            _tmpIsVideo = _tmp_10 != 0;
            _item_1.setVideo(_tmpIsVideo);
            final boolean _tmpIsSoundCheckVideo;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsSoundCheckVideo);
            _tmpIsSoundCheckVideo = _tmp_11 != 0;
            _item_1.setSoundCheckVideo(_tmpIsSoundCheckVideo);
            final boolean _tmpIsLossless;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsLossless);
            _tmpIsLossless = _tmp_12 != 0;
            _item_1.setLossless(_tmpIsLossless);
            final boolean _tmpIsExported;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsExported);
            _tmpIsExported = _tmp_13 != 0;
            _item_1.setExported(_tmpIsExported);
            final boolean _tmpIsFavorite;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_14 != 0;
            _item_1.setFavorite(_tmpIsFavorite);
            final boolean _tmpIsNoiseReductionAvailable;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsNoiseReductionAvailable);
            _tmpIsNoiseReductionAvailable = _tmp_15 != 0;
            _item_1.setNoiseReductionAvailable(_tmpIsNoiseReductionAvailable);
            final boolean _tmpAreAllFilesSavedToDisk;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfAreAllFilesSavedToDisk);
            _tmpAreAllFilesSavedToDisk = _tmp_16 != 0;
            _item_1.setAreAllFilesSavedToDisk(_tmpAreAllFilesSavedToDisk);
            final long _tmpNoiseDurationUs;
            _tmpNoiseDurationUs = _cursor.getLong(_cursorIndexOfNoiseDurationUs);
            _item_1.setNoiseDurationUs(_tmpNoiseDurationUs);
            final String _tmpDemoTrackIdentifier;
            if (_cursor.isNull(_cursorIndexOfDemoTrackIdentifier)) {
              _tmpDemoTrackIdentifier = null;
            } else {
              _tmpDemoTrackIdentifier = _cursor.getString(_cursorIndexOfDemoTrackIdentifier);
            }
            _item_1.setDemoTrackIdentifier(_tmpDemoTrackIdentifier);
            final String _tmpInputArtworkPath;
            if (_cursor.isNull(_cursorIndexOfInputArtworkPath)) {
              _tmpInputArtworkPath = null;
            } else {
              _tmpInputArtworkPath = _cursor.getString(_cursorIndexOfInputArtworkPath);
            }
            _item_1.setInputArtworkPath(_tmpInputArtworkPath);
            final String _tmpArtemisVersion;
            if (_cursor.isNull(_cursorIndexOfArtemisVersion)) {
              _tmpArtemisVersion = null;
            } else {
              _tmpArtemisVersion = _cursor.getString(_cursorIndexOfArtemisVersion);
            }
            _item_1.setArtemisVersion(_tmpArtemisVersion);
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            _item_1.setTags(_tmpTags);
            _item_1.setTrackTweaks(_tmpTrackTweaks);
            _item_1.setRecordingEnvironment(_tmpRecordingEnvironment);
            _result.add(_item_1);
          }
          // The query has no ORDER BY, so the list order is whatever SQLite returns and need not
          // match the order of trackIds. Duplicate ids in trackIds do not duplicate rows, because
          // IN only tests membership. Ids with no row are simply absent, so callers must not
          // expect one Track per input id.
          return _result;
        } finally {
          // The cursor is closed in finally so it is released even when a column lookup or a
          // converter throws mid-row.
          _cursor.close();
        }
      }

      // The bound statement is kept for the life of the Callable so that call() can run again.
      // Releasing it returns it to Room's shared pool, so it must not be released while the
      // Callable may still run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

}

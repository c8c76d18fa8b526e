package app.track.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import converter.DateConverter;
import converter.StringListConverter;
import app.audio.model.CysaFen;
import app.audio.model.RecordingEnvironment;
import app.audio.model.TimeRange;
import app.audio.model.Track;
import app.audio.model.TrackTweaks;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the track table. Every write runs in its own transaction. Reads map each row to a Track
 * with its embedded TrackTweaks and RecordingEnvironment.
 */
public final class TrackDaoImpl extends TrackDao {
  /**
   * All statements and queries go through this database, and its transaction calls bracket every
   * write below.
   */
  private final RoomDatabase __db;

  /**
   * Used by both insertTrack and updateTrack.
   */
  private final EntityInsertionAdapter<Track> __insertionAdapterOfTrack;

  /**
   * Each shared statement is one compiled statement reused across calls. A caller acquires it,
   * binds, executes and must release it, even when execution throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTrack;

  private final SharedSQLiteStatement __preparedStmtOfSetFavorite;

  private final SharedSQLiteStatement __preparedStmtOfSetExported;

  private final SharedSQLiteStatement __preparedStmtOfSetLossless;

  private final SharedSQLiteStatement __preparedStmtOfSetThumbnail;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTrackTitleAndAudioPath;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUsedInputOutput;

  /**
   * If the adapter call throws, setTransactionSuccessful is skipped and endTransaction rolls the
   * write back.
   */
  @Override
  public void insertTrack(final Track track) {
    // Room throws here instead of letting this blocking call run outside a suspending transaction
    // that is already open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrack.k(track);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same adapter call as insertTrack, so an update is written exactly the way an insert
   * is.
   */
  @Override
  public void updateTrack(final Track track) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrack.k(track);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binding happens before the transaction starts. The statement is released in finally, so it
   * goes back for reuse after both success and failure.
   */
  @Override
  public void deleteTrack(final String trackId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTrack.acquire();
    int _argIndex = 1;
    if (trackId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, trackId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTrack.release(_stmt);
    }
  }

  /**
   * The IN list is built at call time because the placeholder count equals the list size. For
   * three ids the SQL is "DELETE FROM track WHERE id in (?,?,?)".
   */
  @Override
  public void deleteTracks(final List<String> trackIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM track WHERE id in (");
    // A null list throws NullPointerException here, before anything is compiled.
    final int _inputSize = trackIds.size();
    // SQLite accepts an empty IN list, so an empty list compiles to "id in ()" and deletes
    // nothing. Each element takes one host parameter, so a list longer than SQLite's parameter
    // limit fails when compiled.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled per call rather than taken from a shared statement, since the SQL text changes with
    // the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : trackIds) {
      // A null element binds NULL. "id IN (NULL)" is never true, so that element matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      // Placeholders are 1-based and follow list order. A duplicate id just binds the same value
      // twice.
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The flag is stored as 1 or 0. Placeholder 1 takes the flag and placeholder 2 the id, so this
   * order must match the order of the placeholders in the shared statement's SQL.
   */
  @Override
  public void setFavorite(final String trackId, final boolean favorite) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetFavorite.acquire();
    int _argIndex = 1;
    final int _tmp = favorite ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (trackId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, trackId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetFavorite.release(_stmt);
    }
  }

  /**
   * Same binding shape as setFavorite: the flag as 1 or 0 at placeholder 1, the id at placeholder
   * 2.
   */
  @Override
  public void setExported(final String trackId, final boolean value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetExported.acquire();
    int _argIndex = 1;
    final int _tmp = value ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (trackId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, trackId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetExported.release(_stmt);
    }
  }

  /**
   * Same binding shape as setFavorite: the flag as 1 or 0 at placeholder 1, the id at placeholder
   * 2.
   */
  @Override
  public void setLossless(final String trackId, final boolean value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetLossless.acquire();
    int _argIndex = 1;
    final int _tmp = value ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (trackId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, trackId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetLossless.release(_stmt);
    }
  }

  /**
   * The path is bound first and the id second. A null path is bound as SQL NULL rather than
   * skipped.
   */
  @Override
  public void setThumbnailPath(final String trackId, final String filePath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetThumbnail.acquire();
    int _argIndex = 1;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    _argIndex = 2;
    if (trackId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, trackId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetThumbnail.release(_stmt);
    }
  }

  /**
   * Bind order is title, audio path, then id. Each null argument is bound as SQL NULL.
   */
  @Override
  public void updateTrackTitleAndAudioPath(final String trackId, final String title,
      final String audioPath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTrackTitleAndAudioPath.acquire();
    int _argIndex = 1;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    if (audioPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, audioPath);
    }
    _argIndex = 3;
    if (trackId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, trackId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTrackTitleAndAudioPath.release(_stmt);
    }
  }

  /**
   * Bind order follows the parameter order of names and types, with the id last at placeholder 5.
   * Each null argument is bound as SQL NULL.
   */
  @Override
  public void updateUsedInputOutput(final String trackId, final String usedInputName,
      final String usedInputType, final String usedOutputName, final String usedOutputType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUsedInputOutput.acquire();
    int _argIndex = 1;
    if (usedInputName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, usedInputName);
    }
    _argIndex = 2;
    if (usedInputType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, usedInputType);
    }
    _argIndex = 3;
    if (usedOutputName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, usedOutputName);
    }
    _argIndex = 4;
    if (usedOutputType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, usedOutputType);
    }
    _argIndex = 5;
    if (trackId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, trackId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUsedInputOutput.release(_stmt);
    }
  }

  @Override
  public void updateTrackTags(final String trackId, final String tags,
      final TrackUpdate trackUpdate) {
    // Runs the base implementation inside a single transaction.
    __db.beginTransaction();
    try {
      // If the base implementation throws, setTransactionSuccessful is skipped and endTransaction
      // rolls back every write it made.
      super.updateTrackTags(trackId, tags, trackUpdate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns only rows whose duration_us is below 1000000, newest first. Rows at 1000000 or more
   * are never included.
   */
  @Override
  public List<Track> getAllTracks() {
    // A NULL duration_us fails the comparison, so such rows are dropped as well. datetime(date)
    // parses the stored text. A date SQLite cannot parse yields NULL, and NULLs sort last under
    // DESC.
    final String _sql = "SELECT * FROM track WHERE duration_us < 1000000 ORDER BY datetime(date) DESC";
    // The query has no bound arguments, hence 0 parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is missing from the result, so the table must carry every
      // column named below.
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreationSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_session_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfInputAudioPath = CursorUtil.getColumnIndexOrThrow(_cursor, "input_audio_path");
      final int _cursorIndexOfInputVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "input_video_path");
      final int _cursorIndexOfOutputPath = CursorUtil.getColumnIndexOrThrow(_cursor, "output_path");
      final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDurationUs = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_us");
      // The original_file_size column feeds setFileSizeInMb, and no unit conversion happens on
      // read.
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
      final int _cursorIndexOfTweaksAnalysisData = CursorUtil.getColumnIndexOrThrow(_cursor, "analysis_data");
      final int _cursorIndexOfTweaksTrimRangeStartPositionUs = CursorUtil.getColumnIndexOrThrow(_cursor, "trim_range_start_position_us");
      final int _cursorIndexOfTweaksTrimRangeEndPositionUs = CursorUtil.getColumnIndexOrThrow(_cursor, "trim_range_end_position_us");
      final int _cursorIndexOfTweaksRecommendedTweakEnhancedAudioEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_enhanced_audio_enabled");
      final int _cursorIndexOfTweaksRecommendedTweakNoiseReductionEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_noise_reduction_enabled");
      final int _cursorIndexOfTweaksRecommendedTweakProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_profile");
      final int _cursorIndexOfTweaksRecommendedTweakProfileIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_profile_intensity");
      final int _cursorIndexOfTweaksRecommendedTweakBassDB = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_bass_db");
      final int _cursorIndexOfTweaksRecommendedTweakTrebleDB = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_treble_db");
      final int _cursorIndexOfTweaksRecommendedTweakLoudnessDB = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_loudness_db");
      final int _cursorIndexOfTweaksRecommendedTweakMidsDB = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_mids_db");
      final int _cursorIndexOfTweaksRecommendedTweakNoiseReductionIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_noise_reduction_intensity");
      final int _cursorIndexOfTweaksTweakEnhancedAudioEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_enhanced_audio_enabled");
      final int _cursorIndexOfTweaksTweakNoiseReductionEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_noise_reduction_enabled");
      final int _cursorIndexOfTweaksTweakProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_profile");
      final int _cursorIndexOfTweaksTweakProfileIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_profile_intensity");
      final int _cursorIndexOfTweaksTweakBassDB = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_bass_db");
      final int _cursorIndexOfTweaksTweakTrebleDB = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_treble_db");
      final int _cursorIndexOfTweaksTweakLoudnessDB = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_loudness_db");
      final int _cursorIndexOfTweaksTweakMidsDB = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_mids_db");
      final int _cursorIndexOfTweaksTweakNoiseReductionIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_noise_reduction_intensity");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_device_model");
      final int _cursorIndexOfFreeRAM = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_free_ram");
      final int _cursorIndexOfTotalRAM = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_total_ram");
      final int _cursorIndexOfActiveCPUCores = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_active_cpu_cores");
      final int _cursorIndexOfTotalCPUCores = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_total_cpu_cores");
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
      // Sized to the row count up front. An empty table yields an empty list, never null.
      final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Embedded objects stay null when all of their columns are null.
        final TrackTweaks _tmpTweaks;
        // TrackTweaks is built when any of its 21 columns is non-null. Its nested parts are then
        // null-checked separately.
        if (!(_cursor.isNull(_cursorIndexOfTweaksAnalysisData) && _cursor.isNull(_cursorIndexOfTweaksTrimRangeStartPositionUs) && _cursor.isNull(_cursorIndexOfTweaksTrimRangeEndPositionUs) && _cursor.isNull(_cursorIndexOfTweaksRecommendedTweakEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfTweaksRecommendedTweakNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfTweaksRecommendedTweakProfile) && _cursor.isNull(_cursorIndexOfTweaksRecommendedTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfTweaksRecommendedTweakBassDB) && _cursor.isNull(_cursorIndexOfTweaksRecommendedTweakTrebleDB) && _cursor.isNull(_cursorIndexOfTweaksRecommendedTweakLoudnessDB) && _cursor.isNull(_cursorIndexOfTweaksRecommendedTweakMidsDB) && _cursor.isNull(_cursorIndexOfTweaksRecommendedTweakNoiseReductionIntensity) && _cursor.isNull(_cursorIndexOfTweaksTweakEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfTweaksTweakNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfTweaksTweakProfile) && _cursor.isNull(_cursorIndexOfTweaksTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfTweaksTweakBassDB) && _cursor.isNull(_cursorIndexOfTweaksTweakTrebleDB) && _cursor.isNull(_cursorIndexOfTweaksTweakLoudnessDB) && _cursor.isNull(_cursorIndexOfTweaksTweakMidsDB) && _cursor.isNull(_cursorIndexOfTweaksTweakNoiseReductionIntensity))) {
          final TimeRange _tmpTrimRange;
          // A TimeRange exists if either bound is non-null. A missing bound then reads as 0,
          // because the Android cursor returns 0 for NULL in getLong.
          if (_cursor.isNull(_cursorIndexOfTweaksTrimRangeStartPositionUs) && _cursor.isNull(_cursorIndexOfTweaksTrimRangeEndPositionUs)) {
            _tmpTrimRange = null;
          } else {
            _tmpTrimRange = new TimeRange();
            final long _tmpStartPositionUs;
            _tmpStartPositionUs = _cursor.getLong(_cursorIndexOfTweaksTrimRangeStartPositionUs);
            _tmpTrimRange.setStartPositionUs(_tmpStartPositionUs);
            final long _tmpEndPositionUs;
            _tmpEndPositionUs = _cursor.getLong(_cursorIndexOfTweaksTrimRangeEndPositionUs);
            _tmpTrimRange.setEndPositionUs(_tmpEndPositionUs);
          }
          final CysaFen _tmpRecommendedTweak;
          // The recommended tweak is null only when all nine of its columns are null. When only
          // some are set, NULL flags read as false and NULL numbers as 0.0, while the profile
          // keeps NULL as null.
          if (_cursor.isNull(_cursorIndexOfTweaksRecommendedTweakEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfTweaksRecommendedTweakNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfTweaksRecommendedTweakProfile) && _cursor.isNull(_cursorIndexOfTweaksRecommendedTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfTweaksRecommendedTweakBassDB) && _cursor.isNull(_cursorIndexOfTweaksRecommendedTweakTrebleDB) && _cursor.isNull(_cursorIndexOfTweaksRecommendedTweakLoudnessDB) && _cursor.isNull(_cursorIndexOfTweaksRecommendedTweakMidsDB) && _cursor.isNull(_cursorIndexOfTweaksRecommendedTweakNoiseReductionIntensity)) {
            _tmpRecommendedTweak = null;
          } else {
            _tmpRecommendedTweak = new CysaFen();
            final boolean _tmpEnhancedAudioEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTweaksRecommendedTweakEnhancedAudioEnabled);
            _tmpEnhancedAudioEnabled = _tmp != 0;
            _tmpRecommendedTweak.setEnhancedAudioEnabled(_tmpEnhancedAudioEnabled);
            final boolean _tmpNoiseReductionEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfTweaksRecommendedTweakNoiseReductionEnabled);
            _tmpNoiseReductionEnabled = _tmp_1 != 0;
            _tmpRecommendedTweak.setNoiseReductionEnabled(_tmpNoiseReductionEnabled);
            final String _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfTweaksRecommendedTweakProfile)) {
              _tmpProfile = null;
            } else {
              _tmpProfile = _cursor.getString(_cursorIndexOfTweaksRecommendedTweakProfile);
            }
            _tmpRecommendedTweak.setProfile(_tmpProfile);
            final float _tmpProfileIntensity;
            _tmpProfileIntensity = _cursor.getFloat(_cursorIndexOfTweaksRecommendedTweakProfileIntensity);
            _tmpRecommendedTweak.setProfileIntensity(_tmpProfileIntensity);
            final float _tmpBassDB;
            _tmpBassDB = _cursor.getFloat(_cursorIndexOfTweaksRecommendedTweakBassDB);
            _tmpRecommendedTweak.setBassDB(_tmpBassDB);
            final float _tmpTrebleDB;
            _tmpTrebleDB = _cursor.getFloat(_cursorIndexOfTweaksRecommendedTweakTrebleDB);
            _tmpRecommendedTweak.setTrebleDB(_tmpTrebleDB);
            final float _tmpLoudnessDB;
            _tmpLoudnessDB = _cursor.getFloat(_cursorIndexOfTweaksRecommendedTweakLoudnessDB);
            _tmpRecommendedTweak.setLoudnessDB(_tmpLoudnessDB);
            final float _tmpMidsDB;
            _tmpMidsDB = _cursor.getFloat(_cursorIndexOfTweaksRecommendedTweakMidsDB);
            _tmpRecommendedTweak.setMidsDB(_tmpMidsDB);
            final float _tmpNoiseReductionIntensity;
            _tmpNoiseReductionIntensity = _cursor.getFloat(_cursorIndexOfTweaksRecommendedTweakNoiseReductionIntensity);
            _tmpRecommendedTweak.setNoiseReductionIntensity(_tmpNoiseReductionIntensity);
          }
          final CysaFen _tmpTweak;
          // Same rule as the recommended tweak: null only when all nine columns are null.
          // Otherwise NULL flags read as false and NULL numbers as 0.0.
          if (_cursor.isNull(_cursorIndexOfTweaksTweakEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfTweaksTweakNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfTweaksTweakProfile) && _cursor.isNull(_cursorIndexOfTweaksTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfTweaksTweakBassDB) && _cursor.isNull(_cursorIndexOfTweaksTweakTrebleDB) && _cursor.isNull(_cursorIndexOfTweaksTweakLoudnessDB) && _cursor.isNull(_cursorIndexOfTweaksTweakMidsDB) && _cursor.isNull(_cursorIndexOfTweaksTweakNoiseReductionIntensity)) {
            _tmpTweak = null;
          } else {
            _tmpTweak = new CysaFen();
            final boolean _tmpEnhancedAudioEnabled_1;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTweaksTweakEnhancedAudioEnabled);
            _tmpEnhancedAudioEnabled_1 = _tmp_2 != 0;
            _tmpTweak.setEnhancedAudioEnabled(_tmpEnhancedAudioEnabled_1);
            final boolean _tmpNoiseReductionEnabled_1;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTweaksTweakNoiseReductionEnabled);
            _tmpNoiseReductionEnabled_1 = _tmp_3 != 0;
            _tmpTweak.setNoiseReductionEnabled(_tmpNoiseReductionEnabled_1);
            final String _tmpProfile_1;
            if (_cursor.isNull(_cursorIndexOfTweaksTweakProfile)) {
              _tmpProfile_1 = null;
            } else {
              _tmpProfile_1 = _cursor.getString(_cursorIndexOfTweaksTweakProfile);
            }
            _tmpTweak.setProfile(_tmpProfile_1);
            final float _tmpProfileIntensity_1;
            _tmpProfileIntensity_1 = _cursor.getFloat(_cursorIndexOfTweaksTweakProfileIntensity);
            _tmpTweak.setProfileIntensity(_tmpProfileIntensity_1);
            final float _tmpBassDB_1;
            _tmpBassDB_1 = _cursor.getFloat(_cursorIndexOfTweaksTweakBassDB);
            _tmpTweak.setBassDB(_tmpBassDB_1);
            final float _tmpTrebleDB_1;
            _tmpTrebleDB_1 = _cursor.getFloat(_cursorIndexOfTweaksTweakTrebleDB);
            _tmpTweak.setTrebleDB(_tmpTrebleDB_1);
            final float _tmpLoudnessDB_1;
            _tmpLoudnessDB_1 = _cursor.getFloat(_cursorIndexOfTweaksTweakLoudnessDB);
            _tmpTweak.setLoudnessDB(_tmpLoudnessDB_1);
            final float _tmpMidsDB_1;
            _tmpMidsDB_1 = _cursor.getFloat(_cursorIndexOfTweaksTweakMidsDB);
            _tmpTweak.setMidsDB(_tmpMidsDB_1);
            final float _tmpNoiseReductionIntensity_1;
            _tmpNoiseReductionIntensity_1 = _cursor.getFloat(_cursorIndexOfTweaksTweakNoiseReductionIntensity);
            _tmpTweak.setNoiseReductionIntensity(_tmpNoiseReductionIntensity_1);
          }
          // Reached even when only analysis_data is non-null. In that case the trim range and both
          // tweaks stay null.
          _tmpTweaks = new TrackTweaks();
          final byte[] _tmpAnalysisData;
          if (_cursor.isNull(_cursorIndexOfTweaksAnalysisData)) {
            _tmpAnalysisData = null;
          } else {
            _tmpAnalysisData = _cursor.getBlob(_cursorIndexOfTweaksAnalysisData);
          }
          _tmpTweaks.setAnalysisData(_tmpAnalysisData);
          _tmpTweaks.setTrimRange(_tmpTrimRange);
          _tmpTweaks.setRecommendedTweak(_tmpRecommendedTweak);
          _tmpTweaks.setTweak(_tmpTweak);
        } else {
          _tmpTweaks = null;
        }
        final RecordingEnvironment _tmpRecordingEnvironment;
        // RecordingEnvironment is null only when all 24 of its columns are null. Unlike the
        // tweaks, every field here keeps NULL as null.
        if (_cursor.isNull(_cursorIndexOfDeviceModel) && _cursor.isNull(_cursorIndexOfFreeRAM) && _cursor.isNull(_cursorIndexOfTotalRAM) && _cursor.isNull(_cursorIndexOfActiveCPUCores) && _cursor.isNull(_cursorIndexOfTotalCPUCores) && _cursor.isNull(_cursorIndexOfGpuName) && _cursor.isNull(_cursorIndexOfBatteryPercentage) && _cursor.isNull(_cursorIndexOfBatteryState) && _cursor.isNull(_cursorIndexOfIsLowPowerModeActive) && _cursor.isNull(_cursorIndexOfThermalState) && _cursor.isNull(_cursorIndexOfOsName) && _cursor.isNull(_cursorIndexOfOsVersion) && _cursor.isNull(_cursorIndexOfAppVersion) && _cursor.isNull(_cursorIndexOfBuildNumber) && _cursor.isNull(_cursorIndexOfAvailableInputTypes) && _cursor.isNull(_cursorIndexOfAvailableInputNames) && _cursor.isNull(_cursorIndexOfUsedInputType) && _cursor.isNull(_cursorIndexOfUsedInputName) && _cursor.isNull(_cursorIndexOfAvailableOutputTypes) && _cursor.isNull(_cursorIndexOfAvailableOutputNames) && _cursor.isNull(_cursorIndexOfUsedOutputType) && _cursor.isNull(_cursorIndexOfUsedOutputName) && _cursor.isNull(_cursorIndexOfCamType) && _cursor.isNull(_cursorIndexOfCamOrientation)) {
          _tmpRecordingEnvironment = null;
        } else {
          _tmpRecordingEnvironment = new RecordingEnvironment();
          final String _tmpDeviceModel;
          if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
            _tmpDeviceModel = null;
          } else {
            _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
          }
          _tmpRecordingEnvironment.setDeviceModel(_tmpDeviceModel);
          final String _tmpFreeRAM;
          if (_cursor.isNull(_cursorIndexOfFreeRAM)) {
            _tmpFreeRAM = null;
          } else {
            _tmpFreeRAM = _cursor.getString(_cursorIndexOfFreeRAM);
          }
          _tmpRecordingEnvironment.setFreeRAM(_tmpFreeRAM);
          final String _tmpTotalRAM;
          if (_cursor.isNull(_cursorIndexOfTotalRAM)) {
            _tmpTotalRAM = null;
          } else {
            _tmpTotalRAM = _cursor.getString(_cursorIndexOfTotalRAM);
          }
          _tmpRecordingEnvironment.setTotalRAM(_tmpTotalRAM);
          // Kept as Integer so that a NULL core count stays null instead of becoming 0.
          final Integer _tmpActiveCPUCores;
          if (_cursor.isNull(_cursorIndexOfActiveCPUCores)) {
            _tmpActiveCPUCores = null;
          } else {
            _tmpActiveCPUCores = _cursor.getInt(_cursorIndexOfActiveCPUCores);
          }
          _tmpRecordingEnvironment.setActiveCPUCores(_tmpActiveCPUCores);
          final Integer _tmpTotalCPUCores;
          if (_cursor.isNull(_cursorIndexOfTotalCPUCores)) {
            _tmpTotalCPUCores = null;
          } else {
            _tmpTotalCPUCores = _cursor.getInt(_cursorIndexOfTotalCPUCores);
          }
          _tmpRecordingEnvironment.setTotalCPUCores(_tmpTotalCPUCores);
          final String _tmpGpuName;
          if (_cursor.isNull(_cursorIndexOfGpuName)) {
            _tmpGpuName = null;
          } else {
            _tmpGpuName = _cursor.getString(_cursorIndexOfGpuName);
          }
          _tmpRecordingEnvironment.setGpuName(_tmpGpuName);
          final String _tmpBatteryPercentage;
          if (_cursor.isNull(_cursorIndexOfBatteryPercentage)) {
            _tmpBatteryPercentage = null;
          } else {
            _tmpBatteryPercentage = _cursor.getString(_cursorIndexOfBatteryPercentage);
          }
          _tmpRecordingEnvironment.setBatteryPercentage(_tmpBatteryPercentage);
          final String _tmpBatteryState;
          if (_cursor.isNull(_cursorIndexOfBatteryState)) {
            _tmpBatteryState = null;
          } else {
            _tmpBatteryState = _cursor.getString(_cursorIndexOfBatteryState);
          }
          _tmpRecordingEnvironment.setBatteryState(_tmpBatteryState);
          // Stored as an integer. NULL stays null, 0 reads as false and any other value as true,
          // so three states survive the round trip.
          final Boolean _tmpIsLowPowerModeActive;
          final Integer _tmp_4;
          if (_cursor.isNull(_cursorIndexOfIsLowPowerModeActive)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsLowPowerModeActive);
          }
          if (_tmp_4 == null) {
            _tmpIsLowPowerModeActive = null;
          } else {
            _tmpIsLowPowerModeActive = _tmp_4 != 0;
          }
          _tmpRecordingEnvironment.setIsLowPowerModeActive(_tmpIsLowPowerModeActive);
          final String _tmpThermalState;
          if (_cursor.isNull(_cursorIndexOfThermalState)) {
            _tmpThermalState = null;
          } else {
            _tmpThermalState = _cursor.getString(_cursorIndexOfThermalState);
          }
          _tmpRecordingEnvironment.setThermalState(_tmpThermalState);
          final String _tmpOsName;
          if (_cursor.isNull(_cursorIndexOfOsName)) {
            _tmpOsName = null;
          } else {
            _tmpOsName = _cursor.getString(_cursorIndexOfOsName);
          }
          _tmpRecordingEnvironment.setOsName(_tmpOsName);
          final String _tmpOsVersion;
          if (_cursor.isNull(_cursorIndexOfOsVersion)) {
            _tmpOsVersion = null;
          } else {
            _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
          }
          _tmpRecordingEnvironment.setOsVersion(_tmpOsVersion);
          final String _tmpAppVersion;
          if (_cursor.isNull(_cursorIndexOfAppVersion)) {
            _tmpAppVersion = null;
          } else {
            _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
          }
          _tmpRecordingEnvironment.setAppVersion(_tmpAppVersion);
          final String _tmpBuildNumber;
          if (_cursor.isNull(_cursorIndexOfBuildNumber)) {
            _tmpBuildNumber = null;
          } else {
            _tmpBuildNumber = _cursor.getString(_cursorIndexOfBuildNumber);
          }
          _tmpRecordingEnvironment.setBuildNumber(_tmpBuildNumber);
          final List<String> _tmpAvailableInputTypes;
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfAvailableInputTypes)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfAvailableInputTypes);
          }
          // The raw column text, or null for a NULL column, goes to the converter unchanged.
          _tmpAvailableInputTypes = StringListConverter.toList(_tmp_5);
          _tmpRecordingEnvironment.setAvailableInputTypes(_tmpAvailableInputTypes);
          final List<String> _tmpAvailableInputNames;
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfAvailableInputNames)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfAvailableInputNames);
          }
          _tmpAvailableInputNames = StringListConverter.toList(_tmp_6);
          _tmpRecordingEnvironment.setAvailableInputNames(_tmpAvailableInputNames);
          final String _tmpUsedInputType;
          if (_cursor.isNull(_cursorIndexOfUsedInputType)) {
            _tmpUsedInputType = null;
          } else {
            _tmpUsedInputType = _cursor.getString(_cursorIndexOfUsedInputType);
          }
          _tmpRecordingEnvironment.setUsedInputType(_tmpUsedInputType);
          final String _tmpUsedInputName;
          if (_cursor.isNull(_cursorIndexOfUsedInputName)) {
            _tmpUsedInputName = null;
          } else {
            _tmpUsedInputName = _cursor.getString(_cursorIndexOfUsedInputName);
          }
          _tmpRecordingEnvironment.setUsedInputName(_tmpUsedInputName);
          final List<String> _tmpAvailableOutputTypes;
          final String _tmp_7;
          if (_cursor.isNull(_cursorIndexOfAvailableOutputTypes)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getString(_cursorIndexOfAvailableOutputTypes);
          }
          _tmpAvailableOutputTypes = StringListConverter.toList(_tmp_7);
          _tmpRecordingEnvironment.setAvailableOutputTypes(_tmpAvailableOutputTypes);
          final List<String> _tmpAvailableOutputNames;
          final String _tmp_8;
          if (_cursor.isNull(_cursorIndexOfAvailableOutputNames)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getString(_cursorIndexOfAvailableOutputNames);
          }
          _tmpAvailableOutputNames = StringListConverter.toList(_tmp_8);
          _tmpRecordingEnvironment.setAvailableOutputNames(_tmpAvailableOutputNames);
          final String _tmpUsedOutputType;
          if (_cursor.isNull(_cursorIndexOfUsedOutputType)) {
            _tmpUsedOutputType = null;
          } else {
            _tmpUsedOutputType = _cursor.getString(_cursorIndexOfUsedOutputType);
          }
          _tmpRecordingEnvironment.setUsedOutputType(_tmpUsedOutputType);
          final String _tmpUsedOutputName;
          if (_cursor.isNull(_cursorIndexOfUsedOutputName)) {
            _tmpUsedOutputName = null;
          } else {
            _tmpUsedOutputName = _cursor.getString(_cursorIndexOfUsedOutputName);
          }
          _tmpRecordingEnvironment.setUsedOutputName(_tmpUsedOutputName);
          final String _tmpCamType;
          if (_cursor.isNull(_cursorIndexOfCamType)) {
            _tmpCamType = null;
          } else {
            _tmpCamType = _cursor.getString(_cursorIndexOfCamType);
          }
          _tmpRecordingEnvironment.setCamType(_tmpCamType);
          final String _tmpCamOrientation;
          if (_cursor.isNull(_cursorIndexOfCamOrientation)) {
            _tmpCamOrientation = null;
          } else {
            _tmpCamOrientation = _cursor.getString(_cursorIndexOfCamOrientation);
          }
          _tmpRecordingEnvironment.setCamOrientation(_tmpCamOrientation);
        }
        final Track _item;
        _item = new Track();
        final String _tmpTrackId;
        if (_cursor.isNull(_cursorIndexOfTrackId)) {
          _tmpTrackId = null;
        } else {
          _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
        }
        _item.setTrackId(_tmpTrackId);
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
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfDate);
        }
        // The date is read as text after the null check, so DateConverter.toDate receives null for
        // a NULL date.
        _item.setDate(DateConverter.toDate(_tmp_9));
        final long _tmpDurationUs;
        // Never NULL here, because the WHERE clause drops rows with NULL duration_us. The value is
        // always below 1000000.
        _tmpDurationUs = _cursor.getLong(_cursorIndexOfDurationUs);
        _item.setDurationUs(_tmpDurationUs);
        final int _tmpFileSizeInMb;
        // A NULL size reads as 0, since the field is a primitive int.
        _tmpFileSizeInMb = _cursor.getInt(_cursorIndexOfFileSizeInMb);
        _item.setFileSizeInMb(_tmpFileSizeInMb);
        final boolean _tmpIsVideo;
        final int _tmp_10;
        // Flags are stored as integers. Any non-zero value reads as true, and NULL reads as false.
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsVideo);
        _tmpIsVideo = _tmp_10 != 0;
        _item.setVideo(_tmpIsVideo);
        final boolean _tmpIsSoundCheckVideo;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsSoundCheckVideo);
        _tmpIsSoundCheckVideo = _tmp_11 != 0;
        _item.setSoundCheckVideo(_tmpIsSoundCheckVideo);
        final boolean _tmpIsLossless;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsLossless);
        _tmpIsLossless = _tmp_12 != 0;
        _item.setLossless(_tmpIsLossless);
        final boolean _tmpIsExported;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsExported);
        _tmpIsExported = _tmp_13 != 0;
        _item.setExported(_tmpIsExported);
        final boolean _tmpIsFavorite;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp_14 != 0;
        _item.setFavorite(_tmpIsFavorite);
        final boolean _tmpIsNoiseReductionAvailable;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsNoiseReductionAvailable);
        _tmpIsNoiseReductionAvailable = _tmp_15 != 0;
        _item.setNoiseReductionAvailable(_tmpIsNoiseReductionAvailable);
        final boolean _tmpAreAllFilesSavedToDisk;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfAreAllFilesSavedToDisk);
        _tmpAreAllFilesSavedToDisk = _tmp_16 != 0;
        _item.setAreAllFilesSavedToDisk(_tmpAreAllFilesSavedToDisk);
        final long _tmpNoiseDurationUs;
        // A NULL noise duration reads as 0.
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
        // Either value may be null under the all-columns-null rule applied above.
        _item.setTrackTweaks(_tmpTweaks);
        _item.setRecordingEnvironment(_tmpRecordingEnvironment);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query for reuse even when mapping throws. _statement
      // must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }
}

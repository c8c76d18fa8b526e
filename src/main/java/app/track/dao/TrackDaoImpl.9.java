package app.track.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import converters.DateConverter;
import converters.StringListConverter;

import android.database.Cursor;

import androidx.room.RxRoom;

import app.audio.model.CysaFen;
import app.audio.model.RecordingEnvironment;
import app.audio.model.TimeRange;
import app.audio.model.Track;
import app.audio.model.TrackTweaks;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;


public final class TrackDaoImpl extends AbstractTrackDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Track> __insertionAdapterOfTrack;

  private final EntityDeletionOrUpdateAdapter<Track> __deletionAdapterOfTrack;

  private final SharedSQLiteStatement __firstPreparedStmt;

  private final SharedSQLiteStatement __secondPreparedStmt;

  private final SharedSQLiteStatement __thirdPreparedStmt;

  private final SharedSQLiteStatement __fourthPreparedStmt;

  private final SharedSQLiteStatement __fifthPreparedStmt;

  private final SharedSQLiteStatement __sixthPreparedStmt;

  private final SharedSQLiteStatement __seventhPreparedStmt;

  private final SharedSQLiteStatement __eighthPreparedStmt;

  private final SharedSQLiteStatement __ninthPreparedStmt;

  private final SharedSQLiteStatement __tenthPreparedStmt;

  private final SharedSQLiteStatement __eleventhPreparedStmt;

  private final SharedSQLiteStatement __twelfthPreparedStmt;

  private final SharedSQLiteStatement __thirteenthPreparedStmt;

  private final SharedSQLiteStatement __fourteenthPreparedStmt;

  @Override
  public Flowable<List<Track>> observeTracksByTrackId(final String trackId) {
    final String _sql = "SELECT * FROM track WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Statement arguments are numbered from 1, matching the single placeholder in _sql.
    int _argIndex = 1;
    // A null trackId and a non-null one are bound by different calls, so A is only ever given a
    // non-null string. Because SQL never treats id = NULL as true, no row can match a null
    // comparison.
    if (trackId == null) {
      _statement.P0(_argIndex);
    } else {
      _statement.A(_argIndex, trackId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"track"}, new Callable<List<Track>>() {
      @Override
      public List<Track> call() {
        // The query runs inside call(), so each execution produces a fresh result from the same
        // bound statement. Nothing from an earlier run is kept.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These strings must match the column names of the track table exactly. Renaming a
          // column needs the matching string here changed, along with every other place the same
          // name appears.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreationSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_session_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfInputAudioPath = CursorUtil.getColumnIndexOrThrow(_cursor, "input_audio_path");
          final int _cursorIndexOfInputVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "input_video_path");
          final int _cursorIndexOfOutputPath = CursorUtil.getColumnIndexOrThrow(_cursor, "output_path");
          final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDurationUs = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_us");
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
          // The trim range and both tweak groups are stored as flat columns on the track row, so
          // each nested object is rebuilt from its prefixed columns.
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
          // The recording environment columns all carry the recording_env_ prefix, while the
          // RecordingEnvironment setters below use the bare names.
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
          // The list is sized from the row count. A trackId with no matching row yields an empty
          // list, never null.
          final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
          // Each pass reads one row. The nested objects are built first and the Track last, so
          // every per-row value is ready before _item is filled.
          while (_cursor.moveToNext()) {
            // Embedded objects stay null when all of their columns are null.
            final TrackTweaks _tmpTrackTweaks;
            // TrackTweaks is left null only when all 21 of its columns are null. A row with just
            // analysis_data set still gets a TrackTweaks, whose trim range and both tweak objects
            // are then null. Any column added to TrackTweaks or its children must also be added to
            // this check, or rows holding only that column would lose it.
            if (_cursor.isNull(_cursorIndexOfAnalysisData) && _cursor.isNull(_cursorIndexOfTrimRangeStartPositionUs) && _cursor.isNull(_cursorIndexOfTrimRangeEndPositionUs) && _cursor.isNull(_cursorIndexOfRecommendedTweakEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfRecommendedTweakNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfRecommendedTweakProfile) && _cursor.isNull(_cursorIndexOfRecommendedTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfRecommendedTweakBassDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakTrebleDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakLoudnessDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakMidsDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakNoiseReductionIntensity) && _cursor.isNull(_cursorIndexOfTweakEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfTweakNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfTweakProfile) && _cursor.isNull(_cursorIndexOfTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfTweakBassDb) && _cursor.isNull(_cursorIndexOfTweakTrebleDb) && _cursor.isNull(_cursorIndexOfTweakLoudnessDb) && _cursor.isNull(_cursorIndexOfTweakMidsDb) && _cursor.isNull(_cursorIndexOfTweakNoiseReductionIntensity)) {
              _tmpTrackTweaks = null;
            } else {
              final TimeRange _tmpTrimRange;
              // A TimeRange is built when either bound is non-null. The missing bound is then read
              // with getLong, which gives 0 for a SQL NULL. For example, start 1500000 with end
              // NULL becomes a range of 1500000 to 0, not a null range.
              if (_cursor.isNull(_cursorIndexOfTrimRangeStartPositionUs) && _cursor.isNull(_cursorIndexOfTrimRangeEndPositionUs)) {
                _tmpTrimRange = null;
              } else {
                _tmpTrimRange = new TimeRange();
                _tmpTrimRange.setStartPositionUs(_cursor.getLong(_cursorIndexOfTrimRangeStartPositionUs));
                _tmpTrimRange.setEndPositionUs(_cursor.getLong(_cursorIndexOfTrimRangeEndPositionUs));
              }
              final CysaFen _tmpRecommendedTweak;
              // The recommended tweak exists once any of its nine columns is non-null. Its null
              // boolean columns then read as false and its null float columns as 0.0f. Profile is
              // the only field here that keeps a null.
              if (_cursor.isNull(_cursorIndexOfRecommendedTweakEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfRecommendedTweakNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfRecommendedTweakProfile) && _cursor.isNull(_cursorIndexOfRecommendedTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfRecommendedTweakBassDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakTrebleDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakLoudnessDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakMidsDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakNoiseReductionIntensity)) {
                _tmpRecommendedTweak = null;
              } else {
                _tmpRecommendedTweak = new CysaFen();
                final boolean _tmpEnhancedAudioEnabled;
                // Booleans are stored as integers, and any non-zero value counts as true. For
                // example, 1 and 2 both give true, and 0 or NULL give false.
                _tmpEnhancedAudioEnabled = _cursor.getInt(_cursorIndexOfRecommendedTweakEnhancedAudioEnabled) != 0;
                _tmpRecommendedTweak.setEnhancedAudioEnabled(_tmpEnhancedAudioEnabled);
                final boolean _tmpNoiseReductionEnabled;
                _tmpNoiseReductionEnabled = _cursor.getInt(_cursorIndexOfRecommendedTweakNoiseReductionEnabled) != 0;
                _tmpRecommendedTweak.setNoiseReductionEnabled(_tmpNoiseReductionEnabled);
                final String _tmpProfile;
                if (_cursor.isNull(_cursorIndexOfRecommendedTweakProfile)) {
                  _tmpProfile = null;
                } else {
                  _tmpProfile = _cursor.getString(_cursorIndexOfRecommendedTweakProfile);
                }
                _tmpRecommendedTweak.setProfile(_tmpProfile);
                final float _tmpProfileIntensity;
                // Float columns are read as 32-bit floats. A stored REAL of -3.5 comes back as
                // -3.5f, but values needing more than about seven significant digits are rounded.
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
              final CysaFen _tmpTweak;
              // This block reads the tweak_ columns, and the one above reads the
              // recommended_tweak_ columns. The two blocks look alike, so a copied index from the
              // wrong prefix would compile and silently mix the two objects.
              if (_cursor.isNull(_cursorIndexOfTweakEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfTweakNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfTweakProfile) && _cursor.isNull(_cursorIndexOfTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfTweakBassDb) && _cursor.isNull(_cursorIndexOfTweakTrebleDb) && _cursor.isNull(_cursorIndexOfTweakLoudnessDb) && _cursor.isNull(_cursorIndexOfTweakMidsDb) && _cursor.isNull(_cursorIndexOfTweakNoiseReductionIntensity)) {
                _tmpTweak = null;
              } else {
                _tmpTweak = new CysaFen();
                final boolean _tmpEnhancedAudioEnabled_1;
                _tmpEnhancedAudioEnabled_1 = _cursor.getInt(_cursorIndexOfTweakEnhancedAudioEnabled) != 0;
                _tmpTweak.setEnhancedAudioEnabled(_tmpEnhancedAudioEnabled_1);
                final boolean _tmpNoiseReductionEnabled_1;
                _tmpNoiseReductionEnabled_1 = _cursor.getInt(_cursorIndexOfTweakNoiseReductionEnabled) != 0;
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
              // TrackTweaks is created only after its three children are decided, so each setter
              // below receives either a complete object or null.
              _tmpTrackTweaks = new TrackTweaks();
              final byte[] _tmpAnalysisData;
              if (_cursor.isNull(_cursorIndexOfAnalysisData)) {
                _tmpAnalysisData = null;
              } else {
                // analysis_data is the only blob column. A NULL stays null rather than becoming an
                // empty array.
                _tmpAnalysisData = _cursor.getBlob(_cursorIndexOfAnalysisData);
              }
              _tmpTrackTweaks.setAnalysisData(_tmpAnalysisData);
              _tmpTrackTweaks.setTrimRange(_tmpTrimRange);
              _tmpTrackTweaks.setRecommendedTweak(_tmpRecommendedTweak);
              _tmpTrackTweaks.setTweak(_tmpTweak);
            }
            final RecordingEnvironment _tmpRecordingEnvironment;
            // RecordingEnvironment is null only when all 24 recording_env_ columns are null. Any
            // single non-null column creates the object, with every other field left null.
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
              // The CPU core counts are boxed Integers, so a NULL column stays null here. The
              // primitive int and long fields on Track read NULL as 0 instead.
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
              // Low power mode has three states: null, true and false. It goes through a boxed
              // Integer so that a NULL column stays null instead of reading as 0 and turning into
              // false.
              final Boolean _tmpIsLowPowerModeActive;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfIsLowPowerModeActive)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfIsLowPowerModeActive);
              }
              if (_tmp == null) {
                _tmpIsLowPowerModeActive = null;
              } else {
                _tmpIsLowPowerModeActive = _tmp != 0;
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
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfAvailableInputTypes)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfAvailableInputTypes);
              }
              // The list columns are stored as text and turned into lists by StringListConverter.
              // A NULL column is passed to it as null.
              _tmpAvailableInputTypes = StringListConverter.toStringList(_tmp_1);
              _tmpRecordingEnvironment.setAvailableInputTypes(_tmpAvailableInputTypes);
              final List<String> _tmpAvailableInputNames;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfAvailableInputNames)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfAvailableInputNames);
              }
              _tmpAvailableInputNames = StringListConverter.toStringList(_tmp_2);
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
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfAvailableOutputTypes)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfAvailableOutputTypes);
              }
              _tmpAvailableOutputTypes = StringListConverter.toStringList(_tmp_3);
              _tmpRecordingEnvironment.setAvailableOutputTypes(_tmpAvailableOutputTypes);
              final List<String> _tmpAvailableOutputNames;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfAvailableOutputNames)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfAvailableOutputNames);
              }
              _tmpAvailableOutputNames = StringListConverter.toStringList(_tmp_4);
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
            // id is read null-safe like the other text columns, even though the query filters on
            // it.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpTrackId = null;
            } else {
              _tmpTrackId = _cursor.getString(_cursorIndexOfId);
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
            final String _tmp_5;
            // The date column is read as text and converted by DateConverter. A NULL column is
            // passed to it as null.
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfDate);
            }
            final Date _tmpDate;
            // The conversion happens before the Track is filled, so a converter failure aborts the
            // whole read, and the finally block still closes the cursor.
            _tmpDate = DateConverter.toDate(_tmp_5);
            _item.setDate(_tmpDate);
            final long _tmpDurationUs;
            // Duration is read as a primitive long, so a NULL duration_us comes back as 0, not as
            // a missing value.
            _tmpDurationUs = _cursor.getLong(_cursorIndexOfDurationUs);
            _item.setDurationUs(_tmpDurationUs);
            final int _tmpFileSizeInMb;
            // The column is original_file_size, but the value goes to setFileSizeInMb. The link
            // exists only through the string at the top of call(), so renaming either side needs
            // the other changed too.
            _tmpFileSizeInMb = _cursor.getInt(_cursorIndexOfFileSizeInMb);
            _item.setFileSizeInMb(_tmpFileSizeInMb);
            final boolean _tmpIsVideo;
            // The Track flags use the same integer-to-boolean rule, and a NULL in any of them
            // reads as false.
            _tmpIsVideo = _cursor.getInt(_cursorIndexOfIsVideo) != 0;
            _item.setVideo(_tmpIsVideo);
            final boolean _tmpIsSoundCheckVideo;
            _tmpIsSoundCheckVideo = _cursor.getInt(_cursorIndexOfIsSoundCheckVideo) != 0;
            _item.setSoundCheckVideo(_tmpIsSoundCheckVideo);
            final boolean _tmpIsLossless;
            _tmpIsLossless = _cursor.getInt(_cursorIndexOfIsLossless) != 0;
            _item.setLossless(_tmpIsLossless);
            final boolean _tmpIsExported;
            _tmpIsExported = _cursor.getInt(_cursorIndexOfIsExported) != 0;
            _item.setExported(_tmpIsExported);
            final boolean _tmpIsFavorite;
            _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
            _item.setFavorite(_tmpIsFavorite);
            final boolean _tmpIsNoiseReductionAvailable;
            _tmpIsNoiseReductionAvailable = _cursor.getInt(_cursorIndexOfIsNoiseReductionAvailable) != 0;
            _item.setNoiseReductionAvailable(_tmpIsNoiseReductionAvailable);
            final boolean _tmpAreAllFilesSavedToDisk;
            _tmpAreAllFilesSavedToDisk = _cursor.getInt(_cursorIndexOfAreAllFilesSavedToDisk) != 0;
            _item.setAreAllFilesSavedToDisk(_tmpAreAllFilesSavedToDisk);
            final long _tmpNoiseDurationUs;
            // Like duration_us, a NULL noise_duration_us reads as 0.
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
            // Both nested objects may be null here, and callers of getTrackTweaks or
            // getRecordingEnvironment have to handle that case.
            _item.setTrackTweaks(_tmpTrackTweaks);
            _item.setRecordingEnvironment(_tmpRecordingEnvironment);
            // Rows are added in the order the cursor returns them. The query has no ORDER BY, so
            // that order is not fixed.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is released even when a read or converter
          // throws partway through a row.
          _cursor.close();
        }
      }

      // The query is released once the observing callable is collected.
      @Override
      protected void finalize() {
        // The statement is released only here, not at the end of call(). The same bound statement
        // is run again every time call() executes, so releasing it after one read would break the
        // next.
        _statement.i();
      }
    });
  }
}

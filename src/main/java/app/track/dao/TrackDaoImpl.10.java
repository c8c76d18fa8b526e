package app.track.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import converter.DateConverter;
import converter.StringListConverter;
import app.audio.model.CysaFen;
import app.audio.model.RecordingEnvironment;
import app.audio.model.TimeRange;
import app.audio.model.Track;
import app.audio.model.TrackTweaks;

import android.database.Cursor;

import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackDaoImpl extends TrackDao {
  private final RoomDatabase __db;

  // Returns the track whose id matches, with its embedded tweaks and recording environment, or
  // null when no row matches.
  @Override
  public Track getTrackById(final String id) {
    // With a null id the binding below makes the filter id = NULL, which SQL never treats as true.
    // That query finds no row, and the method returns null.
    final String _sql = "SELECT * FROM track WHERE id=? LIMIT 1";
    // The statement comes from a shared pool and is sized for exactly one argument. It must be
    // released in the finally block and not used afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind indexes start at 1, matching the single placeholder in the query.
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Blocking queries are refused while a suspending transaction is active. This throws before
    // any database work is done.
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory and no cancellation signal is passed, so this call
    // blocks until the query finishes.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before any row is read, so the order of columns in
      // SELECT * does not matter. A column missing from the table throws IllegalArgumentException
      // here rather than returning a partial Track.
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
      // Columns with the recording_env_ prefix map to RecordingEnvironment fields without the
      // prefix, for example recording_env_device_model to setDeviceModel.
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
      final Track _result;
      // An empty result leaves the cursor before the first row. moveToFirst then returns false and
      // the method returns null instead of an empty Track.
      if (_cursor.moveToFirst()) {
        // Embedded objects are only created when at least one of their columns is non-null.
        final TrackTweaks _tmpTrackTweaks;
        // TrackTweaks stays null only when all 21 of its columns are NULL: analysis_data, both
        // trim bounds, and the nine columns of each tweak set. A row with just one of them set
        // still yields a TrackTweaks. A column added to TrackTweaks or its children has to join
        // this check, or a row holding only that value would lose it.
        if ((_cursor.isNull(_cursorIndexOfAnalysisData) && _cursor.isNull(_cursorIndexOfTrimRangeStartPositionUs) && _cursor.isNull(_cursorIndexOfTrimRangeEndPositionUs) && _cursor.isNull(_cursorIndexOfRecommendedTweakEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfRecommendedTweakNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfRecommendedTweakProfile) && _cursor.isNull(_cursorIndexOfRecommendedTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfRecommendedTweakBassDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakTrebleDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakLoudnessDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakMidsDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakNoiseReductionIntensity) && _cursor.isNull(_cursorIndexOfTweakEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfTweakNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfTweakProfile) && _cursor.isNull(_cursorIndexOfTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfTweakBassDb) && _cursor.isNull(_cursorIndexOfTweakTrebleDb) && _cursor.isNull(_cursorIndexOfTweakLoudnessDb) && _cursor.isNull(_cursorIndexOfTweakMidsDb) && _cursor.isNull(_cursorIndexOfTweakNoiseReductionIntensity))) {
          _tmpTrackTweaks = null;
        } else {
          final TimeRange _tmpTrimRange;
          // A TimeRange is built when either trim bound is non-null, so a row with only a start or
          // only an end still produces one, and both bounds are then read with getLong.
          if (_cursor.isNull(_cursorIndexOfTrimRangeStartPositionUs) && _cursor.isNull(_cursorIndexOfTrimRangeEndPositionUs)) {
            _tmpTrimRange = null;
          } else {
            _tmpTrimRange = new TimeRange();
            _tmpTrimRange.setStartPositionUs(_cursor.getLong(_cursorIndexOfTrimRangeStartPositionUs));
            _tmpTrimRange.setEndPositionUs(_cursor.getLong(_cursorIndexOfTrimRangeEndPositionUs));
          }
          final CysaFen _tmpRecommendedTweak;
          // The recommended tweak set is null only when all nine recommended_tweak_ columns are
          // NULL. A TrackTweaks can therefore exist with this, the applied tweak, the trim range
          // and the analysis data all null.
          if (_cursor.isNull(_cursorIndexOfRecommendedTweakEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfRecommendedTweakNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfRecommendedTweakProfile) && _cursor.isNull(_cursorIndexOfRecommendedTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfRecommendedTweakBassDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakTrebleDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakLoudnessDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakMidsDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakNoiseReductionIntensity)) {
            _tmpRecommendedTweak = null;
          } else {
            _tmpRecommendedTweak = new CysaFen();
            final boolean _tmpIsEnhancedAudioEnabled;
            // Booleans are stored as integers, and any non-zero value counts as true. There is no
            // null check here, so these two flags are read even when only other columns of this
            // tweak set are non-null.
            _tmpIsEnhancedAudioEnabled = _cursor.getInt(_cursorIndexOfRecommendedTweakEnhancedAudioEnabled) != 0;
            _tmpRecommendedTweak.setEnhancedAudioEnabled(_tmpIsEnhancedAudioEnabled);
            final boolean _tmpIsNoiseReductionEnabled;
            _tmpIsNoiseReductionEnabled = _cursor.getInt(_cursorIndexOfRecommendedTweakNoiseReductionEnabled) != 0;
            _tmpRecommendedTweak.setNoiseReductionEnabled(_tmpIsNoiseReductionEnabled);
            final String _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfRecommendedTweakProfile)) {
              _tmpProfile = null;
            } else {
              _tmpProfile = _cursor.getString(_cursorIndexOfRecommendedTweakProfile);
            }
            _tmpRecommendedTweak.setProfile(_tmpProfile);
            // The float settings have no null check, unlike profile. Each is read directly
            // whenever the tweak set exists at all.
            _tmpRecommendedTweak.setProfileIntensity(_cursor.getFloat(_cursorIndexOfRecommendedTweakProfileIntensity));
            _tmpRecommendedTweak.setBassDb(_cursor.getFloat(_cursorIndexOfRecommendedTweakBassDb));
            _tmpRecommendedTweak.setTrebleDb(_cursor.getFloat(_cursorIndexOfRecommendedTweakTrebleDb));
            _tmpRecommendedTweak.setLoudnessDb(_cursor.getFloat(_cursorIndexOfRecommendedTweakLoudnessDb));
            _tmpRecommendedTweak.setMidsDb(_cursor.getFloat(_cursorIndexOfRecommendedTweakMidsDb));
            _tmpRecommendedTweak.setNoiseReductionIntensity(_cursor.getFloat(_cursorIndexOfRecommendedTweakNoiseReductionIntensity));
          }
          final CysaFen _tmpTweak;
          // Same rule as the recommended set, applied to the nine tweak_ columns. The two sets are
          // decided on their own, so one can be null while the other is filled.
          if (_cursor.isNull(_cursorIndexOfTweakEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfTweakNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfTweakProfile) && _cursor.isNull(_cursorIndexOfTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfTweakBassDb) && _cursor.isNull(_cursorIndexOfTweakTrebleDb) && _cursor.isNull(_cursorIndexOfTweakLoudnessDb) && _cursor.isNull(_cursorIndexOfTweakMidsDb) && _cursor.isNull(_cursorIndexOfTweakNoiseReductionIntensity)) {
            _tmpTweak = null;
          } else {
            _tmpTweak = new CysaFen();
            final boolean _tmpIsEnhancedAudioEnabled_1;
            _tmpIsEnhancedAudioEnabled_1 = _cursor.getInt(_cursorIndexOfTweakEnhancedAudioEnabled) != 0;
            _tmpTweak.setEnhancedAudioEnabled(_tmpIsEnhancedAudioEnabled_1);
            final boolean _tmpIsNoiseReductionEnabled_1;
            _tmpIsNoiseReductionEnabled_1 = _cursor.getInt(_cursorIndexOfTweakNoiseReductionEnabled) != 0;
            _tmpTweak.setNoiseReductionEnabled(_tmpIsNoiseReductionEnabled_1);
            final String _tmpProfile_1;
            if (_cursor.isNull(_cursorIndexOfTweakProfile)) {
              _tmpProfile_1 = null;
            } else {
              _tmpProfile_1 = _cursor.getString(_cursorIndexOfTweakProfile);
            }
            _tmpTweak.setProfile(_tmpProfile_1);
            _tmpTweak.setProfileIntensity(_cursor.getFloat(_cursorIndexOfTweakProfileIntensity));
            _tmpTweak.setBassDb(_cursor.getFloat(_cursorIndexOfTweakBassDb));
            _tmpTweak.setTrebleDb(_cursor.getFloat(_cursorIndexOfTweakTrebleDb));
            _tmpTweak.setLoudnessDb(_cursor.getFloat(_cursorIndexOfTweakLoudnessDb));
            _tmpTweak.setMidsDb(_cursor.getFloat(_cursorIndexOfTweakMidsDb));
            _tmpTweak.setNoiseReductionIntensity(_cursor.getFloat(_cursorIndexOfTweakNoiseReductionIntensity));
          }
          // TrackTweaks is created only after its children are built, so each setter below
          // receives either a finished object or null.
          _tmpTrackTweaks = new TrackTweaks();
          final byte[] _tmpAnalysisData;
          if (_cursor.isNull(_cursorIndexOfAnalysisData)) {
            _tmpAnalysisData = null;
          } else {
            _tmpAnalysisData = _cursor.getBlob(_cursorIndexOfAnalysisData);
          }
          _tmpTrackTweaks.setAnalysisData(_tmpAnalysisData);
          _tmpTrackTweaks.setTrimRange(_tmpTrimRange);
          _tmpTrackTweaks.setRecommendedTweak(_tmpRecommendedTweak);
          _tmpTrackTweaks.setTweak(_tmpTweak);
        }
        final RecordingEnvironment _tmpRecordingEnvironment;
        // RecordingEnvironment stays null only when all 24 recording_env_ columns are NULL. A
        // single non-null column, even one camera field, is enough to build it, and the rest come
        // back null.
        if (_cursor.isNull(_cursorIndexOfDeviceModel) && _cursor.isNull(_cursorIndexOfFreeRam) && _cursor.isNull(_cursorIndexOfTotalRam) && _cursor.isNull(_cursorIndexOfActiveCpuCores) && _cursor.isNull(_cursorIndexOfTotalCpuCores) && _cursor.isNull(_cursorIndexOfGpuName) && _cursor.isNull(_cursorIndexOfBatteryPercentage) && _cursor.isNull(_cursorIndexOfBatteryState) && _cursor.isNull(_cursorIndexOfIsLowPowerModeActive) && _cursor.isNull(_cursorIndexOfThermalState) && _cursor.isNull(_cursorIndexOfOsName) && _cursor.isNull(_cursorIndexOfOsVersion) && _cursor.isNull(_cursorIndexOfAppVersion) && _cursor.isNull(_cursorIndexOfBuildNumber) && _cursor.isNull(_cursorIndexOfAvailableInputTypes) && _cursor.isNull(_cursorIndexOfAvailableInputNames) && _cursor.isNull(_cursorIndexOfUsedInputType) && _cursor.isNull(_cursorIndexOfUsedInputName) && _cursor.isNull(_cursorIndexOfAvailableOutputTypes) && _cursor.isNull(_cursorIndexOfAvailableOutputNames) && _cursor.isNull(_cursorIndexOfUsedOutputType) && _cursor.isNull(_cursorIndexOfUsedOutputName) && _cursor.isNull(_cursorIndexOfCamType) && _cursor.isNull(_cursorIndexOfCamOrientation)) {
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
          // RAM figures are stored and returned as text, not numbers, so no unit or numeric range
          // is applied here.
          final String _tmpFreeRam;
          if (_cursor.isNull(_cursorIndexOfFreeRam)) {
            _tmpFreeRam = null;
          } else {
            _tmpFreeRam = _cursor.getString(_cursorIndexOfFreeRam);
          }
          _tmpRecordingEnvironment.setFreeRam(_tmpFreeRam);
          final String _tmpTotalRam;
          if (_cursor.isNull(_cursorIndexOfTotalRam)) {
            _tmpTotalRam = null;
          } else {
            _tmpTotalRam = _cursor.getString(_cursorIndexOfTotalRam);
          }
          _tmpRecordingEnvironment.setTotalRam(_tmpTotalRam);
          // CPU core counts are boxed Integers so that NULL stays null instead of turning into 0.
          final Integer _tmpActiveCpuCores;
          if (_cursor.isNull(_cursorIndexOfActiveCpuCores)) {
            _tmpActiveCpuCores = null;
          } else {
            _tmpActiveCpuCores = _cursor.getInt(_cursorIndexOfActiveCpuCores);
          }
          _tmpRecordingEnvironment.setActiveCpuCores(_tmpActiveCpuCores);
          final Integer _tmpTotalCpuCores;
          if (_cursor.isNull(_cursorIndexOfTotalCpuCores)) {
            _tmpTotalCpuCores = null;
          } else {
            _tmpTotalCpuCores = _cursor.getInt(_cursorIndexOfTotalCpuCores);
          }
          _tmpRecordingEnvironment.setTotalCpuCores(_tmpTotalCpuCores);
          final String _tmpGpuName;
          if (_cursor.isNull(_cursorIndexOfGpuName)) {
            _tmpGpuName = null;
          } else {
            _tmpGpuName = _cursor.getString(_cursorIndexOfGpuName);
          }
          _tmpRecordingEnvironment.setGpuName(_tmpGpuName);
          // The battery percentage is also kept as text, exactly as stored.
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
          final Boolean _tmpIsLowPowerModeActive;
          // Low power mode is three-state. NULL stays null, 0 becomes false, and any other integer
          // becomes true, so a stored 2 reads as true.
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
          _tmpRecordingEnvironment.setLowPowerModeActive(_tmpIsLowPowerModeActive);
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
          // The list columns are stored as a single string. StringListConverter.toList turns that
          // string into the list, and it receives null when the column is NULL.
          _tmpAvailableInputTypes = StringListConverter.toList(_tmp_1);
          _tmpRecordingEnvironment.setAvailableInputTypes(_tmpAvailableInputTypes);
          final List<String> _tmpAvailableInputNames;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfAvailableInputNames)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfAvailableInputNames);
          }
          _tmpAvailableInputNames = StringListConverter.toList(_tmp_2);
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
          _tmpAvailableOutputTypes = StringListConverter.toList(_tmp_3);
          _tmpRecordingEnvironment.setAvailableOutputTypes(_tmpAvailableOutputTypes);
          final List<String> _tmpAvailableOutputNames;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfAvailableOutputNames)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfAvailableOutputNames);
          }
          _tmpAvailableOutputNames = StringListConverter.toList(_tmp_4);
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
        _result = new Track();
        final String _tmpId;
        // Plain text columns keep NULL as null rather than reading an empty string.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpCreationSessionId;
        if (_cursor.isNull(_cursorIndexOfCreationSessionId)) {
          _tmpCreationSessionId = null;
        } else {
          _tmpCreationSessionId = _cursor.getString(_cursorIndexOfCreationSessionId);
        }
        _result.setCreationSessionId(_tmpCreationSessionId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpInputAudioPath;
        if (_cursor.isNull(_cursorIndexOfInputAudioPath)) {
          _tmpInputAudioPath = null;
        } else {
          _tmpInputAudioPath = _cursor.getString(_cursorIndexOfInputAudioPath);
        }
        _result.setInputAudioPath(_tmpInputAudioPath);
        final String _tmpInputVideoPath;
        if (_cursor.isNull(_cursorIndexOfInputVideoPath)) {
          _tmpInputVideoPath = null;
        } else {
          _tmpInputVideoPath = _cursor.getString(_cursorIndexOfInputVideoPath);
        }
        _result.setInputVideoPath(_tmpInputVideoPath);
        final String _tmpOutputPath;
        if (_cursor.isNull(_cursorIndexOfOutputPath)) {
          _tmpOutputPath = null;
        } else {
          _tmpOutputPath = _cursor.getString(_cursorIndexOfOutputPath);
        }
        _result.setOutputPath(_tmpOutputPath);
        final String _tmpThumbnailPath;
        if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
          _tmpThumbnailPath = null;
        } else {
          _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
        }
        _result.setThumbnailPath(_tmpThumbnailPath);
        final Date _tmpDate;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfDate);
        }
        // The date is stored as text, and DateConverter.toDate produces the Date. A NULL column is
        // passed on to it as null.
        _tmpDate = DateConverter.toDate(_tmp_5);
        _result.setDate(_tmpDate);
        final long _tmpDurationUs;
        // The duration is read as a primitive long with no null check, in microseconds as the
        // column name states.
        _tmpDurationUs = _cursor.getLong(_cursorIndexOfDurationUs);
        _result.setDurationUs(_tmpDurationUs);
        final int _tmpOriginalFileSize;
        // The original file size is read with getInt, so it is taken as a 32-bit value. Sizes
        // above 2147483647 bytes, about 2.1 GB, do not fit in this type.
        _tmpOriginalFileSize = _cursor.getInt(_cursorIndexOfOriginalFileSize);
        _result.setOriginalFileSize(_tmpOriginalFileSize);
        final boolean _tmpIsVideo;
        // These flags use the same integer encoding as the tweak flags: 0 is false and anything
        // else is true.
        _tmpIsVideo = _cursor.getInt(_cursorIndexOfIsVideo) != 0;
        _result.setVideo(_tmpIsVideo);
        final boolean _tmpIsSoundcheckVideo;
        _tmpIsSoundcheckVideo = _cursor.getInt(_cursorIndexOfIsSoundcheckVideo) != 0;
        _result.setSoundcheckVideo(_tmpIsSoundcheckVideo);
        final boolean _tmpIsLossless;
        _tmpIsLossless = _cursor.getInt(_cursorIndexOfIsLossless) != 0;
        _result.setLossless(_tmpIsLossless);
        final boolean _tmpIsExported;
        _tmpIsExported = _cursor.getInt(_cursorIndexOfIsExported) != 0;
        _result.setExported(_tmpIsExported);
        final boolean _tmpIsFavorite;
        _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
        _result.setFavorite(_tmpIsFavorite);
        final boolean _tmpIsNoiseReductionAvailable;
        _tmpIsNoiseReductionAvailable = _cursor.getInt(_cursorIndexOfIsNoiseReductionAvailable) != 0;
        _result.setNoiseReductionAvailable(_tmpIsNoiseReductionAvailable);
        final boolean _tmpAreAllFilesSavedToDisk;
        _tmpAreAllFilesSavedToDisk = _cursor.getInt(_cursorIndexOfAreAllFilesSavedToDisk) != 0;
        _result.setAreAllFilesSavedToDisk(_tmpAreAllFilesSavedToDisk);
        final long _tmpNoiseDurationUs;
        // The noise duration is read like the track duration, as a primitive long without a null
        // check.
        _tmpNoiseDurationUs = _cursor.getLong(_cursorIndexOfNoiseDurationUs);
        _result.setNoiseDurationUs(_tmpNoiseDurationUs);
        final String _tmpDemoTrackIdentifier;
        if (_cursor.isNull(_cursorIndexOfDemoTrackIdentifier)) {
          _tmpDemoTrackIdentifier = null;
        } else {
          _tmpDemoTrackIdentifier = _cursor.getString(_cursorIndexOfDemoTrackIdentifier);
        }
        _result.setDemoTrackIdentifier(_tmpDemoTrackIdentifier);
        final String _tmpInputArtworkPath;
        if (_cursor.isNull(_cursorIndexOfInputArtworkPath)) {
          _tmpInputArtworkPath = null;
        } else {
          _tmpInputArtworkPath = _cursor.getString(_cursorIndexOfInputArtworkPath);
        }
        _result.setInputArtworkPath(_tmpInputArtworkPath);
        final String _tmpArtemisVersion;
        if (_cursor.isNull(_cursorIndexOfArtemisVersion)) {
          _tmpArtemisVersion = null;
        } else {
          _tmpArtemisVersion = _cursor.getString(_cursorIndexOfArtemisVersion);
        }
        _result.setArtemisVersion(_tmpArtemisVersion);
        final String _tmpTags;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmpTags = null;
        } else {
          _tmpTags = _cursor.getString(_cursorIndexOfTags);
        }
        _result.setTags(_tmpTags);
        // The embedded objects are attached last, and either one may be null according to the
        // all-NULL rules above.
        _result.setTrackTweaks(_tmpTrackTweaks);
        _result.setRecordingEnvironment(_tmpRecordingEnvironment);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs even when a column lookup or a read throws. The cursor is closed first, then
      // the statement goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}

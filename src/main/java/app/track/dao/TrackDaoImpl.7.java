package app.track.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of the track table and rebuilds each one from its flat columns into a Track with
 * nested TrackTweaks, TimeRange, CysaFen and RecordingEnvironment objects.
 */
public final class TrackDaoImpl extends AbstractTrackDao {
  private final RoomDatabase database;

  private final SharedSQLiteStatement mapper;

  /**
   * Returns tracks whose creation_session_id differs from the given one and whose saved-to-disk
   * flag equals the given flag, newest date first. If no row matches, the result is an empty list,
   * not null.
   */
  @Override
  public List<Track> getNotFinishedTracksFromPreviousSessions(String creationSessionId,
      boolean areAllFilesSavedToDisk) {
    // `!=` is never true against a NULL creation_session_id in SQL, so tracks without a session id
    // are left out whatever is passed. datetime() parses the stored date text. Text it cannot
    // parse gives NULL, and SQLite sorts NULL after every real date in a DESC order, so such
    // tracks come last.
    final String resultQuery = "SELECT * FROM track WHERE creation_session_id!=? AND are_all_files_saved_to_disk=? ORDER BY datetime(date) DESC";
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(resultQuery, 2);
    // Parameters are 1-based and follow the order of the `?` marks: 1 is the session id and 2 is
    // the saved flag.
    int index = 1;
    // A null session id goes through a separate call rather than being passed as a string.
    if (creationSessionId == null) {
      query.P0(index);
    } else {
      query.A(index, creationSessionId);
    }
    index = 2;
    // The flag column holds integers, so true is bound as 1 and false as 0.
    query.l0(index, areAllFilesSavedToDisk ? 1 : 0);
    this.database.d();
    Cursor cursor = DBUtil.query(this.database, query, false, null);
    try {
      // Each name must match a column of the track table exactly. Variable names do not always
      // match the column they read, so the column string and the setter below are what count.
      int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int _cursorIndexOfCreationSessionId = CursorUtil.getColumnIndexOrThrow(cursor, "creation_session_id");
      int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
      int _cursorIndexOfInputRecordingPath = CursorUtil.getColumnIndexOrThrow(cursor, "input_audio_path");
      int _cursorIndexOfVideoRecordingPath = CursorUtil.getColumnIndexOrThrow(cursor, "input_video_path");
      int _cursorIndexOfOutputRecordingPath = CursorUtil.getColumnIndexOrThrow(cursor, "output_path");
      int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail_path");
      int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
      int _cursorIndexOfDurationUs = CursorUtil.getColumnIndexOrThrow(cursor, "duration_us");
      int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "original_file_size");
      int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(cursor, "is_video");
      int _cursorIndexOfIsSoundcheckVideo = CursorUtil.getColumnIndexOrThrow(cursor, "is_soundcheck_video");
      int _cursorIndexOfIsLossless = CursorUtil.getColumnIndexOrThrow(cursor, "is_lossless");
      int _cursorIndexOfIsExported = CursorUtil.getColumnIndexOrThrow(cursor, "is_exported");
      int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
      // This reads is_noise_reduction_available, and the value goes to setNoiseReductionAvailable,
      // whatever the variable name says.
      int _cursorIndexOfIsNoiseReductionApplied = CursorUtil.getColumnIndexOrThrow(cursor, "is_noise_reduction_available");
      int _cursorIndexOfAreAllFilesSavedToDisk = CursorUtil.getColumnIndexOrThrow(cursor, "are_all_files_saved_to_disk");
      int _cursorIndexOfNoiseRecordingDurationUs = CursorUtil.getColumnIndexOrThrow(cursor, "noise_duration_us");
      int _cursorIndexOfDemoTrackId = CursorUtil.getColumnIndexOrThrow(cursor, "demo_track_identifier");
      // This reads input_artwork_path, and the value ends in setInputArtworkPath.
      int _cursorIndexOfUserSelectedThumbnailPath = CursorUtil.getColumnIndexOrThrow(cursor, "input_artwork_path");
      // This reads artemis_version, and the value ends in setApplicationVersion.
      int _cursorIndexOfApplicationVersion = CursorUtil.getColumnIndexOrThrow(cursor, "artemis_version");
      int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
      int _cursorIndexOfAnalysisData = CursorUtil.getColumnIndexOrThrow(cursor, "analysis_data");
      int _cursorIndexOfTrimStartUs = CursorUtil.getColumnIndexOrThrow(cursor, "trim_range_start_position_us");
      int _cursorIndexOfTrimEndUs = CursorUtil.getColumnIndexOrThrow(cursor, "trim_range_end_position_us");
      int _cursorIndexOfRecommendedIsEnhancedAudioEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "recommended_tweak_enhanced_audio_enabled");
      int _cursorIndexOfRecommendedIsDenoiseEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "recommended_tweak_noise_reduction_enabled");
      int _cursorIndexOfRecommendedProfile = CursorUtil.getColumnIndexOrThrow(cursor, "recommended_tweak_profile");
      int _cursorIndexOfRecommendedProfileIntensity = CursorUtil.getColumnIndexOrThrow(cursor, "recommended_tweak_profile_intensity");
      int _cursorIndexOfRecommendedBassDb = CursorUtil.getColumnIndexOrThrow(cursor, "recommended_tweak_bass_db");
      int _cursorIndexOfRecommendedTrebleDb = CursorUtil.getColumnIndexOrThrow(cursor, "recommended_tweak_treble_db");
      int _cursorIndexOfRecommendedLoudnessDb = CursorUtil.getColumnIndexOrThrow(cursor, "recommended_tweak_loudness_db");
      int _cursorIndexOfRecommendedMidsDb = CursorUtil.getColumnIndexOrThrow(cursor, "recommended_tweak_mids_db");
      int _cursorIndexOfRecommendedDenoiseIntensity = CursorUtil.getColumnIndexOrThrow(cursor, "recommended_tweak_noise_reduction_intensity");
      int _cursorIndexOfCurrentIsEnhancedAudioEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "tweak_enhanced_audio_enabled");
      int _cursorIndexOfCurrentIsDenoiseEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "tweak_noise_reduction_enabled");
      int _cursorIndexOfCurrentProfile = CursorUtil.getColumnIndexOrThrow(cursor, "tweak_profile");
      int _cursorIndexOfCurrentProfileIntensity = CursorUtil.getColumnIndexOrThrow(cursor, "tweak_profile_intensity");
      int _cursorIndexOfCurrentBassDb = CursorUtil.getColumnIndexOrThrow(cursor, "tweak_bass_db");
      int _cursorIndexOfCurrentTrebleDb = CursorUtil.getColumnIndexOrThrow(cursor, "tweak_treble_db");
      int _cursorIndexOfCurrentLoudnessDb = CursorUtil.getColumnIndexOrThrow(cursor, "tweak_loudness_db");
      int _cursorIndexOfCurrentMidsDb = CursorUtil.getColumnIndexOrThrow(cursor, "tweak_mids_db");
      int _cursorIndexOfCurrentDenoiseIntensity = CursorUtil.getColumnIndexOrThrow(cursor, "tweak_noise_reduction_intensity");
      int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_device_model");
      int _cursorIndexOfFreeRamGb = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_free_ram");
      int _cursorIndexOfTotalRamGb = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_total_ram");
      int _cursorIndexOfActiveCpuCores = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_active_cpu_cores");
      int _cursorIndexOfTotalCpuCores = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_total_cpu_cores");
      int _cursorIndexOfGpuName = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_gpu_name");
      int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_battery_percentage");
      int _cursorIndexOfBatteryState = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_battery_state");
      int _cursorIndexOfIsLowPowerModeOn = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_is_low_power_mode_active");
      int _cursorIndexOfThermalState = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_thermal_state");
      int _cursorIndexOfOsName = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_os_name");
      int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_os_version");
      int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_app_version");
      int _cursorIndexOfAppBuildNumber = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_build_number");
      int _cursorIndexOfAvailableInputTypes = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_available_input_types");
      int _cursorIndexOfAvailableInputNames = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_available_input_names");
      int _cursorIndexOfUsedInputType = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_used_input_type");
      int _cursorIndexOfUsedInputName = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_used_input_name");
      int _cursorIndexOfAvailableOutputTypes = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_available_output_types");
      int _cursorIndexOfAvailableOutputNames = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_available_output_names");
      int _cursorIndexOfUsedOutputType = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_used_output_type");
      int _cursorIndexOfUsedOutputName = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_used_output_name");
      int _cursorIndexOfSelectedCameraType = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_cam_type");
      int _cursorIndexOfCameraOrientation = CursorUtil.getColumnIndexOrThrow(cursor, "recording_env_cam_orientation");
      // The count is only a starting capacity. With zero rows, the loop never runs and this empty
      // list is returned.
      List<Track> _result = new ArrayList<Track>(cursor.getCount());
      while (cursor.moveToNext()) {
        final TrackTweaks _tmpValue;
        // The whole TrackTweaks is null only when every one of its columns is NULL, including the
        // trim range columns and both tweak groups. A single non-NULL column, such as a lone
        // analysis_data blob, still yields a TrackTweaks whose other parts may be null. A new
        // column belonging to this object must be added to this check too. Otherwise rows with
        // only that column set will load with null tweaks.
        if (cursor.isNull(_cursorIndexOfAnalysisData) && cursor.isNull(_cursorIndexOfTrimStartUs) && cursor.isNull(_cursorIndexOfTrimEndUs) && cursor.isNull(_cursorIndexOfRecommendedIsEnhancedAudioEnabled) && cursor.isNull(_cursorIndexOfRecommendedIsDenoiseEnabled) && cursor.isNull(_cursorIndexOfRecommendedProfile) && cursor.isNull(_cursorIndexOfRecommendedProfileIntensity) && cursor.isNull(_cursorIndexOfRecommendedBassDb) && cursor.isNull(_cursorIndexOfRecommendedTrebleDb) && cursor.isNull(_cursorIndexOfRecommendedLoudnessDb) && cursor.isNull(_cursorIndexOfRecommendedMidsDb) && cursor.isNull(_cursorIndexOfRecommendedDenoiseIntensity) && cursor.isNull(_cursorIndexOfCurrentIsEnhancedAudioEnabled) && cursor.isNull(_cursorIndexOfCurrentIsDenoiseEnabled) && cursor.isNull(_cursorIndexOfCurrentProfile) && cursor.isNull(_cursorIndexOfCurrentProfileIntensity) && cursor.isNull(_cursorIndexOfCurrentBassDb) && cursor.isNull(_cursorIndexOfCurrentTrebleDb) && cursor.isNull(_cursorIndexOfCurrentLoudnessDb) && cursor.isNull(_cursorIndexOfCurrentMidsDb) && cursor.isNull(_cursorIndexOfCurrentDenoiseIntensity)) {
          _tmpValue = null;
        } else {
          final TimeRange _tmpTrimRange;
          // The trim range is built when at least one of its two ends is non-NULL. Both ends are
          // then read with getLong without a further NULL check.
          if (cursor.isNull(_cursorIndexOfTrimStartUs) && cursor.isNull(_cursorIndexOfTrimEndUs)) {
            _tmpTrimRange = null;
          } else {
            _tmpTrimRange = new TimeRange();
            _tmpTrimRange.setStartPositionUs(cursor.getLong(_cursorIndexOfTrimStartUs));
            _tmpTrimRange.setEndPositionUs(cursor.getLong(_cursorIndexOfTrimEndUs));
          }
          final CysaFen _tmpValue_1;
          // Recommended tweaks are null only when all nine recommended_tweak_ columns are NULL.
          // Once any one is set, the booleans and floats below are read without NULL checks. Only
          // the profile keeps its own null.
          if (cursor.isNull(_cursorIndexOfRecommendedIsEnhancedAudioEnabled) && cursor.isNull(_cursorIndexOfRecommendedIsDenoiseEnabled) && cursor.isNull(_cursorIndexOfRecommendedProfile) && cursor.isNull(_cursorIndexOfRecommendedProfileIntensity) && cursor.isNull(_cursorIndexOfRecommendedBassDb) && cursor.isNull(_cursorIndexOfRecommendedTrebleDb) && cursor.isNull(_cursorIndexOfRecommendedLoudnessDb) && cursor.isNull(_cursorIndexOfRecommendedMidsDb) && cursor.isNull(_cursorIndexOfRecommendedDenoiseIntensity)) {
            _tmpValue_1 = null;
          } else {
            final boolean _tmpIsEnhancedAudioEnabled;
            final boolean _tmpIsDenoiseEnabled;
            final String _tmpProfile;
            final float _tmpProfileIntensity;
            final float _tmpBassDb;
            final float _tmpTrebleDb;
            final float _tmpMidsDb;
            final float _tmpLoudnessDb;
            final float _tmpDenoiseIntensity;
            final int _tmp = cursor.getInt(_cursorIndexOfRecommendedIsEnhancedAudioEnabled);
            _tmpIsEnhancedAudioEnabled = _tmp != 0;
            final int _tmp_1 = cursor.getInt(_cursorIndexOfRecommendedIsDenoiseEnabled);
            _tmpIsDenoiseEnabled = _tmp_1 != 0;
            if (cursor.isNull(_cursorIndexOfRecommendedProfile)) {
              _tmpProfile = null;
            } else {
              _tmpProfile = cursor.getString(_cursorIndexOfRecommendedProfile);
            }
            _tmpProfileIntensity = cursor.getFloat(_cursorIndexOfRecommendedProfileIntensity);
            _tmpBassDb = cursor.getFloat(_cursorIndexOfRecommendedBassDb);
            _tmpTrebleDb = cursor.getFloat(_cursorIndexOfRecommendedTrebleDb);
            _tmpLoudnessDb = cursor.getFloat(_cursorIndexOfRecommendedLoudnessDb);
            _tmpMidsDb = cursor.getFloat(_cursorIndexOfRecommendedMidsDb);
            _tmpDenoiseIntensity = cursor.getFloat(_cursorIndexOfRecommendedDenoiseIntensity);
            _tmpValue_1 = new CysaFen();
            _tmpValue_1.setEnhancedAudioEnabled(_tmpIsEnhancedAudioEnabled);
            _tmpValue_1.setNoiseReductionEnabled(_tmpIsDenoiseEnabled);
            _tmpValue_1.setProfile(_tmpProfile);
            _tmpValue_1.setProfileIntensity(_tmpProfileIntensity);
            _tmpValue_1.setBassDb(_tmpBassDb);
            _tmpValue_1.setTrebleDb(_tmpTrebleDb);
            _tmpValue_1.setLoudnessDb(_tmpLoudnessDb);
            _tmpValue_1.setMidsDb(_tmpMidsDb);
            _tmpValue_1.setNoiseReductionIntensity(_tmpDenoiseIntensity);
          }
          final CysaFen _tmpValue_2;
          // The same rule applies to the current tweak_ columns. The two groups are checked
          // separately, so a row can carry recommended tweaks with no current ones, or the
          // reverse.
          if (cursor.isNull(_cursorIndexOfCurrentIsEnhancedAudioEnabled) && cursor.isNull(_cursorIndexOfCurrentIsDenoiseEnabled) && cursor.isNull(_cursorIndexOfCurrentProfile) && cursor.isNull(_cursorIndexOfCurrentProfileIntensity) && cursor.isNull(_cursorIndexOfCurrentBassDb) && cursor.isNull(_cursorIndexOfCurrentTrebleDb) && cursor.isNull(_cursorIndexOfCurrentLoudnessDb) && cursor.isNull(_cursorIndexOfCurrentMidsDb) && cursor.isNull(_cursorIndexOfCurrentDenoiseIntensity)) {
            _tmpValue_2 = null;
          } else {
            final boolean _tmpIsEnhancedAudioEnabled_1;
            final boolean _tmpIsDenoiseEnabled_1;
            final String _tmpProfile_1;
            final float _tmpProfileIntensity_1;
            final float _tmpBassDb_1;
            final float _tmpTrebleDb_1;
            final float _tmpLoudnessDb_1;
            final float _tmpMidsDb_1;
            final float _tmpDenoiseIntensity_1;
            final int _tmp_2 = cursor.getInt(_cursorIndexOfCurrentIsEnhancedAudioEnabled);
            _tmpIsEnhancedAudioEnabled_1 = _tmp_2 != 0;
            final int _tmp_3 = cursor.getInt(_cursorIndexOfCurrentIsDenoiseEnabled);
            _tmpIsDenoiseEnabled_1 = _tmp_3 != 0;
            if (cursor.isNull(_cursorIndexOfCurrentProfile)) {
              _tmpProfile_1 = null;
            } else {
              _tmpProfile_1 = cursor.getString(_cursorIndexOfCurrentProfile);
            }
            _tmpProfileIntensity_1 = cursor.getFloat(_cursorIndexOfCurrentProfileIntensity);
            _tmpBassDb_1 = cursor.getFloat(_cursorIndexOfCurrentBassDb);
            _tmpTrebleDb_1 = cursor.getFloat(_cursorIndexOfCurrentTrebleDb);
            _tmpLoudnessDb_1 = cursor.getFloat(_cursorIndexOfCurrentLoudnessDb);
            _tmpMidsDb_1 = cursor.getFloat(_cursorIndexOfCurrentMidsDb);
            _tmpDenoiseIntensity_1 = cursor.getFloat(_cursorIndexOfCurrentDenoiseIntensity);
            _tmpValue_2 = new CysaFen();
            _tmpValue_2.setEnhancedAudioEnabled(_tmpIsEnhancedAudioEnabled_1);
            _tmpValue_2.setNoiseReductionEnabled(_tmpIsDenoiseEnabled_1);
            _tmpValue_2.setProfile(_tmpProfile_1);
            _tmpValue_2.setProfileIntensity(_tmpProfileIntensity_1);
            _tmpValue_2.setBassDb(_tmpBassDb_1);
            _tmpValue_2.setTrebleDb(_tmpTrebleDb_1);
            _tmpValue_2.setLoudnessDb(_tmpLoudnessDb_1);
            _tmpValue_2.setMidsDb(_tmpMidsDb_1);
            _tmpValue_2.setNoiseReductionIntensity(_tmpDenoiseIntensity_1);
          }
          _tmpValue = new TrackTweaks();
          final byte[] _tmpAnalysisData;
          // analysis_data is a blob. NULL stays null rather than becoming an empty array.
          if (cursor.isNull(_cursorIndexOfAnalysisData)) {
            _tmpAnalysisData = null;
          } else {
            _tmpAnalysisData = cursor.getBlob(_cursorIndexOfAnalysisData);
          }
          _tmpValue.setAnalysisData(_tmpAnalysisData);
          _tmpValue.setTrimRange(_tmpTrimRange);
          _tmpValue.setRecommendedTweaks(_tmpValue_1);
          _tmpValue.setTweaks(_tmpValue_2);
        }
        final RecordingEnvironment _tmpValue_4;
        // The recording environment is null only when all twenty-four recording_env_ columns are
        // NULL. Unlike the tweak groups, every field here is read behind its own NULL check, so a
        // partly filled row keeps its gaps as nulls.
        if (cursor.isNull(_cursorIndexOfDeviceModel) && cursor.isNull(_cursorIndexOfFreeRamGb) && cursor.isNull(_cursorIndexOfTotalRamGb) && cursor.isNull(_cursorIndexOfActiveCpuCores) && cursor.isNull(_cursorIndexOfTotalCpuCores) && cursor.isNull(_cursorIndexOfGpuName) && cursor.isNull(_cursorIndexOfBatteryLevel) && cursor.isNull(_cursorIndexOfBatteryState) && cursor.isNull(_cursorIndexOfIsLowPowerModeOn) && cursor.isNull(_cursorIndexOfThermalState) && cursor.isNull(_cursorIndexOfOsName) && cursor.isNull(_cursorIndexOfOsVersion) && cursor.isNull(_cursorIndexOfAppVersion) && cursor.isNull(_cursorIndexOfAppBuildNumber) && cursor.isNull(_cursorIndexOfAvailableInputTypes) && cursor.isNull(_cursorIndexOfAvailableInputNames) && cursor.isNull(_cursorIndexOfUsedInputType) && cursor.isNull(_cursorIndexOfUsedInputName) && cursor.isNull(_cursorIndexOfAvailableOutputTypes) && cursor.isNull(_cursorIndexOfAvailableOutputNames) && cursor.isNull(_cursorIndexOfUsedOutputType) && cursor.isNull(_cursorIndexOfUsedOutputName) && cursor.isNull(_cursorIndexOfSelectedCameraType) && cursor.isNull(_cursorIndexOfCameraOrientation)) {
          _tmpValue_4 = null;
        } else {
          final String _tmpDeviceModel;
          if (cursor.isNull(_cursorIndexOfDeviceModel)) {
            _tmpDeviceModel = null;
          } else {
            _tmpDeviceModel = cursor.getString(_cursorIndexOfDeviceModel);
          }
          final String _tmpFreeRamGb;
          if (cursor.isNull(_cursorIndexOfFreeRamGb)) {
            _tmpFreeRamGb = null;
          } else {
            _tmpFreeRamGb = cursor.getString(_cursorIndexOfFreeRamGb);
          }
          final String _tmpTotalRamGb;
          if (cursor.isNull(_cursorIndexOfTotalRamGb)) {
            _tmpTotalRamGb = null;
          } else {
            _tmpTotalRamGb = cursor.getString(_cursorIndexOfTotalRamGb);
          }
          final Integer _tmpActiveCpuCores;
          if (cursor.isNull(_cursorIndexOfActiveCpuCores)) {
            _tmpActiveCpuCores = null;
          } else {
            _tmpActiveCpuCores = cursor.getInt(_cursorIndexOfActiveCpuCores);
          }
          final Integer _tmpTotalCpuCores;
          if (cursor.isNull(_cursorIndexOfTotalCpuCores)) {
            _tmpTotalCpuCores = null;
          } else {
            _tmpTotalCpuCores = cursor.getInt(_cursorIndexOfTotalCpuCores);
          }
          final String _tmpGpuName;
          if (cursor.isNull(_cursorIndexOfGpuName)) {
            _tmpGpuName = null;
          } else {
            _tmpGpuName = cursor.getString(_cursorIndexOfGpuName);
          }
          final String _tmpBatteryLevel;
          if (cursor.isNull(_cursorIndexOfBatteryLevel)) {
            _tmpBatteryLevel = null;
          } else {
            _tmpBatteryLevel = cursor.getString(_cursorIndexOfBatteryLevel);
          }
          final String _tmpBatteryState;
          if (cursor.isNull(_cursorIndexOfBatteryState)) {
            _tmpBatteryState = null;
          } else {
            _tmpBatteryState = cursor.getString(_cursorIndexOfBatteryState);
          }
          final Boolean _tmpIsLowPowerModeOn;
          final Integer _tmp_4;
          // Low power mode has three values. NULL stays null, 0 becomes false, and any other
          // integer, e.g. 1, becomes true. Reading through an Integer first keeps a NULL column
          // from turning into false.
          if (cursor.isNull(_cursorIndexOfIsLowPowerModeOn)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = cursor.getInt(_cursorIndexOfIsLowPowerModeOn);
          }
          if (_tmp_4 == null) {
            _tmpIsLowPowerModeOn = null;
          } else {
            _tmpIsLowPowerModeOn = _tmp_4 != 0;
          }
          final String _tmpThermalState;
          if (cursor.isNull(_cursorIndexOfThermalState)) {
            _tmpThermalState = null;
          } else {
            _tmpThermalState = cursor.getString(_cursorIndexOfThermalState);
          }
          final String _tmpOsName;
          if (cursor.isNull(_cursorIndexOfOsName)) {
            _tmpOsName = null;
          } else {
            _tmpOsName = cursor.getString(_cursorIndexOfOsName);
          }
          final String _tmpOsVersion;
          if (cursor.isNull(_cursorIndexOfOsVersion)) {
            _tmpOsVersion = null;
          } else {
            _tmpOsVersion = cursor.getString(_cursorIndexOfOsVersion);
          }
          final String _tmpAppVersion;
          if (cursor.isNull(_cursorIndexOfAppVersion)) {
            _tmpAppVersion = null;
          } else {
            _tmpAppVersion = cursor.getString(_cursorIndexOfAppVersion);
          }
          final String _tmpAppBuildNumber;
          if (cursor.isNull(_cursorIndexOfAppBuildNumber)) {
            _tmpAppBuildNumber = null;
          } else {
            _tmpAppBuildNumber = cursor.getString(_cursorIndexOfAppBuildNumber);
          }
          // The list columns are each stored as one text value and turned into lists by
          // StringListConverter. A NULL column is handed to it as null.
          final List<String> _tmpAvailableInputTypes;
          final String _tmp_5;
          if (cursor.isNull(_cursorIndexOfAvailableInputTypes)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = cursor.getString(_cursorIndexOfAvailableInputTypes);
          }
          _tmpAvailableInputTypes = StringListConverter.toStringList(_tmp_5);
          final List<String> _tmpAvailableInputNames;
          final String _tmp_6;
          if (cursor.isNull(_cursorIndexOfAvailableInputNames)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = cursor.getString(_cursorIndexOfAvailableInputNames);
          }
          _tmpAvailableInputNames = StringListConverter.toStringList(_tmp_6);
          final String _tmpUsedInputType;
          if (cursor.isNull(_cursorIndexOfUsedInputType)) {
            _tmpUsedInputType = null;
          } else {
            _tmpUsedInputType = cursor.getString(_cursorIndexOfUsedInputType);
          }
          final String _tmpUsedInputName;
          if (cursor.isNull(_cursorIndexOfUsedInputName)) {
            _tmpUsedInputName = null;
          } else {
            _tmpUsedInputName = cursor.getString(_cursorIndexOfUsedInputName);
          }
          final List<String> _tmpAvailableOutputTypes;
          final String _tmp_7;
          if (cursor.isNull(_cursorIndexOfAvailableOutputTypes)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = cursor.getString(_cursorIndexOfAvailableOutputTypes);
          }
          _tmpAvailableOutputTypes = StringListConverter.toStringList(_tmp_7);
          final List<String> _tmpAvailableOutputNames;
          final String _tmp_8;
          if (cursor.isNull(_cursorIndexOfAvailableOutputNames)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = cursor.getString(_cursorIndexOfAvailableOutputNames);
          }
          _tmpAvailableOutputNames = StringListConverter.toStringList(_tmp_8);
          final String _tmpUsedOutputType;
          if (cursor.isNull(_cursorIndexOfUsedOutputType)) {
            _tmpUsedOutputType = null;
          } else {
            _tmpUsedOutputType = cursor.getString(_cursorIndexOfUsedOutputType);
          }
          final String _tmpUsedOutputName;
          if (cursor.isNull(_cursorIndexOfUsedOutputName)) {
            _tmpUsedOutputName = null;
          } else {
            _tmpUsedOutputName = cursor.getString(_cursorIndexOfUsedOutputName);
          }
          final String _tmpSelectedCameraType;
          if (cursor.isNull(_cursorIndexOfSelectedCameraType)) {
            _tmpSelectedCameraType = null;
          } else {
            _tmpSelectedCameraType = cursor.getString(_cursorIndexOfSelectedCameraType);
          }
          final String _tmpCameraOrientation;
          if (cursor.isNull(_cursorIndexOfCameraOrientation)) {
            _tmpCameraOrientation = null;
          } else {
            _tmpCameraOrientation = cursor.getString(_cursorIndexOfCameraOrientation);
          }
          _tmpValue_4 = new RecordingEnvironment();
          _tmpValue_4.setDeviceModel(_tmpDeviceModel);
          _tmpValue_4.setFreeRam(_tmpFreeRamGb);
          _tmpValue_4.setTotalRam(_tmpTotalRamGb);
          _tmpValue_4.setActiveCpuCores(_tmpActiveCpuCores);
          _tmpValue_4.setTotalCpuCores(_tmpTotalCpuCores);
          _tmpValue_4.setGpuName(_tmpGpuName);
          _tmpValue_4.setBatteryPercentage(_tmpBatteryLevel);
          _tmpValue_4.setBatteryState(_tmpBatteryState);
          _tmpValue_4.setLowPowerModeActive(_tmpIsLowPowerModeOn);
          _tmpValue_4.setThermalState(_tmpThermalState);
          _tmpValue_4.setOsName(_tmpOsName);
          _tmpValue_4.setOsVersion(_tmpOsVersion);
          _tmpValue_4.setAppVersion(_tmpAppVersion);
          _tmpValue_4.setBuildNumber(_tmpAppBuildNumber);
          _tmpValue_4.setAvailableInputTypes(_tmpAvailableInputTypes);
          _tmpValue_4.setAvailableInputNames(_tmpAvailableInputNames);
          _tmpValue_4.setUsedInputType(_tmpUsedInputType);
          _tmpValue_4.setUsedInputName(_tmpUsedInputName);
          _tmpValue_4.setAvailableOutputTypes(_tmpAvailableOutputTypes);
          _tmpValue_4.setAvailableOutputNames(_tmpAvailableOutputNames);
          _tmpValue_4.setUsedOutputType(_tmpUsedOutputType);
          _tmpValue_4.setUsedOutputName(_tmpUsedOutputName);
          _tmpValue_4.setCameraType(_tmpSelectedCameraType);
          _tmpValue_4.setCameraOrientation(_tmpCameraOrientation);
        }
        // The embedded objects are built before the Track itself and attached only at the end,
        // through setTweaks and setRecordingEnvironment.
        final Track _item = new Track();
        final String _tmpUid;
        if (cursor.isNull(_cursorIndexOfId)) {
          _tmpUid = null;
        } else {
          _tmpUid = cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpUid);
        final String _tmpCreationSessionId;
        if (cursor.isNull(_cursorIndexOfCreationSessionId)) {
          _tmpCreationSessionId = null;
        } else {
          _tmpCreationSessionId = cursor.getString(_cursorIndexOfCreationSessionId);
        }
        _item.setCreationSessionId(_tmpCreationSessionId);
        final String _tmpTitle;
        if (cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpVocalsPath;
        if (cursor.isNull(_cursorIndexOfInputRecordingPath)) {
          _tmpVocalsPath = null;
        } else {
          _tmpVocalsPath = cursor.getString(_cursorIndexOfInputRecordingPath);
        }
        _item.setInputAudioPath(_tmpVocalsPath);
        final String _tmpVideoRecordingPath;
        if (cursor.isNull(_cursorIndexOfVideoRecordingPath)) {
          _tmpVideoRecordingPath = null;
        } else {
          _tmpVideoRecordingPath = cursor.getString(_cursorIndexOfVideoRecordingPath);
        }
        _item.setInputVideoPath(_tmpVideoRecordingPath);
        final String _tmpOutputRecordingPath;
        if (cursor.isNull(_cursorIndexOfOutputRecordingPath)) {
          _tmpOutputRecordingPath = null;
        } else {
          _tmpOutputRecordingPath = cursor.getString(_cursorIndexOfOutputRecordingPath);
        }
        _item.setOutputPath(_tmpOutputRecordingPath);
        final String _tmpThumbnailPath;
        if (cursor.isNull(_cursorIndexOfThumbnailPath)) {
          _tmpThumbnailPath = null;
        } else {
          _tmpThumbnailPath = cursor.getString(_cursorIndexOfThumbnailPath);
        }
        _item.setThumbnailPath(_tmpThumbnailPath);
        // This is the same date text the ORDER BY parses. DateConverter turns it into the Track's
        // date, and a NULL column is handed to it as null.
        final String _tmp_9;
        if (cursor.isNull(_cursorIndexOfDate)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(DateConverter.toDate(_tmp_9));
        final long _tmpDurationUs;
        // duration_us, original_file_size and noise_duration_us are read without NULL checks,
        // unlike the text columns.
        _tmpDurationUs = cursor.getLong(_cursorIndexOfDurationUs);
        _item.setDurationUs(_tmpDurationUs);
        final int _tmpOriginalFileSize;
        // The file size is read as an int, not a long, to match setOriginalFileSize.
        _tmpOriginalFileSize = cursor.getInt(_cursorIndexOfFileSize);
        _item.setOriginalFileSize(_tmpOriginalFileSize);
        // Each stored flag becomes true for any non-zero integer: 0 gives false, while 1 and 2
        // both give true.
        final boolean _tmpIsVideo;
        final int _tmp_10;
        _tmp_10 = cursor.getInt(_cursorIndexOfIsVideo);
        _tmpIsVideo = _tmp_10 != 0;
        _item.setVideo(_tmpIsVideo);
        final boolean _tmpIsSoundCheckVideo;
        final int _tmp_11;
        _tmp_11 = cursor.getInt(_cursorIndexOfIsSoundcheckVideo);
        _tmpIsSoundCheckVideo = _tmp_11 != 0;
        _item.setSoundcheckVideo(_tmpIsSoundCheckVideo);
        final boolean _tmpIsLossless;
        final int _tmp_12;
        _tmp_12 = cursor.getInt(_cursorIndexOfIsLossless);
        _tmpIsLossless = _tmp_12 != 0;
        _item.setLossless(_tmpIsLossless);
        final boolean _tmpIsExported;
        final int _tmp_13;
        _tmp_13 = cursor.getInt(_cursorIndexOfIsExported);
        _tmpIsExported = _tmp_13 != 0;
        _item.setExported(_tmpIsExported);
        final boolean _tmpIsFavorite;
        final int _tmp_14;
        _tmp_14 = cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp_14 != 0;
        _item.setFavorite(_tmpIsFavorite);
        final boolean _tmpIsNoiseReductionApplied;
        final int _tmp_15;
        _tmp_15 = cursor.getInt(_cursorIndexOfIsNoiseReductionApplied);
        _tmpIsNoiseReductionApplied = _tmp_15 != 0;
        _item.setNoiseReductionAvailable(_tmpIsNoiseReductionApplied);
        final boolean _tmpAreAllFilesSavedToDisk;
        final int _tmp_16;
        _tmp_16 = cursor.getInt(_cursorIndexOfAreAllFilesSavedToDisk);
        _tmpAreAllFilesSavedToDisk = _tmp_16 != 0;
        _item.setAreAllFilesSavedToDisk(_tmpAreAllFilesSavedToDisk);
        final long _tmpNoiseRecordingDurationUs;
        _tmpNoiseRecordingDurationUs = cursor.getLong(_cursorIndexOfNoiseRecordingDurationUs);
        _item.setNoiseDurationUs(_tmpNoiseRecordingDurationUs);
        final String _tmpDemoTrackId;
        if (cursor.isNull(_cursorIndexOfDemoTrackId)) {
          _tmpDemoTrackId = null;
        } else {
          _tmpDemoTrackId = cursor.getString(_cursorIndexOfDemoTrackId);
        }
        _item.setDemoTrackIdentifier(_tmpDemoTrackId);
        final String _tmpUserSelectedThumbnailPath;
        if (cursor.isNull(_cursorIndexOfUserSelectedThumbnailPath)) {
          _tmpUserSelectedThumbnailPath = null;
        } else {
          _tmpUserSelectedThumbnailPath = cursor.getString(_cursorIndexOfUserSelectedThumbnailPath);
        }
        _item.setInputArtworkPath(_tmpUserSelectedThumbnailPath);
        final String _tmpApplicationVersion;
        if (cursor.isNull(_cursorIndexOfApplicationVersion)) {
          _tmpApplicationVersion = null;
        } else {
          _tmpApplicationVersion = cursor.getString(_cursorIndexOfApplicationVersion);
        }
        _item.setApplicationVersion(_tmpApplicationVersion);
        final String _tmpTags;
        if (cursor.isNull(_cursorIndexOfTags)) {
          _tmpTags = null;
        } else {
          _tmpTags = cursor.getString(_cursorIndexOfTags);
        }
        _item.setTags(_tmpTags);
        _item.setTweaks(_tmpValue);
        _item.setRecordingEnvironment(_tmpValue_4);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      query.i();
    }
  }
}

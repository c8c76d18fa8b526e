package app.track.dao;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import converter.DateConverter;
import converter.StringListConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.audio.model.CysaFen;
import app.audio.model.RecordingEnvironment;
import app.audio.model.TimeRange;
import app.audio.model.Track;
import app.audio.model.TrackTweaks;

/**
 * Maps rows of the track table to Track objects, including the nested TrackTweaks, its two
 * CysaFen and TimeRange, and the RecordingEnvironment stored in prefixed columns of the same
 * row.
 */
public final class TrackDaoImpl extends AbstractTrackDao {
  private final RoomDatabase database;
  private final SharedSQLiteStatement preparedStatement;

  @Override
  public List<Track> getAllSessionTracks() {
    // Only rows with is_soundcheck_video equal to 1 are returned, so every Track in the result has
    // setSoundCheckVideo(true). The SQL has no placeholders, which is why the statement is
    // acquired with zero bind arguments.
    final String _sql = "SELECT * FROM track WHERE is_soundcheck_video=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This blocking read must not run inside a suspending Room transaction, and Room checks that
    // here before querying.
    database.assertNotSuspendingTransaction();
    // The cursor is returned without being copied into memory, and no cancellation signal is
    // passed, so this read runs to completion once started.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Every column index is resolved once, before the loop, so rows are read by position.
      // getColumnIndexOrThrow throws when a column is absent, so renaming or dropping any of these
      // columns in the table breaks this whole query, not only the field it feeds.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreationSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_session_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfInputAudioPath = CursorUtil.getColumnIndexOrThrow(_cursor, "input_audio_path");
      final int _cursorIndexOfInputVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "input_video_path");
      final int _cursorIndexOfOutputPath = CursorUtil.getColumnIndexOrThrow(_cursor, "output_path");
      final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDurationUs = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_us");
      // The column original_file_size feeds setFileSizeInMb, so the column name and the setter
      // name differ. A rename on either side has to keep this pairing.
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
      final int _cursorIndexOfStartPositionUs = CursorUtil.getColumnIndexOrThrow(_cursor, "trim_range_start_position_us");
      final int _cursorIndexOfEndPositionUs = CursorUtil.getColumnIndexOrThrow(_cursor, "trim_range_end_position_us");
      // The recommended_tweak_ columns fill the recommended CysaFen. The tweak_ columns, whose
      // index variables end in _1, fill the other one. Swapping the two index sets would silently
      // swap the two objects, since both have the same shape.
      final int _cursorIndexOfEnhancedAudioEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_enhanced_audio_enabled");
      final int _cursorIndexOfNoiseReductionEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_noise_reduction_enabled");
      final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_profile");
      final int _cursorIndexOfProfileIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_profile_intensity");
      final int _cursorIndexOfBassDB = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_bass_db");
      final int _cursorIndexOfTrebleDB = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_treble_db");
      final int _cursorIndexOfLoudnessDB = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_loudness_db");
      final int _cursorIndexOfMidsDB = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_mids_db");
      final int _cursorIndexOfNoiseReductionIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_noise_reduction_intensity");
      final int _cursorIndexOfEnhancedAudioEnabled_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_enhanced_audio_enabled");
      final int _cursorIndexOfNoiseReductionEnabled_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_noise_reduction_enabled");
      final int _cursorIndexOfProfile_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_profile");
      final int _cursorIndexOfProfileIntensity_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_profile_intensity");
      final int _cursorIndexOfBassDB_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_bass_db");
      final int _cursorIndexOfTrebleDB_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_treble_db");
      final int _cursorIndexOfLoudnessDB_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_loudness_db");
      final int _cursorIndexOfMidsDB_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_mids_db");
      final int _cursorIndexOfNoiseReductionIntensity_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_noise_reduction_intensity");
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
      // The recording_env_cam_type and recording_env_cam_orientation columns feed setCamType and
      // setCamOrientation further down. Their index variables are named only Type and Orientation.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_cam_type");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_cam_orientation");
      // The list is sized to the row count up front. A query matching no rows returns an empty
      // list, never null.
      final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances and ends the loop
      // after the last row.
      while (_cursor.moveToNext()) {
        final Track _item;
        final TrackTweaks _tmpTrackTweaks;
        // The embedded tweaks stay null only when every one of their columns is null.
        if (!(_cursor.isNull(_cursorIndexOfAnalysisData) && _cursor.isNull(_cursorIndexOfStartPositionUs) && _cursor.isNull(_cursorIndexOfEndPositionUs) && _cursor.isNull(_cursorIndexOfEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfProfile) && _cursor.isNull(_cursorIndexOfProfileIntensity) && _cursor.isNull(_cursorIndexOfBassDB) && _cursor.isNull(_cursorIndexOfTrebleDB) && _cursor.isNull(_cursorIndexOfLoudnessDB) && _cursor.isNull(_cursorIndexOfMidsDB) && _cursor.isNull(_cursorIndexOfNoiseReductionIntensity) && _cursor.isNull(_cursorIndexOfEnhancedAudioEnabled_1) && _cursor.isNull(_cursorIndexOfNoiseReductionEnabled_1) && _cursor.isNull(_cursorIndexOfProfile_1) && _cursor.isNull(_cursorIndexOfProfileIntensity_1) && _cursor.isNull(_cursorIndexOfBassDB_1) && _cursor.isNull(_cursorIndexOfTrebleDB_1) && _cursor.isNull(_cursorIndexOfLoudnessDB_1) && _cursor.isNull(_cursorIndexOfMidsDB_1) && _cursor.isNull(_cursorIndexOfNoiseReductionIntensity_1))) {
          final TimeRange _tmpTrimRange;
          // The trim range is null only when both bounds are null. If just one is null, that bound
          // is still read with getLong. On SQLite-backed cursors this gives 0. For example, start
          // 1000000 with a null end yields a range from 1000000 to 0.
          if (_cursor.isNull(_cursorIndexOfStartPositionUs) && _cursor.isNull(_cursorIndexOfEndPositionUs)) {
            _tmpTrimRange = null;
          } else {
            _tmpTrimRange = new TimeRange();
            final long _tmpStartPositionUs;
            _tmpStartPositionUs = _cursor.getLong(_cursorIndexOfStartPositionUs);
            _tmpTrimRange.setStartPositionUs(_tmpStartPositionUs);
            final long _tmpEndPositionUs;
            _tmpEndPositionUs = _cursor.getLong(_cursorIndexOfEndPositionUs);
            _tmpTrimRange.setEndPositionUs(_tmpEndPositionUs);
          }
          final CysaFen _tmpRecommendedTweak;
          // The nested tweaks are null only when all nine of their columns are null. Once any one
          // is set, the others are read without null checks. A null boolean column becomes false
          // and a null float becomes 0. The profile is the only field that keeps its null.
          if (_cursor.isNull(_cursorIndexOfEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfProfile) && _cursor.isNull(_cursorIndexOfProfileIntensity) && _cursor.isNull(_cursorIndexOfBassDB) && _cursor.isNull(_cursorIndexOfTrebleDB) && _cursor.isNull(_cursorIndexOfLoudnessDB) && _cursor.isNull(_cursorIndexOfMidsDB) && _cursor.isNull(_cursorIndexOfNoiseReductionIntensity)) {
            _tmpRecommendedTweak = null;
          } else {
            _tmpRecommendedTweak = new CysaFen();
            final boolean _tmpEnhancedAudioEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfEnhancedAudioEnabled);
            // Any nonzero stored integer counts as enabled. For example, 2 reads as true, and only
            // 0 reads as false.
            _tmpEnhancedAudioEnabled = _tmp_3 != 0;
            _tmpRecommendedTweak.setEnhancedAudioEnabled(_tmpEnhancedAudioEnabled);
            final boolean _tmpNoiseReductionEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfNoiseReductionEnabled);
            _tmpNoiseReductionEnabled = _tmp_4 != 0;
            _tmpRecommendedTweak.setNoiseReductionEnabled(_tmpNoiseReductionEnabled);
            final String _tmpProfile;
            // The profile is the one tweak field whose null survives. Every other tweak field
            // falls back to false or 0 when its column is null.
            if (_cursor.isNull(_cursorIndexOfProfile)) {
              _tmpProfile = null;
            } else {
              _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
            }
            _tmpRecommendedTweak.setProfile(_tmpProfile);
            final float _tmpProfileIntensity;
            _tmpProfileIntensity = _cursor.getFloat(_cursorIndexOfProfileIntensity);
            _tmpRecommendedTweak.setProfileIntensity(_tmpProfileIntensity);
            final float _tmpBassDB;
            _tmpBassDB = _cursor.getFloat(_cursorIndexOfBassDB);
            _tmpRecommendedTweak.setBassDB(_tmpBassDB);
            final float _tmpTrebleDB;
            _tmpTrebleDB = _cursor.getFloat(_cursorIndexOfTrebleDB);
            _tmpRecommendedTweak.setTrebleDB(_tmpTrebleDB);
            final float _tmpLoudnessDB;
            _tmpLoudnessDB = _cursor.getFloat(_cursorIndexOfLoudnessDB);
            _tmpRecommendedTweak.setLoudnessDB(_tmpLoudnessDB);
            final float _tmpMidsDB;
            _tmpMidsDB = _cursor.getFloat(_cursorIndexOfMidsDB);
            _tmpRecommendedTweak.setMidsDB(_tmpMidsDB);
            final float _tmpNoiseReductionIntensity;
            _tmpNoiseReductionIntensity = _cursor.getFloat(_cursorIndexOfNoiseReductionIntensity);
            _tmpRecommendedTweak.setNoiseReductionIntensity(_tmpNoiseReductionIntensity);
          }
          final CysaFen _tmpTweak;
          if (_cursor.isNull(_cursorIndexOfEnhancedAudioEnabled_1) && _cursor.isNull(_cursorIndexOfNoiseReductionEnabled_1) && _cursor.isNull(_cursorIndexOfProfile_1) && _cursor.isNull(_cursorIndexOfProfileIntensity_1) && _cursor.isNull(_cursorIndexOfBassDB_1) && _cursor.isNull(_cursorIndexOfTrebleDB_1) && _cursor.isNull(_cursorIndexOfLoudnessDB_1) && _cursor.isNull(_cursorIndexOfMidsDB_1) && _cursor.isNull(_cursorIndexOfNoiseReductionIntensity_1)) {
            _tmpTweak = null;
          } else {
            _tmpTweak = new CysaFen();
            final boolean _tmpEnhancedAudioEnabled_1;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfEnhancedAudioEnabled_1);
            _tmpEnhancedAudioEnabled_1 = _tmp_5 != 0;
            _tmpTweak.setEnhancedAudioEnabled(_tmpEnhancedAudioEnabled_1);
            final boolean _tmpNoiseReductionEnabled_1;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfNoiseReductionEnabled_1);
            _tmpNoiseReductionEnabled_1 = _tmp_6 != 0;
            _tmpTweak.setNoiseReductionEnabled(_tmpNoiseReductionEnabled_1);
            final String _tmpProfile_1;
            if (_cursor.isNull(_cursorIndexOfProfile_1)) {
              _tmpProfile_1 = null;
            } else {
              _tmpProfile_1 = _cursor.getString(_cursorIndexOfProfile_1);
            }
            _tmpTweak.setProfile(_tmpProfile_1);
            final float _tmpProfileIntensity_1;
            _tmpProfileIntensity_1 = _cursor.getFloat(_cursorIndexOfProfileIntensity_1);
            _tmpTweak.setProfileIntensity(_tmpProfileIntensity_1);
            final float _tmpBassDB_1;
            _tmpBassDB_1 = _cursor.getFloat(_cursorIndexOfBassDB_1);
            _tmpTweak.setBassDB(_tmpBassDB_1);
            final float _tmpTrebleDB_1;
            _tmpTrebleDB_1 = _cursor.getFloat(_cursorIndexOfTrebleDB_1);
            _tmpTweak.setTrebleDB(_tmpTrebleDB_1);
            final float _tmpLoudnessDB_1;
            _tmpLoudnessDB_1 = _cursor.getFloat(_cursorIndexOfLoudnessDB_1);
            _tmpTweak.setLoudnessDB(_tmpLoudnessDB_1);
            final float _tmpMidsDB_1;
            _tmpMidsDB_1 = _cursor.getFloat(_cursorIndexOfMidsDB_1);
            _tmpTweak.setMidsDB(_tmpMidsDB_1);
            final float _tmpNoiseReductionIntensity_1;
            _tmpNoiseReductionIntensity_1 = _cursor.getFloat(_cursorIndexOfNoiseReductionIntensity_1);
            _tmpTweak.setNoiseReductionIntensity(_tmpNoiseReductionIntensity_1);
          }
          // TrackTweaks is assembled after its parts, so each part already carries its own
          // null-or-filled state when it is attached.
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
        } else {
          _tmpTrackTweaks = null;
        }
        final RecordingEnvironment _tmpRecordingEnvironment;
        // The recording environment stays null only when every one of its columns is null.
        if (!(_cursor.isNull(_cursorIndexOfDeviceModel) && _cursor.isNull(_cursorIndexOfFreeRAM) && _cursor.isNull(_cursorIndexOfTotalRAM) && _cursor.isNull(_cursorIndexOfActiveCPUCores) && _cursor.isNull(_cursorIndexOfTotalCPUCores) && _cursor.isNull(_cursorIndexOfGpuName) && _cursor.isNull(_cursorIndexOfBatteryPercentage) && _cursor.isNull(_cursorIndexOfBatteryState) && _cursor.isNull(_cursorIndexOfIsLowPowerModeActive) && _cursor.isNull(_cursorIndexOfThermalState) && _cursor.isNull(_cursorIndexOfOsName) && _cursor.isNull(_cursorIndexOfOsVersion) && _cursor.isNull(_cursorIndexOfAppVersion) && _cursor.isNull(_cursorIndexOfBuildNumber) && _cursor.isNull(_cursorIndexOfAvailableInputTypes) && _cursor.isNull(_cursorIndexOfAvailableInputNames) && _cursor.isNull(_cursorIndexOfUsedInputType) && _cursor.isNull(_cursorIndexOfUsedInputName) && _cursor.isNull(_cursorIndexOfAvailableOutputTypes) && _cursor.isNull(_cursorIndexOfAvailableOutputNames) && _cursor.isNull(_cursorIndexOfUsedOutputType) && _cursor.isNull(_cursorIndexOfUsedOutputName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfOrientation))) {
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
          // Core counts are boxed so a null column stays null rather than turning into 0. This
          // differs from the track-level numeric fields, which are primitives.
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
          final Boolean _tmpIsLowPowerModeActive;
          // The low-power flag keeps three states: null when the column is null, false for 0, and
          // true for any other integer. The track-level flags, by contrast, have only two.
          final Integer _tmp_7;
          if (_cursor.isNull(_cursorIndexOfIsLowPowerModeActive)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsLowPowerModeActive);
          }
          if (_tmp_7 == null) {
            _tmpIsLowPowerModeActive = null;
          } else {
            _tmpIsLowPowerModeActive = _tmp_7 != 0;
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
          final String _tmp_8;
          if (_cursor.isNull(_cursorIndexOfAvailableInputTypes)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getString(_cursorIndexOfAvailableInputTypes);
          }
          // The raw column text, which is null when the column is null, goes straight to
          // StringListConverter. How that text turns into a list is up to the converter.
          _tmpAvailableInputTypes = StringListConverter.toStringList(_tmp_8);
          _tmpRecordingEnvironment.setAvailableInputTypes(_tmpAvailableInputTypes);
          final List<String> _tmpAvailableInputNames;
          final String _tmp_9;
          if (_cursor.isNull(_cursorIndexOfAvailableInputNames)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getString(_cursorIndexOfAvailableInputNames);
          }
          _tmpAvailableInputNames = StringListConverter.toStringList(_tmp_9);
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
          final String _tmp_10;
          if (_cursor.isNull(_cursorIndexOfAvailableOutputTypes)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _cursor.getString(_cursorIndexOfAvailableOutputTypes);
          }
          _tmpAvailableOutputTypes = StringListConverter.toStringList(_tmp_10);
          _tmpRecordingEnvironment.setAvailableOutputTypes(_tmpAvailableOutputTypes);
          final List<String> _tmpAvailableOutputNames;
          final String _tmp_11;
          if (_cursor.isNull(_cursorIndexOfAvailableOutputNames)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _cursor.getString(_cursorIndexOfAvailableOutputNames);
          }
          _tmpAvailableOutputNames = StringListConverter.toStringList(_tmp_11);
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
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          _tmpRecordingEnvironment.setCamType(_tmpType);
          final String _tmpOrientation;
          if (_cursor.isNull(_cursorIndexOfOrientation)) {
            _tmpOrientation = null;
          } else {
            _tmpOrientation = _cursor.getString(_cursorIndexOfOrientation);
          }
          _tmpRecordingEnvironment.setCamOrientation(_tmpOrientation);
        } else {
          _tmpRecordingEnvironment = null;
        }
        // The Track is created only after both embedded objects are built. Either one may still be
        // attached as null.
        _item = new Track();
        final String _tmpTrackId;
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
        final Date _tmpDate;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfDate);
        }
        // The date is stored as text, and DateConverter turns it into a Date. A null column passes
        // null to the converter.
        _tmpDate = DateConverter.toDate(_tmp_12);
        _item.setDate(_tmpDate);
        final long _tmpDurationUs;
        // Track-level numbers and flags are read as primitives with no null check. A null
        // duration_us, original_file_size or noise_duration_us arrives as 0, and a null flag
        // arrives as false.
        _tmpDurationUs = _cursor.getLong(_cursorIndexOfDurationUs);
        _item.setDurationUs(_tmpDurationUs);
        final int _tmpFileSizeInMb;
        _tmpFileSizeInMb = _cursor.getInt(_cursorIndexOfFileSizeInMb);
        _item.setFileSizeInMb(_tmpFileSizeInMb);
        final boolean _tmpIsVideo;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsVideo);
        _tmpIsVideo = _tmp_13 != 0;
        _item.setVideo(_tmpIsVideo);
        final boolean _tmpIsSoundCheckVideo;
        final int _tmp_14;
        // Because of the WHERE clause, this column holds 1 for every row read here.
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsSoundCheckVideo);
        _tmpIsSoundCheckVideo = _tmp_14 != 0;
        _item.setSoundCheckVideo(_tmpIsSoundCheckVideo);
        final boolean _tmpIsLossless;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsLossless);
        _tmpIsLossless = _tmp_15 != 0;
        _item.setLossless(_tmpIsLossless);
        final boolean _tmpIsExported;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsExported);
        _tmpIsExported = _tmp_16 != 0;
        _item.setExported(_tmpIsExported);
        final boolean _tmpIsFavorite;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp_17 != 0;
        _item.setFavorite(_tmpIsFavorite);
        final boolean _tmpIsNoiseReductionAvailable;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfIsNoiseReductionAvailable);
        _tmpIsNoiseReductionAvailable = _tmp_18 != 0;
        _item.setNoiseReductionAvailable(_tmpIsNoiseReductionAvailable);
        final boolean _tmpAreAllFilesSavedToDisk;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfAreAllFilesSavedToDisk);
        _tmpAreAllFilesSavedToDisk = _tmp_19 != 0;
        _item.setAreAllFilesSavedToDisk(_tmpAreAllFilesSavedToDisk);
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
        // Either of these may be null when all of the columns behind it are null.
        _item.setTrackTweaks(_tmpTrackTweaks);
        _item.setRecordingEnvironment(_tmpRecordingEnvironment);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

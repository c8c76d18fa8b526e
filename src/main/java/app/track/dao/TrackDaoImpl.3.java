package app.track.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import converter.DateConverter;
import converter.StringListConverter;

import app.audio.model.CysaFen;
import app.audio.model.RecordingEnvironment;
import app.audio.model.TimeRange;
import app.audio.model.Track;
import app.audio.model.TrackTweaks;

import android.database.Cursor;

import androidx.room.RxRoom;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;


/**
 * Maps rows of the track table to Track objects. Each Track has two optional embedded groups,
 * tweaks and recording environment, and each group is null when none of its columns holds a value.
 */
public final class TrackDaoImpl extends TrackDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Track> __insertionAdapterOfTrack;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDateCreated;

  /**
   * Loads the tracks whose id is in trackIds. The list is bound one element per placeholder, so
   * its size sets the statement's argument count.
   */
  @Override
  public List<Track> getTracksByIds(final List<String> trackIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM track WHERE id in (");
    final int _inputSize = trackIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Rows are returned newest-date first, not in the order of trackIds. Ids with no matching row
    // are simply absent, and a duplicated id still yields its row once, because IN is a membership
    // test.
    _stringBuilder.append(") ORDER BY date DESC");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal trackIds.size(), one per list element, so that every bind
    // below has a slot. Example: three ids give three arguments at positions 1, 2 and 3.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind positions start at 1 and advance for every element, including null ones. This keeps
    // each element paired with its own placeholder.
    int _argIndex = 1;
    for (String _item : trackIds) {
      // A null id is bound through its own call instead of the string call. Because NULL never
      // compares equal in SQL, that slot matches no row.
      if (_item == null) {
        _statement.P0(_argIndex);
      } else {
        _statement.A(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.d();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the row loop, so the loop does no name
      // lookups. Every name here must exist in the track table's columns.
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
      final int _cursorIndexOfIsSoundCheckVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_soundcheck_video");
      final int _cursorIndexOfIsLossless = CursorUtil.getColumnIndexOrThrow(_cursor, "is_lossless");
      final int _cursorIndexOfIsExported = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exported");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfIsNoiseReductionAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_noise_reduction_available");
      final int _cursorIndexOfAreAllFilesSavedToDisk = CursorUtil.getColumnIndexOrThrow(_cursor, "are_all_files_saved_to_disk");
      final int _cursorIndexOfNoiseDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "noise_duration_us");
      final int _cursorIndexOfDemoTrackIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "demo_track_identifier");
      final int _cursorIndexOfInputArtworkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "input_artwork_path");
      final int _cursorIndexOfArtemisVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "artemis_version");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfAnalysisData = CursorUtil.getColumnIndexOrThrow(_cursor, "analysis_data");
      final int _cursorIndexOfTrimRangeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "trim_range_start_position_us");
      final int _cursorIndexOfTrimRangeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "trim_range_end_position_us");
      final int _cursorIndexOfRecommendedTweakIsEnhancedAudioEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_enhanced_audio_enabled");
      final int _cursorIndexOfRecommendedTweakIsNoiseReductionEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_noise_reduction_enabled");
      final int _cursorIndexOfRecommendedTweakProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_profile");
      final int _cursorIndexOfRecommendedTweakProfileIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_profile_intensity");
      final int _cursorIndexOfRecommendedTweakBassDb = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_bass_db");
      final int _cursorIndexOfRecommendedTweakTrebleDb = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_treble_db");
      final int _cursorIndexOfRecommendedTweakLoudnessDb = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_loudness_db");
      final int _cursorIndexOfRecommendedTweakMidsDb = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_mids_db");
      final int _cursorIndexOfRecommendedTweakNoiseReductionIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended_tweak_noise_reduction_intensity");
      final int _cursorIndexOfTweakIsEnhancedAudioEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_enhanced_audio_enabled");
      final int _cursorIndexOfTweakIsNoiseReductionEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_noise_reduction_enabled");
      final int _cursorIndexOfTweakProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_profile");
      final int _cursorIndexOfTweakProfileIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_profile_intensity");
      final int _cursorIndexOfTweakBassDb = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_bass_db");
      final int _cursorIndexOfTweakTrebleDb = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_treble_db");
      final int _cursorIndexOfTweakLoudnessDb = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_loudness_db");
      final int _cursorIndexOfTweakMidsDb = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_mids_db");
      final int _cursorIndexOfTweakNoiseReductionIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "tweak_noise_reduction_intensity");
      final int _cursorIndexOfRecordingEnvironmentDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_device_model");
      final int _cursorIndexOfRecordingEnvironmentFreeRAM = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_free_ram");
      final int _cursorIndexOfRecordingEnvironmentTotalRAM = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_total_ram");
      final int _cursorIndexOfRecordingEnvironmentActiveCPUCores = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_active_cpu_cores");
      final int _cursorIndexOfRecordingEnvironmentTotalCPUCores = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_total_cpu_cores");
      final int _cursorIndexOfRecordingEnvironmentGpuName = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_gpu_name");
      final int _cursorIndexOfRecordingEnvironmentBatteryPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_battery_percentage");
      final int _cursorIndexOfRecordingEnvironmentBatteryState = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_battery_state");
      final int _cursorIndexOfRecordingEnvironmentIsLowPowerModeActive = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_is_low_power_mode_active");
      final int _cursorIndexOfRecordingEnvironmentThermalState = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_thermal_state");
      final int _cursorIndexOfRecordingEnvironmentOsName = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_os_name");
      final int _cursorIndexOfRecordingEnvironmentOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_os_version");
      final int _cursorIndexOfRecordingEnvironmentAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_app_version");
      final int _cursorIndexOfRecordingEnvironmentBuildNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_build_number");
      final int _cursorIndexOfRecordingEnvironmentAvailableInputTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_available_input_types");
      final int _cursorIndexOfRecordingEnvironmentAvailableInputNames = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_available_input_names");
      final int _cursorIndexOfRecordingEnvironmentUsedInputType = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_used_input_type");
      final int _cursorIndexOfRecordingEnvironmentUsedInputName = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_used_input_name");
      final int _cursorIndexOfRecordingEnvironmentAvailableOutputTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_available_output_types");
      final int _cursorIndexOfRecordingEnvironmentAvailableOutputNames = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_available_output_names");
      final int _cursorIndexOfRecordingEnvironmentUsedOutputType = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_used_output_type");
      final int _cursorIndexOfRecordingEnvironmentUsedOutputName = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_used_output_name");
      final int _cursorIndexOfRecordingEnvironmentCamType = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_cam_type");
      final int _cursorIndexOfRecordingEnvironmentCamOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_env_cam_orientation");
      // The list is pre-sized to the row count, so it holds exactly one Track per matching row. If
      // nothing matches, it comes back empty rather than null.
      final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Track _item_1;
        // Embedded objects stay null when all of their columns are null.
        final TrackTweaks _tmpTrackTweaks;
        // A single non-NULL column among these 21 is enough to build a TrackTweaks. Each inner
        // part is then decided by its own columns, so a row with only analysis_data set gives a
        // TrackTweaks whose trim range and both tweak groups are null.
        if (_cursor.isNull(_cursorIndexOfAnalysisData) && _cursor.isNull(_cursorIndexOfTrimRangeStart) && _cursor.isNull(_cursorIndexOfTrimRangeEnd) && _cursor.isNull(_cursorIndexOfRecommendedTweakIsEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfRecommendedTweakIsNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfRecommendedTweakProfile) && _cursor.isNull(_cursorIndexOfRecommendedTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfRecommendedTweakBassDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakTrebleDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakLoudnessDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakMidsDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakNoiseReductionIntensity) && _cursor.isNull(_cursorIndexOfTweakIsEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfTweakIsNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfTweakProfile) && _cursor.isNull(_cursorIndexOfTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfTweakBassDb) && _cursor.isNull(_cursorIndexOfTweakTrebleDb) && _cursor.isNull(_cursorIndexOfTweakLoudnessDb) && _cursor.isNull(_cursorIndexOfTweakMidsDb) && _cursor.isNull(_cursorIndexOfTweakNoiseReductionIntensity)) {
          _tmpTrackTweaks = null;
        } else {
          final TimeRange _tmpTrimRange;
          // A TimeRange is built when either end is non-NULL. Both ends are read as primitive
          // longs, so if one end is NULL and the other is set, the NULL end is not kept as null.
          if (_cursor.isNull(_cursorIndexOfTrimRangeStart) && _cursor.isNull(_cursorIndexOfTrimRangeEnd)) {
            _tmpTrimRange = null;
          } else {
            _tmpTrimRange = new TimeRange();
            _tmpTrimRange.setStartPositionUs(_cursor.getLong(_cursorIndexOfTrimRangeStart));
            _tmpTrimRange.setEndPositionUs(_cursor.getLong(_cursorIndexOfTrimRangeEnd));
          }
          final CysaFen _tmpRecommendedTweak;
          if (_cursor.isNull(_cursorIndexOfRecommendedTweakIsEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfRecommendedTweakIsNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfRecommendedTweakProfile) && _cursor.isNull(_cursorIndexOfRecommendedTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfRecommendedTweakBassDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakTrebleDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakLoudnessDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakMidsDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakNoiseReductionIntensity)) {
            _tmpRecommendedTweak = null;
          } else {
            // Once any of the nine recommended-tweak columns is non-NULL, the flags and float
            // fields are read as primitives. A NULL among them is not kept as null. Only the
            // profile string can still come back null.
            _tmpRecommendedTweak = new CysaFen();
            final boolean _tmp;
            // Flags are stored as integers. Any non-zero value means true, so both 1 and -1 read
            // as enabled.
            _tmp = _cursor.getInt(_cursorIndexOfRecommendedTweakIsEnhancedAudioEnabled) != 0;
            _tmpRecommendedTweak.setEnhancedAudioEnabled(_tmp);
            final boolean _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRecommendedTweakIsNoiseReductionEnabled) != 0;
            _tmpRecommendedTweak.setNoiseReductionEnabled(_tmp_1);
            final String _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfRecommendedTweakProfile)) {
              _tmpProfile = null;
            } else {
              _tmpProfile = _cursor.getString(_cursorIndexOfRecommendedTweakProfile);
            }
            _tmpRecommendedTweak.setProfile(_tmpProfile);
            final float _tmp_2;
            _tmp_2 = _cursor.getFloat(_cursorIndexOfRecommendedTweakProfileIntensity);
            _tmpRecommendedTweak.setProfileIntensity(_tmp_2);
            final float _tmp_3;
            _tmp_3 = _cursor.getFloat(_cursorIndexOfRecommendedTweakBassDb);
            _tmpRecommendedTweak.setBassDB(_tmp_3);
            final float _tmp_4;
            _tmp_4 = _cursor.getFloat(_cursorIndexOfRecommendedTweakTrebleDb);
            _tmpRecommendedTweak.setTrebleDB(_tmp_4);
            final float _tmp_5;
            _tmp_5 = _cursor.getFloat(_cursorIndexOfRecommendedTweakLoudnessDb);
            _tmpRecommendedTweak.setLoudnessDB(_tmp_5);
            final float _tmp_6;
            _tmp_6 = _cursor.getFloat(_cursorIndexOfRecommendedTweakMidsDb);
            _tmpRecommendedTweak.setMidsDB(_tmp_6);
            final float _tmp_7;
            _tmp_7 = _cursor.getFloat(_cursorIndexOfRecommendedTweakNoiseReductionIntensity);
            _tmpRecommendedTweak.setNoiseReductionIntensity(_tmp_7);
          }
          final CysaFen _tmpTweak;
          // The applied tweak follows the same rules as the recommended one, but reads its own
          // nine tweak_ columns. Keep the two sets of column names apart when editing either
          // block.
          if (_cursor.isNull(_cursorIndexOfTweakIsEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfTweakIsNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfTweakProfile) && _cursor.isNull(_cursorIndexOfTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfTweakBassDb) && _cursor.isNull(_cursorIndexOfTweakTrebleDb) && _cursor.isNull(_cursorIndexOfTweakLoudnessDb) && _cursor.isNull(_cursorIndexOfTweakMidsDb) && _cursor.isNull(_cursorIndexOfTweakNoiseReductionIntensity)) {
            _tmpTweak = null;
          } else {
            _tmpTweak = new CysaFen();
            final boolean _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfTweakIsEnhancedAudioEnabled) != 0;
            _tmpTweak.setEnhancedAudioEnabled(_tmp_8);
            final boolean _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfTweakIsNoiseReductionEnabled) != 0;
            _tmpTweak.setNoiseReductionEnabled(_tmp_9);
            final String _tmpProfile_1;
            if (_cursor.isNull(_cursorIndexOfTweakProfile)) {
              _tmpProfile_1 = null;
            } else {
              _tmpProfile_1 = _cursor.getString(_cursorIndexOfTweakProfile);
            }
            _tmpTweak.setProfile(_tmpProfile_1);
            final float _tmp_10;
            _tmp_10 = _cursor.getFloat(_cursorIndexOfTweakProfileIntensity);
            _tmpTweak.setProfileIntensity(_tmp_10);
            final float _tmp_11;
            _tmp_11 = _cursor.getFloat(_cursorIndexOfTweakBassDb);
            _tmpTweak.setBassDB(_tmp_11);
            final float _tmp_12;
            _tmp_12 = _cursor.getFloat(_cursorIndexOfTweakTrebleDb);
            _tmpTweak.setTrebleDB(_tmp_12);
            final float _tmp_13;
            _tmp_13 = _cursor.getFloat(_cursorIndexOfTweakLoudnessDb);
            _tmpTweak.setLoudnessDB(_tmp_13);
            final float _tmp_14;
            _tmp_14 = _cursor.getFloat(_cursorIndexOfTweakMidsDb);
            _tmpTweak.setMidsDB(_tmp_14);
            final float _tmp_15;
            _tmp_15 = _cursor.getFloat(_cursorIndexOfTweakNoiseReductionIntensity);
            _tmpTweak.setNoiseReductionIntensity(_tmp_15);
          }
          // TrackTweaks is assembled after its parts because each part has already made its own
          // null decision. Setting them here never turns a null part into an empty object.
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
        // RecordingEnvironment is null only when all 24 recording_env_ columns are NULL. One
        // non-NULL column creates the object, and every other field on it is then null-preserving.
        if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentDeviceModel) && _cursor.isNull(_cursorIndexOfRecordingEnvironmentFreeRAM) && _cursor.isNull(_cursorIndexOfRecordingEnvironmentTotalRAM) && _cursor.isNull(_cursorIndexOfRecordingEnvironmentActiveCPUCores) && _cursor.isNull(_cursorIndexOfRecordingEnvironmentTotalCPUCores) && _cursor.isNull(_cursorIndexOfRecordingEnvironmentGpuName) && _cursor.isNull(_cursorIndexOfRecordingEnvironmentBatteryPercentage) && _cursor.isNull(_cursorIndexOfRecordingEnvironmentBatteryState) && _cursor.isNull(_cursorIndexOfRecordingEnvironmentIsLowPowerModeActive) && _cursor.isNull(_cursorIndexOfRecordingEnvironmentThermalState) && _cursor.isNull(_cursorIndexOfRecordingEnvironmentOsName) && _cursor.isNull(_cursorIndexOfRecordingEnvironmentOsVersion) && _cursor.isNull(_cursorIndexOfRecordingEnvironmentAppVersion) && _cursor.isNull(_cursorIndexOfRecordingEnvironmentBuildNumber) && _cursor.isNull(_cursorIndexOfRecordingEnvironmentAvailableInputTypes) && _cursor.isNull(_cursorIndexOfRecordingEnvironmentAvailableInputNames) && _cursor.isNull(_cursorIndexOfRecordingEnvironmentUsedInputType) && _cursor.isNull(_cursorIndexOfRecordingEnvironmentUsedInputName) && _cursor.isNull(_cursorIndexOfRecordingEnvironmentAvailableOutputTypes) && _cursor.isNull(_cursorIndexOfRecordingEnvironmentAvailableOutputNames) && _cursor.isNull(_cursorIndexOfRecordingEnvironmentUsedOutputType) && _cursor.isNull(_cursorIndexOfRecordingEnvironmentUsedOutputName) && _cursor.isNull(_cursorIndexOfRecordingEnvironmentCamType) && _cursor.isNull(_cursorIndexOfRecordingEnvironmentCamOrientation)) {
          _tmpRecordingEnvironment = null;
        } else {
          _tmpRecordingEnvironment = new RecordingEnvironment();
          final String _tmpDeviceModel;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentDeviceModel)) {
            _tmpDeviceModel = null;
          } else {
            _tmpDeviceModel = _cursor.getString(_cursorIndexOfRecordingEnvironmentDeviceModel);
          }
          _tmpRecordingEnvironment.setDeviceModel(_tmpDeviceModel);
          // RAM figures, battery percentage and similar values are read as text, not numbers.
          // Whatever was stored comes back as a string with no parsing here.
          final String _tmpFreeRAM;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentFreeRAM)) {
            _tmpFreeRAM = null;
          } else {
            _tmpFreeRAM = _cursor.getString(_cursorIndexOfRecordingEnvironmentFreeRAM);
          }
          _tmpRecordingEnvironment.setFreeRAM(_tmpFreeRAM);
          final String _tmpTotalRAM;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentTotalRAM)) {
            _tmpTotalRAM = null;
          } else {
            _tmpTotalRAM = _cursor.getString(_cursorIndexOfRecordingEnvironmentTotalRAM);
          }
          _tmpRecordingEnvironment.setTotalRAM(_tmpTotalRAM);
          // Core counts use Integer rather than int so that a NULL column reaches the setter as
          // null instead of a number.
          final Integer _tmpActiveCPUCores;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentActiveCPUCores)) {
            _tmpActiveCPUCores = null;
          } else {
            _tmpActiveCPUCores = _cursor.getInt(_cursorIndexOfRecordingEnvironmentActiveCPUCores);
          }
          _tmpRecordingEnvironment.setActiveCPUCores(_tmpActiveCPUCores);
          final Integer _tmpTotalCPUCores;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentTotalCPUCores)) {
            _tmpTotalCPUCores = null;
          } else {
            _tmpTotalCPUCores = _cursor.getInt(_cursorIndexOfRecordingEnvironmentTotalCPUCores);
          }
          _tmpRecordingEnvironment.setTotalCPUCores(_tmpTotalCPUCores);
          final String _tmpGpuName;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentGpuName)) {
            _tmpGpuName = null;
          } else {
            _tmpGpuName = _cursor.getString(_cursorIndexOfRecordingEnvironmentGpuName);
          }
          _tmpRecordingEnvironment.setGpuName(_tmpGpuName);
          final String _tmpBatteryPercentage;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentBatteryPercentage)) {
            _tmpBatteryPercentage = null;
          } else {
            _tmpBatteryPercentage = _cursor.getString(_cursorIndexOfRecordingEnvironmentBatteryPercentage);
          }
          _tmpRecordingEnvironment.setBatteryPercentage(_tmpBatteryPercentage);
          final String _tmpBatteryState;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentBatteryState)) {
            _tmpBatteryState = null;
          } else {
            _tmpBatteryState = _cursor.getString(_cursorIndexOfRecordingEnvironmentBatteryState);
          }
          _tmpRecordingEnvironment.setBatteryState(_tmpBatteryState);
          final Boolean _tmpIsLowPowerModeActive;
          // Low-power mode is tri-state: NULL stays null, 0 is false, and any other integer is
          // true. The Integer step is what lets null through; a primitive int read alone would
          // turn NULL into a boolean.
          final Integer _tmp_16;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentIsLowPowerModeActive)) {
            _tmp_16 = null;
          } else {
            _tmp_16 = _cursor.getInt(_cursorIndexOfRecordingEnvironmentIsLowPowerModeActive);
          }
          if (_tmp_16 == null) {
            _tmpIsLowPowerModeActive = null;
          } else {
            _tmpIsLowPowerModeActive = _tmp_16 != 0;
          }
          _tmpRecordingEnvironment.setIsLowPowerModeActive(_tmpIsLowPowerModeActive);
          final String _tmpThermalState;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentThermalState)) {
            _tmpThermalState = null;
          } else {
            _tmpThermalState = _cursor.getString(_cursorIndexOfRecordingEnvironmentThermalState);
          }
          _tmpRecordingEnvironment.setThermalState(_tmpThermalState);
          final String _tmpOsName;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentOsName)) {
            _tmpOsName = null;
          } else {
            _tmpOsName = _cursor.getString(_cursorIndexOfRecordingEnvironmentOsName);
          }
          _tmpRecordingEnvironment.setOsName(_tmpOsName);
          final String _tmpOsVersion;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentOsVersion)) {
            _tmpOsVersion = null;
          } else {
            _tmpOsVersion = _cursor.getString(_cursorIndexOfRecordingEnvironmentOsVersion);
          }
          _tmpRecordingEnvironment.setOsVersion(_tmpOsVersion);
          final String _tmpAppVersion;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentAppVersion)) {
            _tmpAppVersion = null;
          } else {
            _tmpAppVersion = _cursor.getString(_cursorIndexOfRecordingEnvironmentAppVersion);
          }
          _tmpRecordingEnvironment.setAppVersion(_tmpAppVersion);
          final String _tmpBuildNumber;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentBuildNumber)) {
            _tmpBuildNumber = null;
          } else {
            _tmpBuildNumber = _cursor.getString(_cursorIndexOfRecordingEnvironmentBuildNumber);
          }
          _tmpRecordingEnvironment.setBuildNumber(_tmpBuildNumber);
          final List<String> _tmpAvailableInputTypes;
          final String _tmp_17;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentAvailableInputTypes)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _cursor.getString(_cursorIndexOfRecordingEnvironmentAvailableInputTypes);
          }
          // The converter is called even when the column is NULL, so it receives null as input.
          // Whatever it returns for null is what the setter gets.
          _tmpAvailableInputTypes = StringListConverter.toList(_tmp_17);
          _tmpRecordingEnvironment.setAvailableInputTypes(_tmpAvailableInputTypes);
          final List<String> _tmpAvailableInputNames_1;
          final String _tmp_19;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentAvailableInputNames)) {
            _tmp_19 = null;
          } else {
            _tmp_19 = _cursor.getString(_cursorIndexOfRecordingEnvironmentAvailableInputNames);
          }
          _tmpAvailableInputNames_1 = StringListConverter.toList(_tmp_19);
          _tmpRecordingEnvironment.setAvailableInputNames(_tmpAvailableInputNames_1);
          final String _tmpUsedInputType;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentUsedInputType)) {
            _tmpUsedInputType = null;
          } else {
            _tmpUsedInputType = _cursor.getString(_cursorIndexOfRecordingEnvironmentUsedInputType);
          }
          _tmpRecordingEnvironment.setUsedInputType(_tmpUsedInputType);
          final String _tmpUsedInputName;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentUsedInputName)) {
            _tmpUsedInputName = null;
          } else {
            _tmpUsedInputName = _cursor.getString(_cursorIndexOfRecordingEnvironmentUsedInputName);
          }
          _tmpRecordingEnvironment.setUsedInputName(_tmpUsedInputName);
          final String _tmpAvailableOutputTypesRaw;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentAvailableOutputTypes)) {
            _tmpAvailableOutputTypesRaw = null;
          } else {
            _tmpAvailableOutputTypesRaw = _cursor.getString(_cursorIndexOfRecordingEnvironmentAvailableOutputTypes);
          }
          _tmpRecordingEnvironment.setAvailableOutputTypes(StringListConverter.toList(_tmpAvailableOutputTypesRaw));
          final String _tmpAvailableOutputNamesRaw;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentAvailableOutputNames)) {
            _tmpAvailableOutputNamesRaw = null;
          } else {
            _tmpAvailableOutputNamesRaw = _cursor.getString(_cursorIndexOfRecordingEnvironmentAvailableOutputNames);
          }
          _tmpRecordingEnvironment.setAvailableOutputNames(StringListConverter.toList(_tmpAvailableOutputNamesRaw));
          final String _tmpUsedOutputType;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentUsedOutputType)) {
            _tmpUsedOutputType = null;
          } else {
            _tmpUsedOutputType = _cursor.getString(_cursorIndexOfRecordingEnvironmentUsedOutputType);
          }
          _tmpRecordingEnvironment.setUsedOutputType(_tmpUsedOutputType);
          final String _tmpUsedOutputName;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentUsedOutputName)) {
            _tmpUsedOutputName = null;
          } else {
            _tmpUsedOutputName = _cursor.getString(_cursorIndexOfRecordingEnvironmentUsedOutputName);
          }
          _tmpRecordingEnvironment.setUsedOutputName(_tmpUsedOutputName);
          final String _tmpCamType;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentCamType)) {
            _tmpCamType = null;
          } else {
            _tmpCamType = _cursor.getString(_cursorIndexOfRecordingEnvironmentCamType);
          }
          _tmpRecordingEnvironment.setCamType(_tmpCamType);
          final String _tmpCamOrientation;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentCamOrientation)) {
            _tmpCamOrientation = null;
          } else {
            _tmpCamOrientation = _cursor.getString(_cursorIndexOfRecordingEnvironmentCamOrientation);
          }
          _tmpRecordingEnvironment.setCamOrientation(_tmpCamOrientation);
        }
        _item_1 = new Track();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item_1.setTrackId(_tmpId);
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
        // The date is stored and read as text and converted by DateConverter. The ORDER BY above
        // therefore compares the stored strings, so results come out chronological only if the
        // stored format sorts that way.
        final String _tmp_20;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = _cursor.getString(_cursorIndexOfDate);
        }
        _item_1.setDate(DateConverter.toDate(_tmp_20));
        final long _tmpDurationUs;
        // Duration and noise duration are primitive longs. A NULL in either column is not kept as
        // null on Track.
        _tmpDurationUs = _cursor.getLong(_cursorIndexOfDurationUs);
        _item_1.setDurationUs(_tmpDurationUs);
        final int _tmpOriginalFileSize;
        // original_file_size is read as a 32-bit int and passed to setFileSizeInMb. Whatever unit
        // the column holds is carried over unchanged.
        _tmpOriginalFileSize = _cursor.getInt(_cursorIndexOfOriginalFileSize);
        _item_1.setFileSizeInMb(_tmpOriginalFileSize);
        final boolean _tmpIsVideo;
        final int _tmp_21;
        // The track flags are non-nullable here: each is non-zero for true, and there is no null
        // path.
        _tmp_21 = _cursor.getInt(_cursorIndexOfIsVideo);
        _tmpIsVideo = _tmp_21 != 0;
        _item_1.setVideo(_tmpIsVideo);
        final boolean _tmpIsSoundCheckVideo;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfIsSoundCheckVideo);
        _tmpIsSoundCheckVideo = _tmp_22 != 0;
        _item_1.setSoundCheckVideo(_tmpIsSoundCheckVideo);
        final boolean _tmpIsLossless;
        final int _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfIsLossless);
        _tmpIsLossless = _tmp_23 != 0;
        _item_1.setLossless(_tmpIsLossless);
        final boolean _tmpIsExported;
        final int _tmp_24;
        _tmp_24 = _cursor.getInt(_cursorIndexOfIsExported);
        _tmpIsExported = _tmp_24 != 0;
        _item_1.setExported(_tmpIsExported);
        final boolean _tmpIsFavorite;
        final int _tmp_25;
        _tmp_25 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp_25 != 0;
        _item_1.setFavorite(_tmpIsFavorite);
        final boolean _tmpIsNoiseReductionAvailable;
        final int _tmp_26;
        _tmp_26 = _cursor.getInt(_cursorIndexOfIsNoiseReductionAvailable);
        _tmpIsNoiseReductionAvailable = _tmp_26 != 0;
        _item_1.setNoiseReductionAvailable(_tmpIsNoiseReductionAvailable);
        final boolean _tmpAreAllFilesSavedToDisk;
        final int _tmp_27;
        _tmp_27 = _cursor.getInt(_cursorIndexOfAreAllFilesSavedToDisk);
        _tmpAreAllFilesSavedToDisk = _tmp_27 != 0;
        _item_1.setAreAllFilesSavedToDisk(_tmpAreAllFilesSavedToDisk);
        final long _tmpNoiseDurationUs;
        _tmpNoiseDurationUs = _cursor.getLong(_cursorIndexOfNoiseDuration);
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
        // The embedded groups are attached last, and either may be null under the all-NULL rules
        // above. Callers reading tweaks or environment data from a Track must handle null.
        _item_1.setTrackTweaks(_tmpTrackTweaks);
        _item_1.setRecordingEnvironment(_tmpRecordingEnvironment);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.i();
    }
  }

  /**
   * Emits the number of tracks that are not soundcheck videos. The query text and the table name
   * "track" are passed together, and the count is read through the callable below.
   */
  @Override
  public Flowable<Integer> observeTrackCount() {
    // Only rows where is_soundcheck_video equals 0 are counted. A row with NULL in that column
    // fails the comparison and is left out, just like a soundcheck video.
    final String _sql = "SELECT COUNT(*) FROM track WHERE is_soundcheck_video=0";
    // The statement is built once here and shared by every run of the callable. It is not released
    // per call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[] {"track"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Each run opens and closes its own cursor over the shared statement, so the callable can
        // run repeatedly without leaking cursors.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) produces exactly one row, so this branch is the normal path. A null result is
          // returned only if no row comes back at all.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // i() is called on the shared statement only here, when the callable is finalized. It never
      // runs at the end of a single call, which leaves the statement usable for later runs.
      @Override
      protected void finalize() {
        _statement.i();
      }
    });
  }
}

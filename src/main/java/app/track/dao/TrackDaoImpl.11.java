package app.track.dao;

import androidx.room.EntityInsertionAdapter;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;

import converters.DateConverter;
import converters.ListConverters;

import kotlinx.coroutines.flow.Flow;

import app.audio.model.CysaFen;
import app.audio.model.RecordingEnvironment;
import app.audio.model.TimeRange;
import app.audio.model.Track;
import app.audio.model.TrackTweaks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed implementation of the track DAO. Each shared statement is prepared once and reused
 * across calls to its update or delete.
 */
public final class TrackDaoImpl extends AbstractTrackDao {
  private final RoomDatabase database;
  private final EntityInsertionAdapter<Track> trackAdapter;
  private final SharedSQLiteStatement updateTitleStatement;
  private final SharedSQLiteStatement updateExportedStatement;
  private final SharedSQLiteStatement updateFavoriteStatement;
  private final SharedSQLiteStatement updateUsedInputOutputStatement;
  private final SharedSQLiteStatement updateTagsStatement;
  private final SharedSQLiteStatement updateThumbnailPathStatement;
  private final SharedSQLiteStatement updateArtworkPathStatement;
  private final SharedSQLiteStatement updateInputAudioPathStatement;
  private final SharedSQLiteStatement updateInputVideoPathStatement;
  private final SharedSQLiteStatement updateIsVideoStatement;
  private final SharedSQLiteStatement updateNoiseDurationStatement;
  private final SharedSQLiteStatement updateOutputPathStatement;
  private final SharedSQLiteStatement deleteAllStatement;
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Streams tracks matching the search text and the optional filters, newest first. A null filter
   * turns that condition off; TRUE or FALSE is bound as 1 or 0.
   */
  @Override
  public Flow<List<Track>> searchTracksWithFilters(final String searchText,
      final Boolean isFavoriteFilter, final Boolean isLosslessFilter, final Boolean isAudioFilter,
      final Boolean isVideoFilter, final Boolean hasArtworkFilter,
      final Boolean hasTagsFilter) {
    // DISTINCT is needed because the LEFT JOIN on track_tag gives one row per tag; without it a
    // tagged track would appear once per tag. analysis_data is always selected as NULL, so this
    // query never loads the blob. Soundcheck videos are always excluded. The date is stored as
    // text, and datetime() sorts it chronologically.
    final String _sql = "SELECT DISTINCT track.id, track.creation_session_id, track.title, track.input_audio_path, track.input_video_path, track.output_path, track.thumbnail_path, track.date, track.duration_us, track.original_file_size, track.is_video, track.is_soundcheck_video, track.is_lossless, track.is_exported, track.is_favorite, track.is_noise_reduction_available, track.are_all_files_saved_to_disk, track.noise_duration_us, track.demo_track_identifier, track.input_artwork_path, track.artemis_version, track.tags, track.trim_range_start_position_us, track.trim_range_end_position_us, track.recommended_tweak_enhanced_audio_enabled, track.recommended_tweak_noise_reduction_enabled, track.recommended_tweak_profile, track.recommended_tweak_profile_intensity, track.recommended_tweak_bass_db, track.recommended_tweak_treble_db, track.recommended_tweak_loudness_db, track.recommended_tweak_mids_db, track.recommended_tweak_noise_reduction_intensity, track.tweak_enhanced_audio_enabled, track.tweak_noise_reduction_enabled, track.tweak_profile, track.tweak_profile_intensity, track.tweak_bass_db, track.tweak_treble_db, track.tweak_loudness_db, track.tweak_mids_db, track.tweak_noise_reduction_intensity, track.recording_env_device_model, track.recording_env_free_ram, track.recording_env_total_ram, track.recording_env_active_cpu_cores, track.recording_env_total_cpu_cores, track.recording_env_gpu_name, track.recording_env_battery_percentage, track.recording_env_battery_state, track.recording_env_is_low_power_mode_active, track.recording_env_thermal_state, track.recording_env_os_name, track.recording_env_os_version, track.recording_env_app_version, track.recording_env_build_number, track.recording_env_available_input_types, track.recording_env_available_input_names, track.recording_env_used_input_type, track.recording_env_used_input_name, track.recording_env_available_output_types, track.recording_env_available_output_names, track.recording_env_used_output_type, track.recording_env_used_output_name, track.recording_env_cam_type, track.recording_env_cam_orientation, NULL AS analysis_data FROM track LEFT JOIN track_tag ON track.id = track_tag.track_id WHERE (   ? IS NULL OR ? = ''    OR track.title LIKE '%' || ? || '%'    OR (       ? NOT LIKE '%,%'        AND track.tags LIKE '%' || ? || '%'   ) ) AND (? IS NULL OR is_favorite=?) AND (? IS NULL OR is_lossless=?) AND (? IS NULL OR (?=1 AND track_tag.track_id IS NOT NULL)) AND ((? IS NULL AND ? IS NULL AND ? IS NULL) OR (is_video=? AND input_artwork_path IS NULL) OR is_video= NOT ? OR ((?=1 AND input_artwork_path IS NOT NULL) OR (?=0 AND input_artwork_path IS NULL))) AND is_soundcheck_video=0 ORDER BY datetime(date) DESC";
    // Must equal the number of ? placeholders in _sql. Every placeholder is bound positionally, so
    // reordering the SQL means rebinding in the same order.
    final int _argCount = 18;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Placeholders 1 to 5 all take the search text. Null or empty matches every track. Otherwise
    // the title must contain it, or the tags must contain it if it has no comma. For example,
    // "a,b" is only matched against titles.
    int _argIndex = 1;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 2;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 3;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 4;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 5;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    // Placeholders 6 and 7 form the favorite test "? IS NULL OR is_favorite=?", so both must get
    // the same value.
    _argIndex = 6;
    final Integer _tmp;
    if (isFavoriteFilter == null) {
      _tmp = null;
    } else {
      _tmp = isFavoriteFilter ? 1 : 0;
    }
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 7;
    final Integer _tmp_1;
    if (isFavoriteFilter == null) {
      _tmp_1 = null;
    } else {
      _tmp_1 = isFavoriteFilter ? 1 : 0;
    }
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 8;
    final Integer _tmp_2;
    if (isLosslessFilter == null) {
      _tmp_2 = null;
    } else {
      _tmp_2 = isLosslessFilter ? 1 : 0;
    }
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_2);
    }
    _argIndex = 9;
    final Integer _tmp_3;
    if (isLosslessFilter == null) {
      _tmp_3 = null;
    } else {
      _tmp_3 = isLosslessFilter ? 1 : 0;
    }
    if (_tmp_3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_3);
    }
    // Placeholders 10 and 11 are the tag filter. With TRUE, only tracks that have at least one
    // track_tag row pass.
    _argIndex = 10;
    final Integer _tmp_4;
    if (hasTagsFilter == null) {
      _tmp_4 = null;
    } else {
      _tmp_4 = hasTagsFilter ? 1 : 0;
    }
    if (_tmp_4 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_4);
    }
    _argIndex = 11;
    final Integer _tmp_5;
    if (hasTagsFilter == null) {
      _tmp_5 = null;
    } else {
      _tmp_5 = hasTagsFilter ? 1 : 0;
    }
    if (_tmp_5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_5);
    }
    // Placeholders 12 to 14 (audio, video, artwork) switch off the whole media clause only when
    // all three are null.
    _argIndex = 12;
    final Integer _tmp_6;
    if (isAudioFilter == null) {
      _tmp_6 = null;
    } else {
      _tmp_6 = isAudioFilter ? 1 : 0;
    }
    if (_tmp_6 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_6);
    }
    _argIndex = 13;
    final Integer _tmp_7;
    if (isVideoFilter == null) {
      _tmp_7 = null;
    } else {
      _tmp_7 = isVideoFilter ? 1 : 0;
    }
    if (_tmp_7 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_7);
    }
    _argIndex = 14;
    final Integer _tmp_8;
    if (hasArtworkFilter == null) {
      _tmp_8 = null;
    } else {
      _tmp_8 = hasArtworkFilter ? 1 : 0;
    }
    if (_tmp_8 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_8);
    }
    // The remaining media placeholders follow their SQL order: 15 is video, 16 is audio, and 17
    // and 18 are artwork. Do not reorder them.
    _argIndex = 15;
    final Integer _tmp_9;
    if (isVideoFilter == null) {
      _tmp_9 = null;
    } else {
      _tmp_9 = isVideoFilter ? 1 : 0;
    }
    if (_tmp_9 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_9);
    }
    _argIndex = 16;
    final Integer _tmp_10;
    if (isAudioFilter == null) {
      _tmp_10 = null;
    } else {
      _tmp_10 = isAudioFilter ? 1 : 0;
    }
    if (_tmp_10 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_10);
    }
    _argIndex = 17;
    final Integer _tmp_11;
    if (hasArtworkFilter == null) {
      _tmp_11 = null;
    } else {
      _tmp_11 = hasArtworkFilter ? 1 : 0;
    }
    if (_tmp_11 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_11);
    }
    _argIndex = 18;
    final Integer _tmp_12;
    if (hasArtworkFilter == null) {
      _tmp_12 = null;
    } else {
      _tmp_12 = hasArtworkFilter ? 1 : 0;
    }
    if (_tmp_12 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_12);
    }
    // Emits the filtered list again whenever the track or track_tag tables change.
    return CoroutinesRoom.createFlow(database, false, new String[]{"track", "track_tag"}, new Callable<List<Track>>() {
      @Override
      public List<Track> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        final List<Track> _result;
        try {
          // The list is presized to the row count, which DISTINCT keeps at one per track.
          _result = new ArrayList<>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TrackTweaks _item;
            // Trim range plus both tweak groups (columns 22 to 41) and analysis data (66).
            // TrackTweaks stays null only if every one of these is null. Column 66 is always NULL
            // here, so the other 20 columns decide.
            if (_cursor.isNull(66) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24)
                && _cursor.isNull(25) && _cursor.isNull(26) && _cursor.isNull(27) && _cursor.isNull(28)
                && _cursor.isNull(29) && _cursor.isNull(30) && _cursor.isNull(31) && _cursor.isNull(32)
                && _cursor.isNull(33) && _cursor.isNull(34) && _cursor.isNull(35) && _cursor.isNull(36)
                && _cursor.isNull(37) && _cursor.isNull(38) && _cursor.isNull(39) && _cursor.isNull(40)
                && _cursor.isNull(41)) {
              _item = null;
            } else {
              final TimeRange _item_1;
              // A range is built if either bound is non-null. A null bound is still read with
              // getLong.
              if (_cursor.isNull(22) && _cursor.isNull(23)) {
                _item_1 = null;
              } else {
                _item_1 = new TimeRange();
                _item_1.setStartPositionUs(_cursor.getLong(22));
                _item_1.setEndPositionUs(_cursor.getLong(23));
              }
              final CysaFen _item_2;
              // Recommended tweaks are columns 24 to 32. The object is null only when all nine are
              // null; otherwise null numeric columns are read through getInt or getFloat.
              if (_cursor.isNull(24) && _cursor.isNull(25) && _cursor.isNull(26) && _cursor.isNull(27)
                  && _cursor.isNull(28) && _cursor.isNull(29) && _cursor.isNull(30) && _cursor.isNull(31)
                  && _cursor.isNull(32)) {
                _item_2 = null;
              } else {
                _item_2 = new CysaFen();
                _item_2.setEnhancedAudioEnabled(_cursor.getInt(24) != 0);
                _item_2.setNoiseReductionEnabled(_cursor.getInt(25) != 0);
                _item_2.setProfile(_cursor.isNull(26) ? null : _cursor.getString(26));
                _item_2.setProfileIntensity(_cursor.getFloat(27));
                _item_2.setBassDb(_cursor.getFloat(28));
                _item_2.setTrebleDb(_cursor.getFloat(29));
                _item_2.setLoudnessDb(_cursor.getFloat(30));
                _item_2.setMidsDb(_cursor.getFloat(31));
                _item_2.setNoiseReductionIntensity(_cursor.getFloat(32));
              }
              final CysaFen _item_3;
              // Current tweaks are columns 33 to 41, in the same field order as the recommended
              // set.
              if (_cursor.isNull(33) && _cursor.isNull(34) && _cursor.isNull(35) && _cursor.isNull(36)
                  && _cursor.isNull(37) && _cursor.isNull(38) && _cursor.isNull(39) && _cursor.isNull(40)
                  && _cursor.isNull(41)) {
                _item_3 = null;
              } else {
                _item_3 = new CysaFen();
                _item_3.setEnhancedAudioEnabled(_cursor.getInt(33) != 0);
                _item_3.setNoiseReductionEnabled(_cursor.getInt(34) != 0);
                _item_3.setProfile(_cursor.isNull(35) ? null : _cursor.getString(35));
                _item_3.setProfileIntensity(_cursor.getFloat(36));
                _item_3.setBassDb(_cursor.getFloat(37));
                _item_3.setTrebleDb(_cursor.getFloat(38));
                _item_3.setLoudnessDb(_cursor.getFloat(39));
                _item_3.setMidsDb(_cursor.getFloat(40));
                _item_3.setNoiseReductionIntensity(_cursor.getFloat(41));
              }
              _item = new TrackTweaks();
              // This is always null for this query, because column 66 is the NULL analysis_data
              // placeholder.
              _item.setAnalysisData(_cursor.isNull(66) ? null : _cursor.getBlob(66));
              _item.setTrimRange(_item_1);
              _item.setRecommendedTweaks(_item_2);
              _item.setTweaks(_item_3);
            }
            final RecordingEnvironment _item_4;
            // Recording environment is columns 42 to 65. It is null only when all 24 are null.
            if (_cursor.isNull(42) && _cursor.isNull(43) && _cursor.isNull(44) && _cursor.isNull(45)
                && _cursor.isNull(46) && _cursor.isNull(47) && _cursor.isNull(48) && _cursor.isNull(49)
                && _cursor.isNull(50) && _cursor.isNull(51) && _cursor.isNull(52) && _cursor.isNull(53)
                && _cursor.isNull(54) && _cursor.isNull(55) && _cursor.isNull(56) && _cursor.isNull(57)
                && _cursor.isNull(58) && _cursor.isNull(59) && _cursor.isNull(60) && _cursor.isNull(61)
                && _cursor.isNull(62) && _cursor.isNull(63) && _cursor.isNull(64) && _cursor.isNull(65)) {
              _item_4 = null;
            } else {
              _item_4 = new RecordingEnvironment();
              _item_4.setDeviceModel(_cursor.isNull(42) ? null : _cursor.getString(42));
              _item_4.setFreeRam(_cursor.isNull(43) ? null : _cursor.getString(43));
              _item_4.setTotalRam(_cursor.isNull(44) ? null : _cursor.getString(44));
              _item_4.setActiveCpuCores(_cursor.isNull(45) ? null : Integer.valueOf(_cursor.getInt(45)));
              _item_4.setTotalCpuCores(_cursor.isNull(46) ? null : Integer.valueOf(_cursor.getInt(46)));
              _item_4.setGpuName(_cursor.isNull(47) ? null : _cursor.getString(47));
              _item_4.setBatteryPercentage(_cursor.isNull(48) ? null : _cursor.getString(48));
              _item_4.setBatteryState(_cursor.isNull(49) ? null : _cursor.getString(49));
              // The low-power flag has three states: NULL stays null, 0 is false, and any other
              // value is true.
              final Integer _tmp_13;
              if (_cursor.isNull(50)) {
                _tmp_13 = null;
              } else {
                _tmp_13 = _cursor.getInt(50);
              }
              _item_4.setLowPowerModeActive(_tmp_13 == null ? null : Boolean.valueOf(_tmp_13.intValue() != 0));
              _item_4.setThermalState(_cursor.isNull(51) ? null : _cursor.getString(51));
              _item_4.setOsName(_cursor.isNull(52) ? null : _cursor.getString(52));
              _item_4.setOsVersion(_cursor.isNull(53) ? null : _cursor.getString(53));
              _item_4.setAppVersion(_cursor.isNull(54) ? null : _cursor.getString(54));
              _item_4.setBuildNumber(_cursor.isNull(55) ? null : _cursor.getString(55));
              // The list columns are stored as text and converted by ListConverters. A null column
              // is passed through as null.
              _item_4.setAvailableInputTypes(ListConverters.toList(_cursor.isNull(56) ? null : _cursor.getString(56)));
              _item_4.setAvailableInputNames(ListConverters.toList(_cursor.isNull(57) ? null : _cursor.getString(57)));
              _item_4.setUsedInputType(_cursor.isNull(58) ? null : _cursor.getString(58));
              _item_4.setUsedInputName(_cursor.isNull(59) ? null : _cursor.getString(59));
              _item_4.setAvailableOutputTypes(ListConverters.toList(_cursor.isNull(60) ? null : _cursor.getString(60)));
              _item_4.setAvailableOutputNames(ListConverters.toList(_cursor.isNull(61) ? null : _cursor.getString(61)));
              _item_4.setUsedOutputType(_cursor.isNull(62) ? null : _cursor.getString(62));
              _item_4.setUsedOutputName(_cursor.isNull(63) ? null : _cursor.getString(63));
              _item_4.setCamType(_cursor.isNull(64) ? null : _cursor.getString(64));
              _item_4.setCamOrientation(_cursor.isNull(65) ? null : _cursor.getString(65));
            }
            // Columns 0 to 21 are the plain track fields, in SELECT order. Adding or moving a
            // selected column shifts every index after it.
            final Track _item_5 = new Track();
            _item_5.setId(_cursor.isNull(0) ? null : _cursor.getString(0));
            _item_5.setCreationSessionId(_cursor.isNull(1) ? null : _cursor.getString(1));
            _item_5.setTitle(_cursor.isNull(2) ? null : _cursor.getString(2));
            _item_5.setInputAudioPath(_cursor.isNull(3) ? null : _cursor.getString(3));
            _item_5.setInputVideoPath(_cursor.isNull(4) ? null : _cursor.getString(4));
            _item_5.setOutputPath(_cursor.isNull(5) ? null : _cursor.getString(5));
            _item_5.setThumbnailPath(_cursor.isNull(6) ? null : _cursor.getString(6));
            // The date is stored as text and converted by DateConverter; null is passed through.
            _item_5.setDate(DateConverter.toDate(_cursor.isNull(7) ? null : _cursor.getString(7)));
            _item_5.setDurationUs(_cursor.getLong(8));
            // The original file size is read as an int, so the column's range is limited to 32
            // bits here.
            _item_5.setOriginalFileSize(_cursor.getInt(9));
            _item_5.setVideo(_cursor.getInt(10) != 0);
            _item_5.setSoundcheckVideo(_cursor.getInt(11) != 0);
            _item_5.setLossless(_cursor.getInt(12) != 0);
            _item_5.setExported(_cursor.getInt(13) != 0);
            _item_5.setFavorite(_cursor.getInt(14) != 0);
            _item_5.setNoiseReductionAvailable(_cursor.getInt(15) != 0);
            _item_5.setAllFilesSavedToDisk(_cursor.getInt(16) != 0);
            _item_5.setNoiseDurationUs(_cursor.getLong(17));
            _item_5.setDemoTrackIdentifier(_cursor.isNull(18) ? null : _cursor.getString(18));
            _item_5.setInputArtworkPath(_cursor.isNull(19) ? null : _cursor.getString(19));
            _item_5.setArtemisVersion(_cursor.isNull(20) ? null : _cursor.getString(20));
            _item_5.setTags(_cursor.isNull(21) ? null : _cursor.getString(21));
            _item_5.setTrackTweaks(_item);
            _item_5.setRecordingEnvironment(_item_4);
            _result.add(_item_5);
          }
        } finally {
          // The cursor is closed even if mapping a row throws.
          _cursor.close();
        }
        return _result;
      }

      // Returns the pooled query to RoomSQLiteQuery once the callable is collected, since the
      // statement must outlive every emission.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

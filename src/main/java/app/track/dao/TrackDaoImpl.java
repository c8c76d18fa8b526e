package app.track.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.audio.model.CysaFen;
import app.audio.model.RecordingEnvironment;
import app.audio.model.TimeRange;
import app.audio.model.Track;
import app.audio.model.TrackTweaks;
import app.track.converter.DateConverter;
import app.track.converter.StringListConverter;
import io.reactivex.Flowable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import org.threeten.bp.OffsetDateTime;

// Room DAO implementation: holds the database handle and the insert, update and delete
// statements that are built once in the constructor.
public final class TrackDaoImpl extends AbstractTrackDao {
  /**
   * Every adapter and shared statement below is built against this one database handle, so all of
   * them read and write the same `track` table.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole Track row in one statement. All 67 columns are bound on every call, including
   * those of the embedded tweaks and recording environment.
   */
  private final EntityInsertionAdapter<Track> __insertionAdapterOfTrack;

  /**
   * Rewrites every column of an existing row, matched by id. Its bind order must stay in step with
   * the insert adapter for positions 1 to 67.
   */
  private final EntityDeletionOrUpdateAdapter<Track> __updateAdapterOfTrack;

  /**
   * Each of these statements changes one or a few columns of a single row by id. Each one is
   * compiled once and then reused, so callers must bind every parameter before each run.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsFavorite;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsExported;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAreAllFilesSavedToDisk;

  private final SharedSQLiteStatement __preparedStmtOfUpdateThumbnailPath;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNoiseDurationUs;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRecordingEnvInputOutput;

  private final SharedSQLiteStatement __preparedStmtOfUpdateInputAudioPath;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTags;

  private final SharedSQLiteStatement __preparedStmtOfUpdateInputVideoPath;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOutputPath;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOriginalFileSize;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTitleInputAudioPath;

  private final SharedSQLiteStatement __preparedStmtOfUpdateInputArtworkPath;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsVideo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTweakNoiseReduction;

  private final SharedSQLiteStatement __preparedStmtOfSetLossless;

  /**
   * Removes one row by id. If no row has that id, nothing changes.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTrackById;

  /**
   * Removes every row in the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTracks;

  /**
   * Only the SQL text and the binding rules are defined here. No statement runs until an adapter
   * or shared statement is used.
   */
  public TrackDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrack = new EntityInsertionAdapter<Track>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means a row whose id already exists is replaced as a whole, not merged. Every
        // column of the old row takes the newly bound value, NULL included. The column list and
        // the 67 placeholders must stay equal in number and in order, because binding is by
        // position.
        return "INSERT OR REPLACE INTO `track` (`id`,`creation_session_id`,`title`,`input_audio_path`,`input_video_path`,`output_path`,`thumbnail_path`,`date`,`duration_us`,`original_file_size`,`is_video`,`is_soundcheck_video`,`is_lossless`,`is_exported`,`is_favorite`,`is_noise_reduction_available`,`are_all_files_saved_to_disk`,`noise_duration_us`,`demo_track_identifier`,`input_artwork_path`,`artemis_version`,`tags`,`analysis_data`,`trim_range_start_position_us`,`trim_range_end_position_us`,`recommended_tweak_enhanced_audio_enabled`,`recommended_tweak_noise_reduction_enabled`,`recommended_tweak_profile`,`recommended_tweak_profile_intensity`,`recommended_tweak_bass_db`,`recommended_tweak_treble_db`,`recommended_tweak_loudness_db`,`recommended_tweak_mids_db`,`recommended_tweak_noise_reduction_intensity`,`tweak_enhanced_audio_enabled`,`tweak_noise_reduction_enabled`,`tweak_profile`,`tweak_profile_intensity`,`tweak_bass_db`,`tweak_treble_db`,`tweak_loudness_db`,`tweak_mids_db`,`tweak_noise_reduction_intensity`,`recording_env_device_model`,`recording_env_free_ram`,`recording_env_total_ram`,`recording_env_active_cpu_cores`,`recording_env_total_cpu_cores`,`recording_env_gpu_name`,`recording_env_battery_percentage`,`recording_env_battery_state`,`recording_env_is_low_power_mode_active`,`recording_env_thermal_state`,`recording_env_os_name`,`recording_env_os_version`,`recording_env_app_version`,`recording_env_build_number`,`recording_env_available_input_types`,`recording_env_available_input_names`,`recording_env_used_input_type`,`recording_env_used_input_name`,`recording_env_available_output_types`,`recording_env_available_output_names`,`recording_env_used_output_type`,`recording_env_used_output_name`,`recording_env_cam_type`,`recording_env_cam_orientation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Parameter positions are 1-based and match the column list above. Position n fills the nth
      // column, so inserting a column means renumbering every binding after it.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Track entity) {
        // A null nullable string is bound as SQL NULL. This keeps the slot filled with a value
        // that belongs to this entity.
        if (entity.getTrackId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTrackId());
        }
        if (entity.getCreationSessionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCreationSessionId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getInputAudioPath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getInputAudioPath());
        }
        if (entity.getInputVideoPath() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getInputVideoPath());
        }
        if (entity.getOutputPath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getOutputPath());
        }
        if (entity.getThumbnailPath() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getThumbnailPath());
        }
        // The date is stored as text produced by DateConverter. A null result is stored as NULL,
        // not as an empty string.
        final String _tmp = DateConverter.fromDate(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        // Duration and size are primitives, so these two columns always get a number and never
        // NULL.
        statement.bindLong(9, entity.getDurationUs());
        // The value returned by getFileSizeInMb is what lands in the `original_file_size` column.
        statement.bindLong(10, entity.getFileSizeInMb());
        // Booleans are stored as integers, 1 for true and 0 for false. These flags are primitives,
        // so they are never NULL.
        final int _tmp_1 = entity.isVideo() ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        final int _tmp_2 = entity.isSoundCheckVideo() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
        final int _tmp_3 = entity.isLossless() ? 1 : 0;
        statement.bindLong(13, _tmp_3);
        final int _tmp_4 = entity.isExported() ? 1 : 0;
        statement.bindLong(14, _tmp_4);
        final int _tmp_5 = entity.isFavorite() ? 1 : 0;
        statement.bindLong(15, _tmp_5);
        final int _tmp_6 = entity.isNoiseReductionAvailable() ? 1 : 0;
        statement.bindLong(16, _tmp_6);
        final int _tmp_7 = entity.getAreAllFilesSavedToDisk() ? 1 : 0;
        statement.bindLong(17, _tmp_7);
        // The noise duration is a primitive long and is always bound.
        statement.bindLong(18, entity.getNoiseDurationUs());
        if (entity.getDemoTrackIdentifier() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getDemoTrackIdentifier());
        }
        if (entity.getInputArtworkPath() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getInputArtworkPath());
        }
        if (entity.getArtemisVersion() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getArtemisVersion());
        }
        if (entity.getTags() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getTags());
        }
        // The embedded tweaks fill positions 23 to 43, which is 21 columns. Position 23 is the
        // analysis data, 24 and 25 the trim range, 26 to 34 the recommended tweak and 35 to 43 the
        // current tweak.
        final TrackTweaks _tmpTrackTweaks = entity.getTrackTweaks();
        if (_tmpTrackTweaks != null) {
          if (_tmpTrackTweaks.getAnalysisData() == null) {
            statement.bindNull(23);
          } else {
            // The analysis data is stored as a raw byte blob, not as text.
            statement.bindBlob(23, _tmpTrackTweaks.getAnalysisData());
          }
          // The trim range start and end are written together. A null range makes both columns
          // NULL, never just one of them.
          final TimeRange _tmpTrimRange = _tmpTrackTweaks.getTrimRange();
          if (_tmpTrimRange != null) {
            statement.bindLong(24, _tmpTrimRange.getStartPositionUs());
            statement.bindLong(25, _tmpTrimRange.getEndPositionUs());
          } else {
            statement.bindNull(24);
            statement.bindNull(25);
          }
          // The recommended tweak has the same nine-column layout as the current tweak, shifted
          // down by nine. For example, bass is at 30 here and at 39 for the current tweak.
          final CysaFen _tmpRecommendedTweak = _tmpTrackTweaks.getRecommendedTweak();
          if (_tmpRecommendedTweak != null) {
            // The two enable flags become 1 or 0, like the track-level flags.
            final int _tmp_8 = _tmpRecommendedTweak.getEnhancedAudioEnabled() ? 1 : 0;
            statement.bindLong(26, _tmp_8);
            final int _tmp_9 = _tmpRecommendedTweak.getNoiseReductionEnabled() ? 1 : 0;
            statement.bindLong(27, _tmp_9);
            if (_tmpRecommendedTweak.getProfile() == null) {
              statement.bindNull(28);
            } else {
              statement.bindString(28, _tmpRecommendedTweak.getProfile());
            }
            // The intensity and the four dB levels are bound as doubles. They are primitives, so
            // they are only NULL when the whole tweak object is null.
            statement.bindDouble(29, _tmpRecommendedTweak.getProfileIntensity());
            statement.bindDouble(30, _tmpRecommendedTweak.getBassDB());
            statement.bindDouble(31, _tmpRecommendedTweak.getTrebleDB());
            statement.bindDouble(32, _tmpRecommendedTweak.getLoudnessDB());
            statement.bindDouble(33, _tmpRecommendedTweak.getMidsDB());
            statement.bindDouble(34, _tmpRecommendedTweak.getNoiseReductionIntensity());
          } else {
            // With no recommended tweak, all nine of its columns become NULL, including the flags
            // and levels that are never NULL otherwise.
            statement.bindNull(26);
            statement.bindNull(27);
            statement.bindNull(28);
            statement.bindNull(29);
            statement.bindNull(30);
            statement.bindNull(31);
            statement.bindNull(32);
            statement.bindNull(33);
            statement.bindNull(34);
          }
          // The current tweak is written to positions 35 to 43, in the same order as the
          // recommended tweak.
          final CysaFen _tmpTweak = _tmpTrackTweaks.getTweak();
          if (_tmpTweak != null) {
            final int _tmp_10 = _tmpTweak.getEnhancedAudioEnabled() ? 1 : 0;
            statement.bindLong(35, _tmp_10);
            final int _tmp_11 = _tmpTweak.getNoiseReductionEnabled() ? 1 : 0;
            statement.bindLong(36, _tmp_11);
            if (_tmpTweak.getProfile() == null) {
              statement.bindNull(37);
            } else {
              statement.bindString(37, _tmpTweak.getProfile());
            }
            statement.bindDouble(38, _tmpTweak.getProfileIntensity());
            statement.bindDouble(39, _tmpTweak.getBassDB());
            statement.bindDouble(40, _tmpTweak.getTrebleDB());
            statement.bindDouble(41, _tmpTweak.getLoudnessDB());
            statement.bindDouble(42, _tmpTweak.getMidsDB());
            statement.bindDouble(43, _tmpTweak.getNoiseReductionIntensity());
          } else {
            // With no current tweak, all nine of its columns become NULL.
            statement.bindNull(35);
            statement.bindNull(36);
            statement.bindNull(37);
            statement.bindNull(38);
            statement.bindNull(39);
            statement.bindNull(40);
            statement.bindNull(41);
            statement.bindNull(42);
            statement.bindNull(43);
          }
        } else {
          // With no tweaks object at all, all 21 columns from 23 to 43 become NULL. Every slot
          // still gets a value for this entity, so nothing from an earlier bind on the reused
          // statement is carried over.
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
          statement.bindNull(30);
          statement.bindNull(31);
          statement.bindNull(32);
          statement.bindNull(33);
          statement.bindNull(34);
          statement.bindNull(35);
          statement.bindNull(36);
          statement.bindNull(37);
          statement.bindNull(38);
          statement.bindNull(39);
          statement.bindNull(40);
          statement.bindNull(41);
          statement.bindNull(42);
          statement.bindNull(43);
        }
        // The recording environment fills positions 44 to 67, which is 24 columns. Every field in
        // it is nullable and checked one by one.
        final RecordingEnvironment _tmpRecordingEnvironment = entity.getRecordingEnvironment();
        if (_tmpRecordingEnvironment != null) {
          if (_tmpRecordingEnvironment.getDeviceModel() == null) {
            statement.bindNull(44);
          } else {
            statement.bindString(44, _tmpRecordingEnvironment.getDeviceModel());
          }
          if (_tmpRecordingEnvironment.getFreeRAM() == null) {
            statement.bindNull(45);
          } else {
            statement.bindString(45, _tmpRecordingEnvironment.getFreeRAM());
          }
          if (_tmpRecordingEnvironment.getTotalRAM() == null) {
            statement.bindNull(46);
          } else {
            statement.bindString(46, _tmpRecordingEnvironment.getTotalRAM());
          }
          // The CPU core counts are nullable Integers. They are only unboxed into bindLong after
          // the null check, so a missing count becomes NULL instead of throwing.
          if (_tmpRecordingEnvironment.getActiveCPUCores() == null) {
            statement.bindNull(47);
          } else {
            statement.bindLong(47, _tmpRecordingEnvironment.getActiveCPUCores());
          }
          if (_tmpRecordingEnvironment.getTotalCPUCores() == null) {
            statement.bindNull(48);
          } else {
            statement.bindLong(48, _tmpRecordingEnvironment.getTotalCPUCores());
          }
          if (_tmpRecordingEnvironment.getGpuName() == null) {
            statement.bindNull(49);
          } else {
            statement.bindString(49, _tmpRecordingEnvironment.getGpuName());
          }
          if (_tmpRecordingEnvironment.getBatteryPercentage() == null) {
            statement.bindNull(50);
          } else {
            statement.bindString(50, _tmpRecordingEnvironment.getBatteryPercentage());
          }
          if (_tmpRecordingEnvironment.getBatteryState() == null) {
            statement.bindNull(51);
          } else {
            statement.bindString(51, _tmpRecordingEnvironment.getBatteryState());
          }
          // Low power mode is a nullable Boolean with three stored states: NULL when unknown, 1
          // when true, 0 when false.
          final Integer _tmp_12;
          if (_tmpRecordingEnvironment.isLowPowerModeActive() == null) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _tmpRecordingEnvironment.isLowPowerModeActive() ? 1 : 0;
          }
          if (_tmp_12 == null) {
            statement.bindNull(52);
          } else {
            statement.bindLong(52, _tmp_12);
          }
          if (_tmpRecordingEnvironment.getThermalState() == null) {
            statement.bindNull(53);
          } else {
            statement.bindString(53, _tmpRecordingEnvironment.getThermalState());
          }
          if (_tmpRecordingEnvironment.getOsName() == null) {
            statement.bindNull(54);
          } else {
            statement.bindString(54, _tmpRecordingEnvironment.getOsName());
          }
          if (_tmpRecordingEnvironment.getOsVersion() == null) {
            statement.bindNull(55);
          } else {
            statement.bindString(55, _tmpRecordingEnvironment.getOsVersion());
          }
          if (_tmpRecordingEnvironment.getAppVersion() == null) {
            statement.bindNull(56);
          } else {
            statement.bindString(56, _tmpRecordingEnvironment.getAppVersion());
          }
          if (_tmpRecordingEnvironment.getBuildNumber() == null) {
            statement.bindNull(57);
          } else {
            statement.bindString(57, _tmpRecordingEnvironment.getBuildNumber());
          }
          // The four list fields are turned into one string each by StringListConverter. A null
          // result from the converter is stored as NULL.
          final String _tmp_13 = StringListConverter.fromStringList(_tmpRecordingEnvironment.getAvailableInputTypes());
          if (_tmp_13 == null) {
            statement.bindNull(58);
          } else {
            statement.bindString(58, _tmp_13);
          }
          final String _tmp_14 = StringListConverter.fromStringList(_tmpRecordingEnvironment.getAvailableInputNames());
          if (_tmp_14 == null) {
            statement.bindNull(59);
          } else {
            statement.bindString(59, _tmp_14);
          }
          if (_tmpRecordingEnvironment.getUsedInputType() == null) {
            statement.bindNull(60);
          } else {
            statement.bindString(60, _tmpRecordingEnvironment.getUsedInputType());
          }
          if (_tmpRecordingEnvironment.getUsedInputName() == null) {
            statement.bindNull(61);
          } else {
            statement.bindString(61, _tmpRecordingEnvironment.getUsedInputName());
          }
          final String _tmp_15 = StringListConverter.fromStringList(_tmpRecordingEnvironment.getAvailableOutputTypes());
          if (_tmp_15 == null) {
            statement.bindNull(62);
          } else {
            statement.bindString(62, _tmp_15);
          }
          final String _tmp_16 = StringListConverter.fromStringList(_tmpRecordingEnvironment.getAvailableOutputNames());
          if (_tmp_16 == null) {
            statement.bindNull(63);
          } else {
            statement.bindString(63, _tmp_16);
          }
          if (_tmpRecordingEnvironment.getUsedOutputType() == null) {
            statement.bindNull(64);
          } else {
            statement.bindString(64, _tmpRecordingEnvironment.getUsedOutputType());
          }
          if (_tmpRecordingEnvironment.getUsedOutputName() == null) {
            statement.bindNull(65);
          } else {
            statement.bindString(65, _tmpRecordingEnvironment.getUsedOutputName());
          }
          if (_tmpRecordingEnvironment.getCamType() == null) {
            statement.bindNull(66);
          } else {
            statement.bindString(66, _tmpRecordingEnvironment.getCamType());
          }
          if (_tmpRecordingEnvironment.getCamOrientation() == null) {
            statement.bindNull(67);
          } else {
            statement.bindString(67, _tmpRecordingEnvironment.getCamOrientation());
          }
        } else {
          // With no recording environment, all 24 columns from 44 to 67 become NULL.
          statement.bindNull(44);
          statement.bindNull(45);
          statement.bindNull(46);
          statement.bindNull(47);
          statement.bindNull(48);
          statement.bindNull(49);
          statement.bindNull(50);
          statement.bindNull(51);
          statement.bindNull(52);
          statement.bindNull(53);
          statement.bindNull(54);
          statement.bindNull(55);
          statement.bindNull(56);
          statement.bindNull(57);
          statement.bindNull(58);
          statement.bindNull(59);
          statement.bindNull(60);
          statement.bindNull(61);
          statement.bindNull(62);
          statement.bindNull(63);
          statement.bindNull(64);
          statement.bindNull(65);
          statement.bindNull(66);
          statement.bindNull(67);
        }
      }
    };
    // The update adapter binds the same 67 values as the insert adapter, plus the id again for the
    // WHERE clause.
    this.__updateAdapterOfTrack = new EntityDeletionOrUpdateAdapter<Track>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its changes, instead
        // of replacing or skipping the row. There are 67 SET placeholders followed by one WHERE
        // placeholder, 68 in all.
        return "UPDATE OR ABORT `track` SET `id` = ?,`creation_session_id` = ?,`title` = ?,`input_audio_path` = ?,`input_video_path` = ?,`output_path` = ?,`thumbnail_path` = ?,`date` = ?,`duration_us` = ?,`original_file_size` = ?,`is_video` = ?,`is_soundcheck_video` = ?,`is_lossless` = ?,`is_exported` = ?,`is_favorite` = ?,`is_noise_reduction_available` = ?,`are_all_files_saved_to_disk` = ?,`noise_duration_us` = ?,`demo_track_identifier` = ?,`input_artwork_path` = ?,`artemis_version` = ?,`tags` = ?,`analysis_data` = ?,`trim_range_start_position_us` = ?,`trim_range_end_position_us` = ?,`recommended_tweak_enhanced_audio_enabled` = ?,`recommended_tweak_noise_reduction_enabled` = ?,`recommended_tweak_profile` = ?,`recommended_tweak_profile_intensity` = ?,`recommended_tweak_bass_db` = ?,`recommended_tweak_treble_db` = ?,`recommended_tweak_loudness_db` = ?,`recommended_tweak_mids_db` = ?,`recommended_tweak_noise_reduction_intensity` = ?,`tweak_enhanced_audio_enabled` = ?,`tweak_noise_reduction_enabled` = ?,`tweak_profile` = ?,`tweak_profile_intensity` = ?,`tweak_bass_db` = ?,`tweak_treble_db` = ?,`tweak_loudness_db` = ?,`tweak_mids_db` = ?,`tweak_noise_reduction_intensity` = ?,`recording_env_device_model` = ?,`recording_env_free_ram` = ?,`recording_env_total_ram` = ?,`recording_env_active_cpu_cores` = ?,`recording_env_total_cpu_cores` = ?,`recording_env_gpu_name` = ?,`recording_env_battery_percentage` = ?,`recording_env_battery_state` = ?,`recording_env_is_low_power_mode_active` = ?,`recording_env_thermal_state` = ?,`recording_env_os_name` = ?,`recording_env_os_version` = ?,`recording_env_app_version` = ?,`recording_env_build_number` = ?,`recording_env_available_input_types` = ?,`recording_env_available_input_names` = ?,`recording_env_used_input_type` = ?,`recording_env_used_input_name` = ?,`recording_env_available_output_types` = ?,`recording_env_available_output_names` = ?,`recording_env_used_output_type` = ?,`recording_env_used_output_name` = ?,`recording_env_cam_type` = ?,`recording_env_cam_orientation` = ? WHERE `id` = ?";
      }

      // Positions 1 to 67 are bound exactly as in the insert adapter. A column added or moved
      // there must be mirrored here.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Track entity) {
        if (entity.getTrackId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTrackId());
        }
        if (entity.getCreationSessionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCreationSessionId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getInputAudioPath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getInputAudioPath());
        }
        if (entity.getInputVideoPath() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getInputVideoPath());
        }
        if (entity.getOutputPath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getOutputPath());
        }
        if (entity.getThumbnailPath() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getThumbnailPath());
        }
        final String _tmp = DateConverter.fromDate(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        statement.bindLong(9, entity.getDurationUs());
        statement.bindLong(10, entity.getFileSizeInMb());
        final int _tmp_1 = entity.isVideo() ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        final int _tmp_2 = entity.isSoundCheckVideo() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
        final int _tmp_3 = entity.isLossless() ? 1 : 0;
        statement.bindLong(13, _tmp_3);
        final int _tmp_4 = entity.isExported() ? 1 : 0;
        statement.bindLong(14, _tmp_4);
        final int _tmp_5 = entity.isFavorite() ? 1 : 0;
        statement.bindLong(15, _tmp_5);
        final int _tmp_6 = entity.isNoiseReductionAvailable() ? 1 : 0;
        statement.bindLong(16, _tmp_6);
        final int _tmp_7 = entity.getAreAllFilesSavedToDisk() ? 1 : 0;
        statement.bindLong(17, _tmp_7);
        statement.bindLong(18, entity.getNoiseDurationUs());
        if (entity.getDemoTrackIdentifier() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getDemoTrackIdentifier());
        }
        if (entity.getInputArtworkPath() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getInputArtworkPath());
        }
        if (entity.getArtemisVersion() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getArtemisVersion());
        }
        if (entity.getTags() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getTags());
        }
        final TrackTweaks _tmpTrackTweaks = entity.getTrackTweaks();
        if (_tmpTrackTweaks != null) {
          if (_tmpTrackTweaks.getAnalysisData() == null) {
            statement.bindNull(23);
          } else {
            statement.bindBlob(23, _tmpTrackTweaks.getAnalysisData());
          }
          final TimeRange _tmpTrimRange = _tmpTrackTweaks.getTrimRange();
          if (_tmpTrimRange != null) {
            statement.bindLong(24, _tmpTrimRange.getStartPositionUs());
            statement.bindLong(25, _tmpTrimRange.getEndPositionUs());
          } else {
            statement.bindNull(24);
            statement.bindNull(25);
          }
          final CysaFen _tmpRecommendedTweak = _tmpTrackTweaks.getRecommendedTweak();
          if (_tmpRecommendedTweak != null) {
            final int _tmp_8 = _tmpRecommendedTweak.getEnhancedAudioEnabled() ? 1 : 0;
            statement.bindLong(26, _tmp_8);
            final int _tmp_9 = _tmpRecommendedTweak.getNoiseReductionEnabled() ? 1 : 0;
            statement.bindLong(27, _tmp_9);
            if (_tmpRecommendedTweak.getProfile() == null) {
              statement.bindNull(28);
            } else {
              statement.bindString(28, _tmpRecommendedTweak.getProfile());
            }
            statement.bindDouble(29, _tmpRecommendedTweak.getProfileIntensity());
            statement.bindDouble(30, _tmpRecommendedTweak.getBassDB());
            statement.bindDouble(31, _tmpRecommendedTweak.getTrebleDB());
            statement.bindDouble(32, _tmpRecommendedTweak.getLoudnessDB());
            statement.bindDouble(33, _tmpRecommendedTweak.getMidsDB());
            statement.bindDouble(34, _tmpRecommendedTweak.getNoiseReductionIntensity());
          } else {
            statement.bindNull(26);
            statement.bindNull(27);
            statement.bindNull(28);
            statement.bindNull(29);
            statement.bindNull(30);
            statement.bindNull(31);
            statement.bindNull(32);
            statement.bindNull(33);
            statement.bindNull(34);
          }
          final CysaFen _tmpTweak = _tmpTrackTweaks.getTweak();
          if (_tmpTweak != null) {
            final int _tmp_10 = _tmpTweak.getEnhancedAudioEnabled() ? 1 : 0;
            statement.bindLong(35, _tmp_10);
            final int _tmp_11 = _tmpTweak.getNoiseReductionEnabled() ? 1 : 0;
            statement.bindLong(36, _tmp_11);
            if (_tmpTweak.getProfile() == null) {
              statement.bindNull(37);
            } else {
              statement.bindString(37, _tmpTweak.getProfile());
            }
            statement.bindDouble(38, _tmpTweak.getProfileIntensity());
            statement.bindDouble(39, _tmpTweak.getBassDB());
            statement.bindDouble(40, _tmpTweak.getTrebleDB());
            statement.bindDouble(41, _tmpTweak.getLoudnessDB());
            statement.bindDouble(42, _tmpTweak.getMidsDB());
            statement.bindDouble(43, _tmpTweak.getNoiseReductionIntensity());
          } else {
            statement.bindNull(35);
            statement.bindNull(36);
            statement.bindNull(37);
            statement.bindNull(38);
            statement.bindNull(39);
            statement.bindNull(40);
            statement.bindNull(41);
            statement.bindNull(42);
            statement.bindNull(43);
          }
        } else {
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
          statement.bindNull(30);
          statement.bindNull(31);
          statement.bindNull(32);
          statement.bindNull(33);
          statement.bindNull(34);
          statement.bindNull(35);
          statement.bindNull(36);
          statement.bindNull(37);
          statement.bindNull(38);
          statement.bindNull(39);
          statement.bindNull(40);
          statement.bindNull(41);
          statement.bindNull(42);
          statement.bindNull(43);
        }
        final RecordingEnvironment _tmpRecordingEnvironment = entity.getRecordingEnvironment();
        if (_tmpRecordingEnvironment != null) {
          if (_tmpRecordingEnvironment.getDeviceModel() == null) {
            statement.bindNull(44);
          } else {
            statement.bindString(44, _tmpRecordingEnvironment.getDeviceModel());
          }
          if (_tmpRecordingEnvironment.getFreeRAM() == null) {
            statement.bindNull(45);
          } else {
            statement.bindString(45, _tmpRecordingEnvironment.getFreeRAM());
          }
          if (_tmpRecordingEnvironment.getTotalRAM() == null) {
            statement.bindNull(46);
          } else {
            statement.bindString(46, _tmpRecordingEnvironment.getTotalRAM());
          }
          if (_tmpRecordingEnvironment.getActiveCPUCores() == null) {
            statement.bindNull(47);
          } else {
            statement.bindLong(47, _tmpRecordingEnvironment.getActiveCPUCores());
          }
          if (_tmpRecordingEnvironment.getTotalCPUCores() == null) {
            statement.bindNull(48);
          } else {
            statement.bindLong(48, _tmpRecordingEnvironment.getTotalCPUCores());
          }
          if (_tmpRecordingEnvironment.getGpuName() == null) {
            statement.bindNull(49);
          } else {
            statement.bindString(49, _tmpRecordingEnvironment.getGpuName());
          }
          if (_tmpRecordingEnvironment.getBatteryPercentage() == null) {
            statement.bindNull(50);
          } else {
            statement.bindString(50, _tmpRecordingEnvironment.getBatteryPercentage());
          }
          if (_tmpRecordingEnvironment.getBatteryState() == null) {
            statement.bindNull(51);
          } else {
            statement.bindString(51, _tmpRecordingEnvironment.getBatteryState());
          }
          final Integer _tmp_12;
          if (_tmpRecordingEnvironment.isLowPowerModeActive() == null) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _tmpRecordingEnvironment.isLowPowerModeActive() ? 1 : 0;
          }
          if (_tmp_12 == null) {
            statement.bindNull(52);
          } else {
            statement.bindLong(52, _tmp_12);
          }
          if (_tmpRecordingEnvironment.getThermalState() == null) {
            statement.bindNull(53);
          } else {
            statement.bindString(53, _tmpRecordingEnvironment.getThermalState());
          }
          if (_tmpRecordingEnvironment.getOsName() == null) {
            statement.bindNull(54);
          } else {
            statement.bindString(54, _tmpRecordingEnvironment.getOsName());
          }
          if (_tmpRecordingEnvironment.getOsVersion() == null) {
            statement.bindNull(55);
          } else {
            statement.bindString(55, _tmpRecordingEnvironment.getOsVersion());
          }
          if (_tmpRecordingEnvironment.getAppVersion() == null) {
            statement.bindNull(56);
          } else {
            statement.bindString(56, _tmpRecordingEnvironment.getAppVersion());
          }
          if (_tmpRecordingEnvironment.getBuildNumber() == null) {
            statement.bindNull(57);
          } else {
            statement.bindString(57, _tmpRecordingEnvironment.getBuildNumber());
          }
          final String _tmp_13 = StringListConverter.fromStringList(_tmpRecordingEnvironment.getAvailableInputTypes());
          if (_tmp_13 == null) {
            statement.bindNull(58);
          } else {
            statement.bindString(58, _tmp_13);
          }
          final String _tmp_14 = StringListConverter.fromStringList(_tmpRecordingEnvironment.getAvailableInputNames());
          if (_tmp_14 == null) {
            statement.bindNull(59);
          } else {
            statement.bindString(59, _tmp_14);
          }
          if (_tmpRecordingEnvironment.getUsedInputType() == null) {
            statement.bindNull(60);
          } else {
            statement.bindString(60, _tmpRecordingEnvironment.getUsedInputType());
          }
          if (_tmpRecordingEnvironment.getUsedInputName() == null) {
            statement.bindNull(61);
          } else {
            statement.bindString(61, _tmpRecordingEnvironment.getUsedInputName());
          }
          final String _tmp_15 = StringListConverter.fromStringList(_tmpRecordingEnvironment.getAvailableOutputTypes());
          if (_tmp_15 == null) {
            statement.bindNull(62);
          } else {
            statement.bindString(62, _tmp_15);
          }
          final String _tmp_16 = StringListConverter.fromStringList(_tmpRecordingEnvironment.getAvailableOutputNames());
          if (_tmp_16 == null) {
            statement.bindNull(63);
          } else {
            statement.bindString(63, _tmp_16);
          }
          if (_tmpRecordingEnvironment.getUsedOutputType() == null) {
            statement.bindNull(64);
          } else {
            statement.bindString(64, _tmpRecordingEnvironment.getUsedOutputType());
          }
          if (_tmpRecordingEnvironment.getUsedOutputName() == null) {
            statement.bindNull(65);
          } else {
            statement.bindString(65, _tmpRecordingEnvironment.getUsedOutputName());
          }
          if (_tmpRecordingEnvironment.getCamType() == null) {
            statement.bindNull(66);
          } else {
            statement.bindString(66, _tmpRecordingEnvironment.getCamType());
          }
          if (_tmpRecordingEnvironment.getCamOrientation() == null) {
            statement.bindNull(67);
          } else {
            statement.bindString(67, _tmpRecordingEnvironment.getCamOrientation());
          }
        } else {
          statement.bindNull(44);
          statement.bindNull(45);
          statement.bindNull(46);
          statement.bindNull(47);
          statement.bindNull(48);
          statement.bindNull(49);
          statement.bindNull(50);
          statement.bindNull(51);
          statement.bindNull(52);
          statement.bindNull(53);
          statement.bindNull(54);
          statement.bindNull(55);
          statement.bindNull(56);
          statement.bindNull(57);
          statement.bindNull(58);
          statement.bindNull(59);
          statement.bindNull(60);
          statement.bindNull(61);
          statement.bindNull(62);
          statement.bindNull(63);
          statement.bindNull(64);
          statement.bindNull(65);
          statement.bindNull(66);
          statement.bindNull(67);
        }
        // The id is bound a second time, at position 68, to select the row. It also appears in
        // SET, so the matched row keeps the same id. A null id gives `id = NULL`, which matches no
        // row, so the update changes nothing.
        if (entity.getTrackId() == null) {
          statement.bindNull(68);
        } else {
          statement.bindString(68, entity.getTrackId());
        }
      }
    };
    // In every single-field statement below, the new value comes first and the id comes last.
    this.__preparedStmtOfUpdateIsFavorite = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE track SET is_favorite=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsExported = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE track SET is_exported=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAreAllFilesSavedToDisk = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE track SET are_all_files_saved_to_disk=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateThumbnailPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE track SET thumbnail_path=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNoiseDurationUs = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE track SET noise_duration_us=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRecordingEnvInputOutput = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the used input and output columns change. The four values take positions 1 to 4 and
        // the id takes position 5. The available-type and available-name lists keep their stored
        // values.
        final String _query = "UPDATE track SET recording_env_used_input_type=?, recording_env_used_input_name=?, recording_env_used_output_type=?, recording_env_used_output_name=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateInputAudioPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE track SET input_audio_path=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTags = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE track SET tags=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateInputVideoPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE track SET input_video_path=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOutputPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE track SET output_path=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOriginalFileSize = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE track SET original_file_size=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTitleInputAudioPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The title and the audio path are changed in one statement: title at position 1, path at
        // 2, and id at 3.
        final String _query = "UPDATE track SET title=?, input_audio_path=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateInputArtworkPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE track SET input_artwork_path=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsVideo = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE track SET is_video=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTweakNoiseReduction = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the current tweak's noise reduction flag changes. The recommended tweak's flag
        // keeps its stored value.
        final String _query = "UPDATE track SET tweak_noise_reduction_enabled=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetLossless = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE track SET is_lossless=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTrackById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM track WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllTracks = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so this empties the table.
        final String _query = "DELETE FROM track";
        return _query;
      }
    };
  }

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
  public Flowable<List<Track>> observeTracksByIds(final List<String> trackIds) {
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
              _tmpRecordingEnvironment.setLowPowerModeActive(_tmpIsLowPowerModeActive);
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
              _tmpAvailableInputTypes = StringListConverter.toStringList(_tmp_5);
              _tmpRecordingEnvironment.setAvailableInputTypes(_tmpAvailableInputTypes);
              final List<String> _tmpAvailableInputNames;
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvAvailableInputNames)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfRecordingEnvAvailableInputNames);
              }
              _tmpAvailableInputNames = StringListConverter.toStringList(_tmp_6);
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
              _tmpAvailableOutputTypes = StringListConverter.toStringList(_tmp_7);
              _tmpRecordingEnvironment.setAvailableOutputTypes(_tmpAvailableOutputTypes);
              final List<String> _tmpAvailableOutputNames;
              final String _tmp_8;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvAvailableOutputNames)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getString(_cursorIndexOfRecordingEnvAvailableOutputNames);
              }
              _tmpAvailableOutputNames = StringListConverter.toStringList(_tmp_8);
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
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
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
          _tmpRecordingEnvironment.setLowPowerModeActive(_tmpIsLowPowerModeActive);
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
          _tmpAvailableInputTypes = StringListConverter.toStringList(_tmp_17);
          _tmpRecordingEnvironment.setAvailableInputTypes(_tmpAvailableInputTypes);
          final List<String> _tmpAvailableInputNames_1;
          final String _tmp_19;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentAvailableInputNames)) {
            _tmp_19 = null;
          } else {
            _tmp_19 = _cursor.getString(_cursorIndexOfRecordingEnvironmentAvailableInputNames);
          }
          _tmpAvailableInputNames_1 = StringListConverter.toStringList(_tmp_19);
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
          _tmpRecordingEnvironment.setAvailableOutputTypes(StringListConverter.toStringList(_tmpAvailableOutputTypesRaw));
          final String _tmpAvailableOutputNamesRaw;
          if (_cursor.isNull(_cursorIndexOfRecordingEnvironmentAvailableOutputNames)) {
            _tmpAvailableOutputNamesRaw = null;
          } else {
            _tmpAvailableOutputNamesRaw = _cursor.getString(_cursorIndexOfRecordingEnvironmentAvailableOutputNames);
          }
          _tmpRecordingEnvironment.setAvailableOutputNames(StringListConverter.toStringList(_tmpAvailableOutputNamesRaw));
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
      _statement.release();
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
        _statement.release();
      }
    });
  }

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
      __insertionAdapterOfTrack.insert(track);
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
      __insertionAdapterOfTrack.insert(track);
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
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTrackById.acquire();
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
      __preparedStmtOfDeleteTrackById.release(_stmt);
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
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsFavorite.acquire();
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
      __preparedStmtOfUpdateIsFavorite.release(_stmt);
    }
  }

  /**
   * Same binding shape as setFavorite: the flag as 1 or 0 at placeholder 1, the id at placeholder
   * 2.
   */
  @Override
  public void setExported(final String trackId, final boolean value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsExported.acquire();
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
      __preparedStmtOfUpdateIsExported.release(_stmt);
    }
  }

  /**
   * Same binding shape as setFavorite: the flag as 1 or 0 at placeholder 1, the id at placeholder
   * 2.
   */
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
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateThumbnailPath.acquire();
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
      __preparedStmtOfUpdateThumbnailPath.release(_stmt);
    }
  }

  /**
   * Bind order is title, audio path, then id. Each null argument is bound as SQL NULL.
   */
  @Override
  public void updateTrackTitleAndAudioPath(final String trackId, final String title,
      final String audioPath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTitleInputAudioPath.acquire();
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
      __preparedStmtOfUpdateTitleInputAudioPath.release(_stmt);
    }
  }

  /**
   * Bind order follows the parameter order of names and types, with the id last at placeholder 5.
   * Each null argument is bound as SQL NULL.
   */
  @Override
  public void updateUsedInputOutput(final String trackId, final String usedInputType,
      final String usedInputName, final String usedOutputType, final String usedOutputName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecordingEnvInputOutput.acquire();
    int _argIndex = 1;
    if (usedInputType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, usedInputType);
    }
    _argIndex = 2;
    if (usedInputName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, usedInputName);
    }
    _argIndex = 3;
    if (usedOutputType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, usedOutputType);
    }
    _argIndex = 4;
    if (usedOutputName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, usedOutputName);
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
      __preparedStmtOfUpdateRecordingEnvInputOutput.release(_stmt);
    }
  }

  @Override
  public void updateTrackTags(final String trackId, final String tags,
      final TagRepository trackTagDao) {
    // Runs the base implementation inside a single transaction.
    __db.beginTransaction();
    try {
      // If the base implementation throws, setTransactionSuccessful is skipped and endTransaction
      // rolls back every write it made.
      super.updateTrackTags(trackId, tags, trackTagDao);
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
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfAvailableInputTypes)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfAvailableInputTypes);
          }
          // The raw column text, or null for a NULL column, goes to the converter unchanged.
          _tmpAvailableInputTypes = StringListConverter.toStringList(_tmp_5);
          _tmpRecordingEnvironment.setAvailableInputTypes(_tmpAvailableInputTypes);
          final List<String> _tmpAvailableInputNames;
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfAvailableInputNames)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfAvailableInputNames);
          }
          _tmpAvailableInputNames = StringListConverter.toStringList(_tmp_6);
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
          _tmpAvailableOutputTypes = StringListConverter.toStringList(_tmp_7);
          _tmpRecordingEnvironment.setAvailableOutputTypes(_tmpAvailableOutputTypes);
          final List<String> _tmpAvailableOutputNames;
          final String _tmp_8;
          if (_cursor.isNull(_cursorIndexOfAvailableOutputNames)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getString(_cursorIndexOfAvailableOutputNames);
          }
          _tmpAvailableOutputNames = StringListConverter.toStringList(_tmp_8);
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


    /**
     * Writes input_artwork_path for the row with this id. The binding order and the finally block
     * here are repeated by every setter below.
     */
    @Override
    public void setInputArtworkPath(final String id, final String inputArtworkPath) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInputArtworkPath.acquire();
        // Index 1 always carries the new value and index 2 the id. Swapping them would change
        // which placeholder each one fills in the statement.
        int _argIndex = 1;
        // A null value goes through P0 instead of A, so A is only ever handed a non-null string.
        if (inputArtworkPath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, inputArtworkPath);
        }
        _argIndex = 2;
        // The id is null-checked the same way, so a null id is bound through P0 rather than
        // rejected here.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        // Binding happens before e() and outside the try, so the finally block covers only the
        // steps from J() onward.
        __db.beginTransaction();
        try {
            // D() is reached only if J() returns normally. If J() throws, the finally block runs
            // without it.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // The same _stmt object taken from b() is handed to h(), after i(), whether or not J()
            // or D() threw.
            __db.endTransaction();
            __preparedStmtOfUpdateInputArtworkPath.release(_stmt);
        }
    }

    /**
     * Writes input_audio_path for the row with this id, with the same two-argument binding order
     * as setInputArtworkPath.
     */
    @Override
    public void setInputAudioPath(final String id, final String inputAudioPath) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInputAudioPath.acquire();
        int _argIndex = 1;
        if (inputAudioPath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, inputAudioPath);
        }
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateInputAudioPath.release(_stmt);
        }
    }

    /**
     * Writes input_video_path for the row with this id, following the same binding and finally
     * pattern.
     */
    @Override
    public void setInputVideoPath(final String id, final String inputVideoPath) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInputVideoPath.acquire();
        int _argIndex = 1;
        if (inputVideoPath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, inputVideoPath);
        }
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateInputVideoPath.release(_stmt);
        }
    }

    /**
     * Writes the video flag for the row with this id.
     */
    @Override
    public void setVideo(final String id, final boolean video) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsVideo.acquire();
        int _argIndex = 1;
        // The boolean is stored as 1 or 0. Rows read back through getInt(...) != 0, so any
        // non-zero stored value reads as true.
        _stmt.bindLong(_argIndex, video ? 1L : 0L);
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateIsVideo.release(_stmt);
        }
    }

    /**
     * Writes noise_duration_us for the row with this id.
     */
    @Override
    public void setNoiseDuration(final String id, final long noiseDurationUs) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNoiseDurationUs.acquire();
        int _argIndex = 1;
        // The long is bound unchanged, with no unit conversion in this method.
        _stmt.bindLong(_argIndex, noiseDurationUs);
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateNoiseDurationUs.release(_stmt);
        }
    }

    /**
     * Writes output_path for the row with this id, following the same binding and finally pattern.
     */
    @Override
    public void setOutputPath(final String id, final String outputPath) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOutputPath.acquire();
        int _argIndex = 1;
        if (outputPath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, outputPath);
        }
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateOutputPath.release(_stmt);
        }
    }

    /**
     * Writes tags for the row with this id. The column is bound as a single string, unlike the
     * recording environment list columns, which are read back through StringListConverter.
     */
    @Override
    public void setTags(final String id, final String tags) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTags.acquire();
        int _argIndex = 1;
        if (tags == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, tags);
        }
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateTags.release(_stmt);
        }
    }


  @Override
  public void setAreAllFilesSavedToDisk(final String trackId, final boolean areAllFilesSavedToDisk) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAreAllFilesSavedToDisk.acquire();
    _stmt.bindLong(1, areAllFilesSavedToDisk ? 1 : 0);
    _stmt.bindString(2, trackId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAreAllFilesSavedToDisk.release(_stmt);
    }
  }

  // Rewrites every column of the stored row with the same id; no row is added when none matches.
  @Override
  public void saveTrack(final Track track) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTrack.handle(track);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Every track, soundcheck recordings included, newest first; emits again on each change.
  @Override
  public Flowable<List<Track>> observeAllTracks() {
    final String _sql = "SELECT * FROM track ORDER BY datetime(date) DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"track"}, new Callable<List<Track>>() {
      @Override
      public List<Track> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Track _item_1;
            final TrackTweaks _tmpTrackTweaks;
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
              if (_cursor.isNull(_cursorIndexOfRecommendedTweakEnhancedAudioEnabled) && _cursor.isNull(_cursorIndexOfRecommendedTweakNoiseReductionEnabled) && _cursor.isNull(_cursorIndexOfRecommendedTweakProfile) && _cursor.isNull(_cursorIndexOfRecommendedTweakProfileIntensity) && _cursor.isNull(_cursorIndexOfRecommendedTweakBassDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakTrebleDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakLoudnessDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakMidsDb) && _cursor.isNull(_cursorIndexOfRecommendedTweakNoiseReductionIntensity)) {
                _tmpRecommendedTweak = null;
              } else {
                _tmpRecommendedTweak = new CysaFen();
                final boolean _tmpEnhancedAudioEnabled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfRecommendedTweakEnhancedAudioEnabled);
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
              _tmpRecordingEnvironment.setLowPowerModeActive(_tmpIsLowPowerModeActive);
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
              _tmpAvailableInputTypes = StringListConverter.toStringList(_tmp_5);
              _tmpRecordingEnvironment.setAvailableInputTypes(_tmpAvailableInputTypes);
              final List<String> _tmpAvailableInputNames;
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvAvailableInputNames)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfRecordingEnvAvailableInputNames);
              }
              _tmpAvailableInputNames = StringListConverter.toStringList(_tmp_6);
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
              _tmpAvailableOutputTypes = StringListConverter.toStringList(_tmp_7);
              _tmpRecordingEnvironment.setAvailableOutputTypes(_tmpAvailableOutputTypes);
              final List<String> _tmpAvailableOutputNames;
              final String _tmp_8;
              if (_cursor.isNull(_cursorIndexOfRecordingEnvAvailableOutputNames)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getString(_cursorIndexOfRecordingEnvAvailableOutputNames);
              }
              _tmpAvailableOutputNames = StringListConverter.toStringList(_tmp_8);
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
            _item_1.setDate(DateConverter.toDate(_tmp_9));
            final long _tmpDurationUs;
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
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
    /**
     * Observes the newest track flagged as a soundcheck video. Each result is a list with at most
     * one element, or an empty list when no row matches.
     */
    public Flowable<List<Track>> observeLatestSoundcheckVideo() {
        final RoomSQLiteQuery _statement;
        // The SQL has no placeholders, so nothing is bound. LIMIT 1 caps the list at one row.
        // Ordering uses SQLite datetime() on the stored date text, so a date it cannot parse sorts
        // as NULL, and in DESC order NULL comes last. Only rows whose flag equals exactly 1 match,
        // while the mapping below reads any non-zero value as true.
        _statement = RoomSQLiteQuery.acquire("SELECT * FROM track WHERE is_soundcheck_video=1 ORDER by datetime(date) DESC LIMIT 1", 0);
        // "track" is the only table name passed alongside this query.
        return RxRoom.createFlowable(__db, false, new String[] { "track" }, new Callable<List<Track>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<Track> call() {
                // The query is run afresh on every call(), so each result reflects the rows at
                // that moment.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
                                _tmpRecommendedTweak.setBassDB(_cursor.getFloat(_cursorIndexOfRecommendedTweakBassDb));
                                _tmpRecommendedTweak.setTrebleDB(_cursor.getFloat(_cursorIndexOfRecommendedTweakTrebleDb));
                                _tmpRecommendedTweak.setLoudnessDB(_cursor.getFloat(_cursorIndexOfRecommendedTweakLoudnessDb));
                                _tmpRecommendedTweak.setMidsDB(_cursor.getFloat(_cursorIndexOfRecommendedTweakMidsDb));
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
                                _tmpCysaFen.setBassDB(_cursor.getFloat(_cursorIndexOfTweakBassDb));
                                _tmpCysaFen.setTrebleDB(_cursor.getFloat(_cursorIndexOfTweakTrebleDb));
                                _tmpCysaFen.setLoudnessDB(_cursor.getFloat(_cursorIndexOfTweakLoudnessDb));
                                _tmpCysaFen.setMidsDB(_cursor.getFloat(_cursorIndexOfTweakMidsDb));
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
                            _tmpTrackTweaks.setRecommendedTweak(_tmpRecommendedTweak);
                            _tmpTrackTweaks.setTweak(_tmpCysaFen);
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
                            _tmpRecordingEnvironment_Env.setFreeRAM(_tmpFreeRam);

                            final String _tmpTotalRam;
                            if (_cursor.isNull(_cursorIndexOfTotalRam)) {
                                _tmpTotalRam = null;
                            } else {
                                _tmpTotalRam = _cursor.getString(_cursorIndexOfTotalRam);
                            }
                            _tmpRecordingEnvironment_Env.setTotalRAM(_tmpTotalRam);

                            final Integer _tmpActiveCpuCores;
                            if (_cursor.isNull(_cursorIndexOfActiveCpuCores)) {
                                _tmpActiveCpuCores = null;
                            } else {
                                _tmpActiveCpuCores = _cursor.getInt(_cursorIndexOfActiveCpuCores);
                            }
                            _tmpRecordingEnvironment_Env.setActiveCPUCores(_tmpActiveCpuCores);

                            final Integer _tmpTotalCpuCores;
                            if (_cursor.isNull(_cursorIndexOfTotalCpuCores)) {
                                _tmpTotalCpuCores = null;
                            } else {
                                _tmpTotalCpuCores = _cursor.getInt(_cursorIndexOfTotalCpuCores);
                            }
                            _tmpRecordingEnvironment_Env.setTotalCPUCores(_tmpTotalCpuCores);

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
                        _item.setTrackId(_tmpId);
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
                        _item.setFileSizeInMb(_tmpOriginalFileSize);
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
                        _item.setSoundCheckVideo(_tmpIsSoundCheckVideo);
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
            query.bindNull(1);
        } else {
            query.bindString(1, sessionID);
        }
        // Flags are stored as 0/1 integers, so the booleans are bound as longs to compare with
        // is_video and are_all_files_saved_to_disk.
        query.bindLong(2, (long) ((pickVideo) ? 1 : 0));
        query.bindLong(3, (long) ((pickExported) ? 1 : 0));

        return RxRoom.createFlowable(__db, false, new String[]{"track"}, new Callable<List<Track>>() {

            @Override
            public List<Track> call() {
                // The cursor is closed in the finally block, so it is released even when mapping a
                // row throws.
                final Cursor cursor = DBUtil.query(__db, query, false, null);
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
                                tmpRecommendedTweak.setBassDB(cursor.getFloat(recommended_tweak_bass_db));
                                tmpRecommendedTweak.setTrebleDB(cursor.getFloat(recommended_tweak_treble_db));
                                tmpRecommendedTweak.setLoudnessDB(cursor.getFloat(recommended_tweak_loudness_db));
                                tmpRecommendedTweak.setMidsDB(cursor.getFloat(recommended_tweak_mids_db));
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
                                tmpTweak.setBassDB(cursor.getFloat(tweak_bass_db));
                                tmpTweak.setTrebleDB(cursor.getFloat(tweak_treble_db));
                                tmpTweak.setLoudnessDB(cursor.getFloat(tweak_loudness_db));
                                tmpTweak.setMidsDB(cursor.getFloat(tweak_mids_db));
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
                            tmpEnv.setFreeRAM(cursor.isNull(recording_env_free_ram) ? null : cursor.getString(recording_env_free_ram));
                            tmpEnv.setTotalRAM(cursor.isNull(recording_env_total_ram) ? null : cursor.getString(recording_env_total_ram));
                            // Integer.valueOf is used only on non-null cells, so an unknown core
                            // count stays null instead of becoming 0.
                            tmpEnv.setActiveCPUCores(cursor.isNull(recording_env_active_cpu_cores) ? null : Integer.valueOf(cursor.getInt(recording_env_active_cpu_cores)));
                            tmpEnv.setTotalCPUCores(cursor.isNull(recording_env_total_cpu_cores) ? null : Integer.valueOf(cursor.getInt(recording_env_total_cpu_cores)));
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
                            tmpEnv.setAvailableInputTypes(StringListConverter.toStringList(cursor.isNull(recording_env_available_input_types) ? null : cursor.getString(recording_env_available_input_types)));
                            tmpEnv.setAvailableInputNames(StringListConverter.toStringList(cursor.isNull(recording_env_available_input_names) ? null : cursor.getString(recording_env_available_input_names)));
                            tmpEnv.setUsedInputType(cursor.isNull(recording_env_used_input_type) ? null : cursor.getString(recording_env_used_input_type));
                            tmpEnv.setUsedInputName(cursor.isNull(recording_env_used_input_name) ? null : cursor.getString(recording_env_used_input_name));
                            tmpEnv.setAvailableOutputTypes(StringListConverter.toStringList(cursor.isNull(recording_env_available_output_types) ? null : cursor.getString(recording_env_available_output_types)));
                            tmpEnv.setAvailableOutputNames(StringListConverter.toStringList(cursor.isNull(recording_env_available_output_names) ? null : cursor.getString(recording_env_available_output_names)));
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
                        item.setTrackId(cursor.isNull(id) ? null : cursor.getString(id));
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
                        item.setFileSizeInMb(cursor.getInt(original_file_size));
                        item.setVideo(cursor.getInt(is_video) != 0);
                        item.setSoundCheckVideo(cursor.getInt(is_soundcheck_video) != 0);
                        item.setLossless(cursor.getInt(is_lossless) != 0);
                        item.setExported(cursor.getInt(is_exported) != 0);
                        item.setFavorite(cursor.getInt(is_favorite) != 0);
                        item.setNoiseReductionAvailable(cursor.getInt(is_noise_reduction_available) != 0);
                        item.setAreAllFilesSavedToDisk(cursor.getInt(are_all_files_saved_to_disk) != 0);
                        item.setNoiseDurationUs(cursor.getLong(noise_duration_us));
                        item.setDemoTrackIdentifier(cursor.isNull(demo_track_identifier) ? null : cursor.getString(demo_track_identifier));
                        item.setInputArtworkPath(cursor.isNull(input_artwork_path) ? null : cursor.getString(input_artwork_path));
                        item.setArtemisVersion(cursor.isNull(artemis_version) ? null : cursor.getString(artemis_version));
                        item.setTags(cursor.isNull(tags) ? null : cursor.getString(tags));
                        // The tweaks and environment built above are attached last and may be null
                        // under the all-columns-null rules.
                        item.setTrackTweaks(tmpTweaks);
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
                query.release();
            }
        });
    }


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
      query.bindNull(index);
    } else {
      query.bindString(index, creationSessionId);
    }
    index = 2;
    // The flag column holds integers, so true is bound as 1 and false as 0.
    query.bindLong(index, areAllFilesSavedToDisk ? 1 : 0);
    __db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(__db, query, false, null);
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
            _tmpValue_1.setBassDB(_tmpBassDb);
            _tmpValue_1.setTrebleDB(_tmpTrebleDb);
            _tmpValue_1.setLoudnessDB(_tmpLoudnessDb);
            _tmpValue_1.setMidsDB(_tmpMidsDb);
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
            _tmpValue_2.setBassDB(_tmpBassDb_1);
            _tmpValue_2.setTrebleDB(_tmpTrebleDb_1);
            _tmpValue_2.setLoudnessDB(_tmpLoudnessDb_1);
            _tmpValue_2.setMidsDB(_tmpMidsDb_1);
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
          _tmpValue.setRecommendedTweak(_tmpValue_1);
          _tmpValue.setTweak(_tmpValue_2);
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
          _tmpValue_4.setFreeRAM(_tmpFreeRamGb);
          _tmpValue_4.setTotalRAM(_tmpTotalRamGb);
          _tmpValue_4.setActiveCPUCores(_tmpActiveCpuCores);
          _tmpValue_4.setTotalCPUCores(_tmpTotalCpuCores);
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
          _tmpValue_4.setCamType(_tmpSelectedCameraType);
          _tmpValue_4.setCamOrientation(_tmpCameraOrientation);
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
        _item.setTrackId(_tmpUid);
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
        _item.setFileSizeInMb(_tmpOriginalFileSize);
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
        _item.setSoundCheckVideo(_tmpIsSoundCheckVideo);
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
        _item.setArtemisVersion(_tmpApplicationVersion);
        final String _tmpTags;
        if (cursor.isNull(_cursorIndexOfTags)) {
          _tmpTags = null;
        } else {
          _tmpTags = cursor.getString(_cursorIndexOfTags);
        }
        _item.setTags(_tmpTags);
        _item.setTrackTweaks(_tmpValue);
        _item.setRecordingEnvironment(_tmpValue_4);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      query.release();
    }
  }


  @Override
  public List<Track> getAllSessionTracks() {
    // Only rows with is_soundcheck_video equal to 1 are returned, so every Track in the result has
    // setSoundCheckVideo(true). The SQL has no placeholders, which is why the statement is
    // acquired with zero bind arguments.
    final String _sql = "SELECT * FROM track WHERE is_soundcheck_video=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This blocking read must not run inside a suspending Room transaction, and Room checks that
    // here before querying.
    __db.assertNotSuspendingTransaction();
    // The cursor is returned without being copied into memory, and no cancellation signal is
    // passed, so this read runs to completion once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
        final OffsetDateTime _tmpDate;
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
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trackId);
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
            final OffsetDateTime _tmpDate;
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
        _statement.release();
      }
    });
  }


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
            _tmpRecommendedTweak.setBassDB(_cursor.getFloat(_cursorIndexOfRecommendedTweakBassDb));
            _tmpRecommendedTweak.setTrebleDB(_cursor.getFloat(_cursorIndexOfRecommendedTweakTrebleDb));
            _tmpRecommendedTweak.setLoudnessDB(_cursor.getFloat(_cursorIndexOfRecommendedTweakLoudnessDb));
            _tmpRecommendedTweak.setMidsDB(_cursor.getFloat(_cursorIndexOfRecommendedTweakMidsDb));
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
            _tmpTweak.setBassDB(_cursor.getFloat(_cursorIndexOfTweakBassDb));
            _tmpTweak.setTrebleDB(_cursor.getFloat(_cursorIndexOfTweakTrebleDb));
            _tmpTweak.setLoudnessDB(_cursor.getFloat(_cursorIndexOfTweakLoudnessDb));
            _tmpTweak.setMidsDB(_cursor.getFloat(_cursorIndexOfTweakMidsDb));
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
          _tmpRecordingEnvironment.setFreeRAM(_tmpFreeRam);
          final String _tmpTotalRam;
          if (_cursor.isNull(_cursorIndexOfTotalRam)) {
            _tmpTotalRam = null;
          } else {
            _tmpTotalRam = _cursor.getString(_cursorIndexOfTotalRam);
          }
          _tmpRecordingEnvironment.setTotalRAM(_tmpTotalRam);
          // CPU core counts are boxed Integers so that NULL stays null instead of turning into 0.
          final Integer _tmpActiveCpuCores;
          if (_cursor.isNull(_cursorIndexOfActiveCpuCores)) {
            _tmpActiveCpuCores = null;
          } else {
            _tmpActiveCpuCores = _cursor.getInt(_cursorIndexOfActiveCpuCores);
          }
          _tmpRecordingEnvironment.setActiveCPUCores(_tmpActiveCpuCores);
          final Integer _tmpTotalCpuCores;
          if (_cursor.isNull(_cursorIndexOfTotalCpuCores)) {
            _tmpTotalCpuCores = null;
          } else {
            _tmpTotalCpuCores = _cursor.getInt(_cursorIndexOfTotalCpuCores);
          }
          _tmpRecordingEnvironment.setTotalCPUCores(_tmpTotalCpuCores);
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
        _result = new Track();
        final String _tmpId;
        // Plain text columns keep NULL as null rather than reading an empty string.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setTrackId(_tmpId);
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
        final OffsetDateTime _tmpDate;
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
        _result.setFileSizeInMb(_tmpOriginalFileSize);
        final boolean _tmpIsVideo;
        // These flags use the same integer encoding as the tweak flags: 0 is false and anything
        // else is true.
        _tmpIsVideo = _cursor.getInt(_cursorIndexOfIsVideo) != 0;
        _result.setVideo(_tmpIsVideo);
        final boolean _tmpIsSoundcheckVideo;
        _tmpIsSoundcheckVideo = _cursor.getInt(_cursorIndexOfIsSoundcheckVideo) != 0;
        _result.setSoundCheckVideo(_tmpIsSoundcheckVideo);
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


  /**
   * Streams tracks matching the search text and the optional filters, newest first. A null filter
   * turns that condition off; TRUE or FALSE is bound as 1 or 0.
   */
  @Override
  public Flowable<List<Track>> searchTracksWithFilters(final String searchText,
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
    return RxRoom.createFlowable(__db, false, new String[]{"track", "track_tag"}, new Callable<List<Track>>() {
      @Override
      public List<Track> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
                _item_2.setBassDB(_cursor.getFloat(28));
                _item_2.setTrebleDB(_cursor.getFloat(29));
                _item_2.setLoudnessDB(_cursor.getFloat(30));
                _item_2.setMidsDB(_cursor.getFloat(31));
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
                _item_3.setBassDB(_cursor.getFloat(37));
                _item_3.setTrebleDB(_cursor.getFloat(38));
                _item_3.setLoudnessDB(_cursor.getFloat(39));
                _item_3.setMidsDB(_cursor.getFloat(40));
                _item_3.setNoiseReductionIntensity(_cursor.getFloat(41));
              }
              _item = new TrackTweaks();
              // This is always null for this query, because column 66 is the NULL analysis_data
              // placeholder.
              _item.setAnalysisData(_cursor.isNull(66) ? null : _cursor.getBlob(66));
              _item.setTrimRange(_item_1);
              _item.setRecommendedTweak(_item_2);
              _item.setTweak(_item_3);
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
              _item_4.setFreeRAM(_cursor.isNull(43) ? null : _cursor.getString(43));
              _item_4.setTotalRAM(_cursor.isNull(44) ? null : _cursor.getString(44));
              _item_4.setActiveCPUCores(_cursor.isNull(45) ? null : Integer.valueOf(_cursor.getInt(45)));
              _item_4.setTotalCPUCores(_cursor.isNull(46) ? null : Integer.valueOf(_cursor.getInt(46)));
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
              // The list columns are stored as text and converted by StringListConverter. A null column
              // is passed through as null.
              _item_4.setAvailableInputTypes(StringListConverter.toStringList(_cursor.isNull(56) ? null : _cursor.getString(56)));
              _item_4.setAvailableInputNames(StringListConverter.toStringList(_cursor.isNull(57) ? null : _cursor.getString(57)));
              _item_4.setUsedInputType(_cursor.isNull(58) ? null : _cursor.getString(58));
              _item_4.setUsedInputName(_cursor.isNull(59) ? null : _cursor.getString(59));
              _item_4.setAvailableOutputTypes(StringListConverter.toStringList(_cursor.isNull(60) ? null : _cursor.getString(60)));
              _item_4.setAvailableOutputNames(StringListConverter.toStringList(_cursor.isNull(61) ? null : _cursor.getString(61)));
              _item_4.setUsedOutputType(_cursor.isNull(62) ? null : _cursor.getString(62));
              _item_4.setUsedOutputName(_cursor.isNull(63) ? null : _cursor.getString(63));
              _item_4.setCamType(_cursor.isNull(64) ? null : _cursor.getString(64));
              _item_4.setCamOrientation(_cursor.isNull(65) ? null : _cursor.getString(65));
            }
            // Columns 0 to 21 are the plain track fields, in SELECT order. Adding or moving a
            // selected column shifts every index after it.
            final Track _item_5 = new Track();
            _item_5.setTrackId(_cursor.isNull(0) ? null : _cursor.getString(0));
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
            _item_5.setFileSizeInMb(_cursor.getInt(9));
            _item_5.setVideo(_cursor.getInt(10) != 0);
            _item_5.setSoundCheckVideo(_cursor.getInt(11) != 0);
            _item_5.setLossless(_cursor.getInt(12) != 0);
            _item_5.setExported(_cursor.getInt(13) != 0);
            _item_5.setFavorite(_cursor.getInt(14) != 0);
            _item_5.setNoiseReductionAvailable(_cursor.getInt(15) != 0);
            _item_5.setAreAllFilesSavedToDisk(_cursor.getInt(16) != 0);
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

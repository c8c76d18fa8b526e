package app.track.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.audio.model.CysaFen;
import app.audio.model.RecordingEnvironment;
import app.audio.model.TimeRange;
import app.audio.model.Track;
import app.audio.model.TrackTweaks;
import app.track.converter.DateConverter;
import app.track.converter.StringListConverter;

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
          if (_tmpRecordingEnvironment.getIsLowPowerModeActive() == null) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _tmpRecordingEnvironment.getIsLowPowerModeActive() ? 1 : 0;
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
          if (_tmpRecordingEnvironment.getIsLowPowerModeActive() == null) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _tmpRecordingEnvironment.getIsLowPowerModeActive() ? 1 : 0;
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

}

/*
 * Inserts a batch of tags in one transaction and deletes all tags of a track with a reusable
 * prepared statement. It also streams the most frequent tags as a Flowable that re-runs its query
 * whenever track_tag changes. The insertion adapter and the delete statement are built once in the
 * constructor and shared by every call. Both write methods first assert that no suspending
 * transaction is open on the calling thread.
 */
package app.track.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.audio.model.TrackTag;
import io.reactivex.Flowable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

// Room DAO implementation for the track_tag table: one row per hashtag of a track.
public final class TrackTagDaoImpl extends TagRepository {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TrackTag> __insertionAdapterOfTrackTag;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTagsForTrack;

  public TrackTagDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackTag = new EntityInsertionAdapter<TrackTag>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns the next AUTOINCREMENT id.
        return "INSERT OR ABORT INTO `track_tag` (`id`,`track_id`,`tag`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TrackTag entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getTrackId());
        statement.bindString(3, entity.getTag());
      }
    };
    this.__preparedStmtOfDeleteTagsForTrack = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM track_tag WHERE track_id=?";
      }
    };
  }

  /**
   * No type converters are needed, because every column binds as a plain long or string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertTags(final List<TrackTag> tags) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // INSERT OR ABORT throws on a conflicting row, which skips setTransactionSuccessful, so
      // endTransaction rolls back the whole batch.
      __insertionAdapterOfTrackTag.insert(tags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTagsForTrack(final String trackId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement, or a new one while it is in use. The release in
    // finally returns it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTagsForTrack.acquire();
    _stmt.bindString(1, trackId);
    __db.beginTransaction();
    try {
      // A track with no tags changes zero rows, which is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTagsForTrack.release(_stmt);
    }
  }

  // Most used tags first; equal counts keep SQLite's order of the tag index.
  @Override
  public Flowable<List<TagFrequency>> getMostFrequentTags(final int limit) {
    final String _sql = "SELECT tag, COUNT(*) AS count FROM track_tag GROUP BY tag ORDER BY count DESC LIMIT ?";
    // Takes a pooled query object with room for one argument, the limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, limit);
    // false means no transaction. Because track_tag is the observed table, every write to it
    // re-runs call() and emits a fresh list.
    return RxRoom.createFlowable(__db, false, new String[]{"track_tag"}, new Callable<List<TagFrequency>>() {
      @Override
      public List<TagFrequency> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TagFrequency> _result = new ArrayList<TagFrequency>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Column 0 is the tag and column 1 its count, in the order the SELECT lists them.
            _result.add(new TagFrequency(_cursor.getString(0), _cursor.getInt(1)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query stays bound for the Flowable's whole life, since each re-run reuses it. It
        // returns to the pool only when the Callable is garbage collected.
        _statement.release();
      }
    });
  }
}

/*
 * Backs EventBuryingDao with Room statement adapters built once in the constructor: one binds the
 * ten fields of an EventBurying into an INSERT, the other binds only its id into a DELETE. insert
 * and delete each run inside a transaction of their own. getAllEventBuryings binds the cutoff once
 * and returns a Flowable that reruns the SELECT, mapping each cursor row back into an
 * EventBurying, whenever event_burying changes.
 */
package com.evremex.buryingpoint.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;
import com.evremex.buryingpoint.CalendarConverter;
import com.evremex.buryingpoint.model.EventBurying;
import io.reactivex.Flowable;
import java.lang.Exception;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

public class EventBuryingDao_Impl implements EventBuryingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEventBurying;

  /**
   * One converter serves binding and reading alike, so created_at goes in and comes out under the
   * same millisecond mapping.
   */
  private final CalendarConverter __calendarConverter = new CalendarConverter();

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEventBurying;

  public EventBuryingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventBurying = new EntityInsertionAdapter<EventBurying>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid: a new record
        // with id 0 in a table whose largest id is 41 is stored as 42. A nonzero id is kept as
        // given, and if that id already exists, OR ABORT fails the statement with a constraint
        // exception.
        return "INSERT OR ABORT INTO `event_burying`(`id`,`user_id`,`sid`,`page_id`,`event_id`,`start_timespan`,`end_timespan`,`app_region`,`app_name`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventBurying value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        // bindString does not accept null, so a missing string is bound with bindNull instead.
        if (value.getSid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSid());
        }
        if (value.getPageId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPageId());
        }
        if (value.getEventId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEventId());
        }
        stmt.bindLong(6, value.getStartTimespan());
        stmt.bindLong(7, value.getEndTimespan());
        if (value.getAppRegion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAppRegion());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAppName());
        }
        final Long _tmp;
        // A null Calendar becomes SQL NULL; otherwise the column holds epoch milliseconds.
        _tmp = __calendarConverter.toTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
      }
    };
    // Matches on id alone, so other fields of the passed record need not equal the stored row.
    this.__deletionAdapterOfEventBurying = new EntityDeletionOrUpdateAdapter<EventBurying>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `event_burying` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventBurying value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public long insert(EventBurying burying) {
    // setTransactionSuccessful is reached only when the insert returns, so an exception makes
    // endTransaction roll back instead of commit.
    __db.beginTransaction();
    try {
      // The returned rowid is the id the database assigned when the record came in with 0.
      long _result = __insertionAdapterOfEventBurying.insertAndReturnId(burying);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(List<EventBurying> buryings) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per element and sums the rows changed: for ids 4, 5
      // and 9 with 9 already gone, the result is 2; an empty list gives 0.
      _total +=__deletionAdapterOfEventBurying.handleMultiple(buryings);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<EventBurying>> getAllEventBuryings(Calendar calendar) {
    final String _sql = "SELECT * FROM event_burying WHERE created_at <= ?";
    // The query object is taken from Room's shared pool and bound once here; every rerun of the
    // Flowable below reuses it with the same cutoff.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __calendarConverter.toTimestamp(calendar);
    // created_at <= NULL is never true, so a null cutoff yields an empty list; rows with a NULL
    // created_at never match either.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // Room runs the Callable on subscription and again after each write to event_burying, inserts
    // and deletes alike, emitting a fresh list every time.
    return RxRoom.createFlowable(__db, new String[]{"event_burying"}, new Callable<List<EventBurying>>() {
      @Override
      public List<EventBurying> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up once per run, not per row; a missing column throws.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfSid = _cursor.getColumnIndexOrThrow("sid");
          final int _cursorIndexOfPageId = _cursor.getColumnIndexOrThrow("page_id");
          final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
          final int _cursorIndexOfStartTimespan = _cursor.getColumnIndexOrThrow("start_timespan");
          final int _cursorIndexOfEndTimespan = _cursor.getColumnIndexOrThrow("end_timespan");
          final int _cursorIndexOfAppRegion = _cursor.getColumnIndexOrThrow("app_region");
          final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final List<EventBurying> _result = new ArrayList<EventBurying>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EventBurying _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final String _tmpSid;
            _tmpSid = _cursor.getString(_cursorIndexOfSid);
            final String _tmpPageId;
            _tmpPageId = _cursor.getString(_cursorIndexOfPageId);
            final String _tmpEventId;
            _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            final long _tmpStartTimespan;
            _tmpStartTimespan = _cursor.getLong(_cursorIndexOfStartTimespan);
            final long _tmpEndTimespan;
            _tmpEndTimespan = _cursor.getLong(_cursorIndexOfEndTimespan);
            final String _tmpAppRegion;
            _tmpAppRegion = _cursor.getString(_cursorIndexOfAppRegion);
            final String _tmpAppName;
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            final Calendar _tmpCreatedAt;
            final Long _tmp_1;
            // Checked first because getLong reads NULL as 0, which would give a Calendar at the
            // epoch instead of null.
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __calendarConverter.fromTimestamp(_tmp_1);
            _item = new EventBurying(_tmpId,_tmpUserId,_tmpSid,_tmpPageId,_tmpEventId,_tmpStartTimespan,_tmpEndTimespan,_tmpAppRegion,_tmpAppName,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement goes back to the pool only when this Callable is collected, since each rerun
      // needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

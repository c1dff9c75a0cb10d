/*
 * Backs PageBuryingDao with a single deletion adapter and a query; this class inserts nothing.
 * delete removes a list of rows by id inside a transaction, and getPageBuryings binds a cutoff
 * once and returns a Flowable that rereads page_burying rows created at or before it, rebuilding
 * each PageBurying, whenever that table changes.
 */
package com.evremex.buryingpoint.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;
import com.evremex.buryingpoint.CalendarConverter;
import com.evremex.buryingpoint.model.PageBurying;
import io.reactivex.Flowable;
import java.lang.Exception;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

public class PageBuryingDao_Impl implements PageBuryingDao {
  private final RoomDatabase __db;

  /**
   * Used both to bind the cutoff and to turn created_at back into a Calendar.
   */
  private final CalendarConverter __calendarConverter = new CalendarConverter();

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPageBurying;

  public PageBuryingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The DELETE binds only the id, so a list holding the same id twice removes one row and counts
    // 1.
    this.__deletionAdapterOfPageBurying = new EntityDeletionOrUpdateAdapter<PageBurying>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `page_burying` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PageBurying value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public int delete(List<PageBurying> buryings) {
    int _total = 0;
    // The whole batch commits or none of it does: an exception before setTransactionSuccessful
    // makes endTransaction roll back every delete already run.
    __db.beginTransaction();
    try {
      // Sums the rows each per-element DELETE changed; an empty list returns 0.
      _total +=__deletionAdapterOfPageBurying.handleMultiple(buryings);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<PageBurying>> getPageBuryings(Calendar calendar) {
    final String _sql = "SELECT * FROM page_burying WHERE created_at <= ?";
    // Drawn from Room's statement pool; the bound cutoff is reused by every rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __calendarConverter.toTimestamp(calendar);
    // A null cutoff binds NULL, and created_at <= NULL matches no row.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // Reruns the Callable on subscription and after each change to page_burying, emitting the full
    // matching list every time.
    return RxRoom.createFlowable(__db, new String[]{"page_burying"}, new Callable<List<PageBurying>>() {
      @Override
      public List<PageBurying> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are fetched once per run; a missing column throws.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfSid = _cursor.getColumnIndexOrThrow("sid");
          final int _cursorIndexOfPageId = _cursor.getColumnIndexOrThrow("page_id");
          final int _cursorIndexOfTimespan = _cursor.getColumnIndexOrThrow("timespan");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfAppRegion = _cursor.getColumnIndexOrThrow("app_region");
          final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final List<PageBurying> _result = new ArrayList<PageBurying>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PageBurying _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final String _tmpSid;
            _tmpSid = _cursor.getString(_cursorIndexOfSid);
            final String _tmpPageId;
            _tmpPageId = _cursor.getString(_cursorIndexOfPageId);
            final long _tmpTimespan;
            _tmpTimespan = _cursor.getLong(_cursorIndexOfTimespan);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpAppRegion;
            _tmpAppRegion = _cursor.getString(_cursorIndexOfAppRegion);
            final String _tmpAppName;
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            final Calendar _tmpCreatedAt;
            final Long _tmp_1;
            // Tested for NULL before getLong, which would otherwise yield 0 and an epoch Calendar.
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __calendarConverter.fromTimestamp(_tmp_1);
            _item = new PageBurying(_tmpId,_tmpUserId,_tmpSid,_tmpPageId,_tmpTimespan,_tmpType,_tmpAppRegion,_tmpAppName,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the statement to the pool once this Callable is collected, as every rerun binds
      // nothing new and reads through it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

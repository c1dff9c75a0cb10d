/*
 * Backs LoginBuryingDao for the eighteen-column login_burying table: an insertion adapter binds
 * every LoginBurying field in column order, a deletion adapter binds only the id, insert and
 * delete each run in their own transaction, and getAllLoginBuryings returns a Flowable that
 * rereads rows up to a cutoff and rebuilds each LoginBurying whenever login_burying changes.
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
import com.evremex.buryingpoint.model.LoginBurying;
import io.reactivex.Flowable;
import java.lang.Exception;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

public class LoginBuryingDao_Impl implements LoginBuryingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLoginBurying;

  /**
   * Shared by the insert binding and the query mapping, so created_at is converted identically in
   * both directions.
   */
  private final CalendarConverter __calendarConverter = new CalendarConverter();

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLoginBurying;

  public LoginBuryingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bind slots follow the column list in createQuery one to one: slot 1 is id, slot 3 is
    // user_id, slot 18 is created_at; reordering either side shifts every value into the wrong
    // column.
    this.__insertionAdapterOfLoginBurying = new EntityInsertionAdapter<LoginBurying>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, which lets SQLite pick the next rowid; any other
        // id is inserted as is and, if already taken, OR ABORT ends the statement with a
        // constraint exception.
        return "INSERT OR ABORT INTO `login_burying`(`id`,`author_name`,`user_id`,`sid`,`network`,`ip`,`longitude`,`latitude`,`address`,`timespan`,`device`,`device_id`,`os_name`,`os_ver`,`client_ver`,`app_region`,`app_name`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginBurying value) {
        // Only id, user_id and created_at are bound as integers; the other fifteen fields go in as
        // text.
        stmt.bindLong(1, value.getId());
        // A missing string takes bindNull, since bindString does not accept null.
        if (value.getAuthorName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAuthorName());
        }
        stmt.bindLong(3, value.getUserId());
        if (value.getSid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSid());
        }
        if (value.getNetwork() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNetwork());
        }
        if (value.getIp() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIp());
        }
        // Longitude and latitude are stored as text, so SQL comparison on them is by characters:
        // '10.5' sorts before '9.2'.
        if (value.getLongitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLongitude());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLatitude());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAddress());
        }
        // timespan is a text column here, unlike the integer timespans of the other tables.
        if (value.getTimespan() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTimespan());
        }
        if (value.getDevice() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDevice());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDeviceId());
        }
        if (value.getOsName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOsName());
        }
        if (value.getOsVer() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOsVer());
        }
        if (value.getClientVer() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getClientVer());
        }
        if (value.getAppRegion() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAppRegion());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAppName());
        }
        final Long _tmp;
        // created_at becomes epoch milliseconds, or SQL NULL for a null Calendar.
        _tmp = __calendarConverter.toTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp);
        }
      }
    };
    // Keys on id only; the rest of the passed record is ignored by the delete.
    this.__deletionAdapterOfLoginBurying = new EntityDeletionOrUpdateAdapter<LoginBurying>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `login_burying` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginBurying value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public long insert(LoginBurying burying) {
    // Only a returning insert reaches setTransactionSuccessful; an exception leaves it unset, so
    // endTransaction rolls back.
    __db.beginTransaction();
    try {
      // Yields the rowid of the new row, which is the assigned id when the record came in with 0.
      long _result = __insertionAdapterOfLoginBurying.insertAndReturnId(burying);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(List<LoginBurying> buryings) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // Deletes each element in turn and adds up the rows changed: three records of which one was
      // already deleted return 2, and an empty list returns 0 without touching the table.
      _total +=__deletionAdapterOfLoginBurying.handleMultiple(buryings);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<LoginBurying>> getAllLoginBuryings(Calendar calendar) {
    final String _sql = "SELECT * FROM login_burying WHERE created_at <= ?";
    // Taken from Room's statement pool and bound a single time; the cutoff stays fixed for the
    // life of the returned Flowable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __calendarConverter.toTimestamp(calendar);
    // Comparing against NULL is never true, so a null cutoff gives an empty list; rows whose
    // created_at is NULL are likewise never returned.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // The Callable runs when subscribed and again after any write to login_burying, so each saved
    // login or deleted batch produces a new emission of the full matching list.
    return RxRoom.createFlowable(__db, new String[]{"login_burying"}, new Callable<List<LoginBurying>>() {
      @Override
      public List<LoginBurying> call() throws Exception {
        // Every run queries anew and closes its cursor in the finally block, even when mapping a
        // row throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are resolved once per run; getColumnIndexOrThrow fails with an
          // exception if a column is missing.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfAuthorName = _cursor.getColumnIndexOrThrow("author_name");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfSid = _cursor.getColumnIndexOrThrow("sid");
          final int _cursorIndexOfNetwork = _cursor.getColumnIndexOrThrow("network");
          final int _cursorIndexOfIp = _cursor.getColumnIndexOrThrow("ip");
          final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
          final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfTimespan = _cursor.getColumnIndexOrThrow("timespan");
          final int _cursorIndexOfDevice = _cursor.getColumnIndexOrThrow("device");
          final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
          final int _cursorIndexOfOsName = _cursor.getColumnIndexOrThrow("os_name");
          final int _cursorIndexOfOsVer = _cursor.getColumnIndexOrThrow("os_ver");
          final int _cursorIndexOfClientVer = _cursor.getColumnIndexOrThrow("client_ver");
          final int _cursorIndexOfAppRegion = _cursor.getColumnIndexOrThrow("app_region");
          final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          // Presized to the row count so the list does not grow while rows are added.
          final List<LoginBurying> _result = new ArrayList<LoginBurying>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LoginBurying _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAuthorName;
            _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final String _tmpSid;
            _tmpSid = _cursor.getString(_cursorIndexOfSid);
            final String _tmpNetwork;
            _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork);
            final String _tmpIp;
            _tmpIp = _cursor.getString(_cursorIndexOfIp);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpTimespan;
            _tmpTimespan = _cursor.getString(_cursorIndexOfTimespan);
            final String _tmpDevice;
            _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            final String _tmpOsName;
            _tmpOsName = _cursor.getString(_cursorIndexOfOsName);
            final String _tmpOsVer;
            _tmpOsVer = _cursor.getString(_cursorIndexOfOsVer);
            final String _tmpClientVer;
            _tmpClientVer = _cursor.getString(_cursorIndexOfClientVer);
            final String _tmpAppRegion;
            _tmpAppRegion = _cursor.getString(_cursorIndexOfAppRegion);
            final String _tmpAppName;
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            final Calendar _tmpCreatedAt;
            final Long _tmp_1;
            // getLong would read a NULL as 0, so the null check keeps an absent created_at null
            // instead of the epoch.
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __calendarConverter.fromTimestamp(_tmp_1);
            // Constructor arguments are in the same order as the table columns, id first and
            // createdAt last.
            _item = new LoginBurying(_tmpId,_tmpAuthorName,_tmpUserId,_tmpSid,_tmpNetwork,_tmpIp,_tmpLongitude,_tmpLatitude,_tmpAddress,_tmpTimespan,_tmpDevice,_tmpDeviceId,_tmpOsName,_tmpOsVer,_tmpClientVer,_tmpAppRegion,_tmpAppName,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing returns the statement to the pool; it waits for collection of this Callable
      // because every rerun reuses the bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

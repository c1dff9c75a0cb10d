/*
 * Creates, checks and empties the SQLite schema behind three tracking tables (event_burying,
 * login_burying and page_burying) through Room, and hands out one DAO per table. createOpenHelper
 * wraps a RoomOpenHelper delegate around the configured helper factory. The delegate creates the
 * tables on a fresh database, drops them when asked, passes create and open events on to the
 * registered callbacks, and on migration compares each table's real columns with the expected
 * ones. The invalidation tracker watches the same three tables. clearAllTables empties them in one
 * transaction. Each DAO getter builds its DAO once and caches it in a volatile field.
 */
package com.evremex.buryingpoint;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.evremex.buryingpoint.dao.EventBuryingDao;
import com.evremex.buryingpoint.dao.EventBuryingDao_Impl;
import com.evremex.buryingpoint.dao.LoginBuryingDao;
import com.evremex.buryingpoint.dao.LoginBuryingDao_Impl;
import com.evremex.buryingpoint.dao.PageBuryingDao;
import com.evremex.buryingpoint.dao.PageBuryingDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class BuryingDataBase_Impl extends BuryingDataBase {
  /**
   * Written only inside synchronized(this) but read without the lock, so volatile is what lets
   * other threads see a fully built DAO on the fast path.
   */
  private volatile EventBuryingDao _eventBuryingDao;

  private volatile LoginBuryingDao _loginBuryingDao;

  private volatile PageBuryingDao _pageBuryingDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version. The first string after the delegate is the
    // same value that createAllTables writes into room_master_table, and RoomOpenHelper compares
    // the two when the database is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each column here must match the expected TableInfo in validateMigration by name, type
        // and NOT NULL. A column added in only one place makes a migrated database fail
        // validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event_burying` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `sid` TEXT NOT NULL, `page_id` TEXT NOT NULL, `event_id` TEXT NOT NULL, `start_timespan` INTEGER NOT NULL, `end_timespan` INTEGER NOT NULL, `app_region` TEXT NOT NULL, `app_name` TEXT NOT NULL, `created_at` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `login_burying` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `author_name` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `sid` TEXT NOT NULL, `network` TEXT NOT NULL, `ip` TEXT NOT NULL, `longitude` TEXT NOT NULL, `latitude` TEXT NOT NULL, `address` TEXT NOT NULL, `timespan` TEXT NOT NULL, `device` TEXT NOT NULL, `device_id` TEXT NOT NULL, `os_name` TEXT NOT NULL, `os_ver` TEXT NOT NULL, `client_ver` TEXT NOT NULL, `app_region` TEXT NOT NULL, `app_name` TEXT NOT NULL, `created_at` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `page_burying` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `sid` TEXT NOT NULL, `page_id` TEXT NOT NULL, `timespan` INTEGER NOT NULL, `type` INTEGER NOT NULL, `app_region` TEXT NOT NULL, `app_name` TEXT NOT NULL, `created_at` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps room_master_table at a single row that is
        // overwritten rather than duplicated.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"79add0d25604daa753fe155dd07eb339\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped here, so room_master_table and its stored hash
        // survive.
        _db.execSQL("DROP TABLE IF EXISTS `event_burying`");
        _db.execSQL("DROP TABLE IF EXISTS `login_burying`");
        _db.execSQL("DROP TABLE IF EXISTS `page_burying`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, which is why it is checked before
        // the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up before the user callbacks run, so a
        // callback that queries or writes already finds them in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Column takes name, type, notNull and primary-key position. Position 1 marks id as the
        // only key column and 0 marks the rest. The map's capacity of 10 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsEventBurying = new HashMap<String, TableInfo.Column>(10);
        _columnsEventBurying.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEventBurying.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsEventBurying.put("sid", new TableInfo.Column("sid", "TEXT", true, 0));
        _columnsEventBurying.put("page_id", new TableInfo.Column("page_id", "TEXT", true, 0));
        _columnsEventBurying.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 0));
        _columnsEventBurying.put("start_timespan", new TableInfo.Column("start_timespan", "INTEGER", true, 0));
        _columnsEventBurying.put("end_timespan", new TableInfo.Column("end_timespan", "INTEGER", true, 0));
        _columnsEventBurying.put("app_region", new TableInfo.Column("app_region", "TEXT", true, 0));
        _columnsEventBurying.put("app_name", new TableInfo.Column("app_name", "TEXT", true, 0));
        _columnsEventBurying.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventBurying = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventBurying = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventBurying = new TableInfo("event_burying", _columnsEventBurying, _foreignKeysEventBurying, _indicesEventBurying);
        // TableInfo.read reads the schema the database actually has. Any difference in columns,
        // foreign keys or indices throws, and the message holds both descriptions so the open
        // fails before the bad table can be used.
        final TableInfo _existingEventBurying = TableInfo.read(_db, "event_burying");
        if (! _infoEventBurying.equals(_existingEventBurying)) {
          throw new IllegalStateException("Migration didn't properly handle event_burying(com.evremex.buryingpoint.model.EventBurying).\n"
                  + " Expected:\n" + _infoEventBurying + "\n"
                  + " Found:\n" + _existingEventBurying);
        }
        // Eighteen columns. Here timespan is TEXT, while page_burying declares timespan as
        // INTEGER, and each check has to agree with its own CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsLoginBurying = new HashMap<String, TableInfo.Column>(18);
        _columnsLoginBurying.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLoginBurying.put("author_name", new TableInfo.Column("author_name", "TEXT", true, 0));
        _columnsLoginBurying.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsLoginBurying.put("sid", new TableInfo.Column("sid", "TEXT", true, 0));
        _columnsLoginBurying.put("network", new TableInfo.Column("network", "TEXT", true, 0));
        _columnsLoginBurying.put("ip", new TableInfo.Column("ip", "TEXT", true, 0));
        _columnsLoginBurying.put("longitude", new TableInfo.Column("longitude", "TEXT", true, 0));
        _columnsLoginBurying.put("latitude", new TableInfo.Column("latitude", "TEXT", true, 0));
        _columnsLoginBurying.put("address", new TableInfo.Column("address", "TEXT", true, 0));
        _columnsLoginBurying.put("timespan", new TableInfo.Column("timespan", "TEXT", true, 0));
        _columnsLoginBurying.put("device", new TableInfo.Column("device", "TEXT", true, 0));
        _columnsLoginBurying.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 0));
        _columnsLoginBurying.put("os_name", new TableInfo.Column("os_name", "TEXT", true, 0));
        _columnsLoginBurying.put("os_ver", new TableInfo.Column("os_ver", "TEXT", true, 0));
        _columnsLoginBurying.put("client_ver", new TableInfo.Column("client_ver", "TEXT", true, 0));
        _columnsLoginBurying.put("app_region", new TableInfo.Column("app_region", "TEXT", true, 0));
        _columnsLoginBurying.put("app_name", new TableInfo.Column("app_name", "TEXT", true, 0));
        _columnsLoginBurying.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoginBurying = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoginBurying = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoginBurying = new TableInfo("login_burying", _columnsLoginBurying, _foreignKeysLoginBurying, _indicesLoginBurying);
        final TableInfo _existingLoginBurying = TableInfo.read(_db, "login_burying");
        if (! _infoLoginBurying.equals(_existingLoginBurying)) {
          throw new IllegalStateException("Migration didn't properly handle login_burying(com.evremex.buryingpoint.model.LoginBurying).\n"
                  + " Expected:\n" + _infoLoginBurying + "\n"
                  + " Found:\n" + _existingLoginBurying);
        }
        // Nine columns, mirroring the page_burying CREATE statement column for column.
        final HashMap<String, TableInfo.Column> _columnsPageBurying = new HashMap<String, TableInfo.Column>(9);
        _columnsPageBurying.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPageBurying.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsPageBurying.put("sid", new TableInfo.Column("sid", "TEXT", true, 0));
        _columnsPageBurying.put("page_id", new TableInfo.Column("page_id", "TEXT", true, 0));
        _columnsPageBurying.put("timespan", new TableInfo.Column("timespan", "INTEGER", true, 0));
        _columnsPageBurying.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsPageBurying.put("app_region", new TableInfo.Column("app_region", "TEXT", true, 0));
        _columnsPageBurying.put("app_name", new TableInfo.Column("app_name", "TEXT", true, 0));
        _columnsPageBurying.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPageBurying = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPageBurying = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPageBurying = new TableInfo("page_burying", _columnsPageBurying, _foreignKeysPageBurying, _indicesPageBurying);
        final TableInfo _existingPageBurying = TableInfo.read(_db, "page_burying");
        if (! _infoPageBurying.equals(_existingPageBurying)) {
          throw new IllegalStateException("Migration didn't properly handle page_burying(com.evremex.buryingpoint.model.PageBurying).\n"
                  + " Expected:\n" + _infoPageBurying + "\n"
                  + " Found:\n" + _existingPageBurying);
        }
      }
    }, "79add0d25604daa753fe155dd07eb339", "9b34bfb94f9f7abc93933c32f37b30d7");
    // The database name and the Room callback from the configuration go into the helper
    // configuration, and the configured factory then builds the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must be the real table names, because the tracker reports writes to observers by
    // table.
    return new InvalidationTracker(this, "event_burying","login_burying","page_burying");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction. If any of them throws, setTransactionSuccessful
      // is never reached and endTransaction rolls all three back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `event_burying`");
      _db.execSQL("DELETE FROM `login_burying`");
      _db.execSQL("DELETE FROM `page_burying`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs in finally even after a failed delete. VACUUM is skipped while an
      // enclosing transaction is still open, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public EventBuryingDao eventBuryingDao() {
    // Fast path: once the DAO exists, callers return it without taking the lock.
    if (_eventBuryingDao != null) {
      return _eventBuryingDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, because another thread may have created the DAO between
        // the first check and acquiring the lock.
        if(_eventBuryingDao == null) {
          _eventBuryingDao = new EventBuryingDao_Impl(this);
        }
        return _eventBuryingDao;
      }
    }
  }

  @Override
  public PageBuryingDao pageBuryingDao() {
    // Same double-checked pattern as eventBuryingDao, guarding _pageBuryingDao.
    if (_pageBuryingDao != null) {
      return _pageBuryingDao;
    } else {
      synchronized(this) {
        if(_pageBuryingDao == null) {
          _pageBuryingDao = new PageBuryingDao_Impl(this);
        }
        return _pageBuryingDao;
      }
    }
  }

  @Override
  public LoginBuryingDao loginBuryingDao() {
    // Same double-checked pattern, guarding _loginBuryingDao.
    if (_loginBuryingDao != null) {
      return _loginBuryingDao;
    } else {
      synchronized(this) {
        if(_loginBuryingDao == null) {
          _loginBuryingDao = new LoginBuryingDao_Impl(this);
        }
        return _loginBuryingDao;
      }
    }
  }
}

/*
 * Room database over the event, login and page burying tables at schema version 1, with no schema
 * exported; each table has one DAO accessor, and every Calendar field is stored through
 * CalendarConverter.
 */
package com.evremex.buryingpoint;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;

import com.evremex.buryingpoint.dao.EventBuryingDao;
import com.evremex.buryingpoint.dao.LoginBuryingDao;
import com.evremex.buryingpoint.dao.PageBuryingDao;
import com.evremex.buryingpoint.model.EventBurying;
import com.evremex.buryingpoint.model.LoginBurying;
import com.evremex.buryingpoint.model.PageBurying;

/**
 * 埋点数据库（实现类 BuryingDataBase_Impl）。
 */
@Database(entities = {EventBurying.class, LoginBurying.class, PageBurying.class}, version = 1, exportSchema = false)
@TypeConverters(CalendarConverter.class)
public abstract class BuryingDataBase extends RoomDatabase {
    private static final String DB_NAME = "burying.db";

    /** 每次调用打开一个新的数据库对象（同一个数据库文件）。 */
    public static BuryingDataBase newInstance(Context context) {
        // No allowMainThreadQueries is set, so Room throws on main-thread queries; the success
        // listeners move their deletes to an io thread for that reason.
        return Room.databaseBuilder(context.getApplicationContext(), BuryingDataBase.class, DB_NAME).build();
    }

    public abstract EventBuryingDao eventBuryingDao();

    public abstract PageBuryingDao pageBuryingDao();

    public abstract LoginBuryingDao loginBuryingDao();
}

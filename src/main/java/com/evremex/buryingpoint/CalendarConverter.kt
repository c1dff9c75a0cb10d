/*
 * Converts between Calendar and epoch milliseconds for Room; null stays null in both directions.
 */
package com.evremex.buryingpoint

import android.arch.persistence.room.TypeConverter

import java.util.Calendar

/**
 * Room 类型转换：Calendar 存为毫秒时间戳（INTEGER）。
 */
class CalendarConverter {

    @TypeConverter
    fun fromTimestamp(value: Long?): Calendar? = value?.let {
        // Only the instant is stored; the time zone comes from the device default.
        Calendar.getInstance().apply { timeInMillis = it }
    }

    @TypeConverter
    fun toTimestamp(calendar: Calendar?): Long? = calendar?.timeInMillis
}

package com.evremex.buryingpoint.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

import java.util.Calendar

/**
 * 接口调用埋点：一次带 pampasCall 的表单 POST（表 event_burying）。id 为 0 时由数据库分配。
 */
@Entity(tableName = "event_burying")
data class EventBurying(
        @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long,
        @ColumnInfo(name = "user_id") val userId: Long,
        @ColumnInfo(name = "sid") val sid: String,
        @ColumnInfo(name = "page_id") val pageId: String,
        @ColumnInfo(name = "event_id") val eventId: String,
        @ColumnInfo(name = "start_timespan") val startTimespan: Long,
        @ColumnInfo(name = "end_timespan") val endTimespan: Long,
        @ColumnInfo(name = "app_region") val appRegion: String,
        @ColumnInfo(name = "app_name") val appName: String,
        @ColumnInfo(name = "created_at") val createdAt: Calendar)

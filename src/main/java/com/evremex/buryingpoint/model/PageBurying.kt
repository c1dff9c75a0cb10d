package com.evremex.buryingpoint.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

import java.util.Calendar

/**
 * 页面埋点（表 page_burying）。id 为 0 时由数据库分配。
 */
@Entity(tableName = "page_burying")
data class PageBurying(
        @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long,
        @ColumnInfo(name = "user_id") val userId: Long,
        @ColumnInfo(name = "sid") val sid: String,
        @ColumnInfo(name = "page_id") val pageId: String,
        @ColumnInfo(name = "timespan") val timespan: Long,
        @ColumnInfo(name = "type") val type: Int,
        @ColumnInfo(name = "app_region") val appRegion: String,
        @ColumnInfo(name = "app_name") val appName: String,
        @ColumnInfo(name = "created_at") val createdAt: Calendar)

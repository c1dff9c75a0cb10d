package com.evremex.buryingpoint.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

import java.util.Calendar

/**
 * 登录埋点：一次成功登录的账号、网络、位置与设备信息（表 login_burying）。id 为 0 时由数据库分配。
 */
@Entity(tableName = "login_burying")
data class LoginBurying(
        @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long,
        @ColumnInfo(name = "author_name") val authorName: String,
        @ColumnInfo(name = "user_id") val userId: Long,
        @ColumnInfo(name = "sid") val sid: String,
        @ColumnInfo(name = "network") val network: String,
        @ColumnInfo(name = "ip") val ip: String,
        @ColumnInfo(name = "longitude") val longitude: String,
        @ColumnInfo(name = "latitude") val latitude: String,
        @ColumnInfo(name = "address") val address: String,
        @ColumnInfo(name = "timespan") val timespan: String,
        @ColumnInfo(name = "device") val device: String,
        @ColumnInfo(name = "device_id") val deviceId: String,
        @ColumnInfo(name = "os_name") val osName: String,
        @ColumnInfo(name = "os_ver") val osVer: String,
        @ColumnInfo(name = "client_ver") val clientVer: String,
        @ColumnInfo(name = "app_region") val appRegion: String,
        @ColumnInfo(name = "app_name") val appName: String,
        @ColumnInfo(name = "created_at") val createdAt: Calendar)

/*
 * Room access to page_burying with only a cutoff query and a batch delete; nothing here inserts
 * page rows.
 */
package com.evremex.buryingpoint.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Query

import com.evremex.buryingpoint.model.PageBurying

import io.reactivex.Flowable

import java.util.Calendar

@Dao
interface PageBuryingDao {

    /** 创建时间不晚于 calendar 的记录；表有变化时重新查询并再次发出。 */
    @Query("SELECT * FROM page_burying WHERE created_at <= :calendar")
    fun getPageBuryings(calendar: Calendar): Flowable<List<PageBurying>>

    /**
     * Deletes by id; returns the count removed.
     */
    @Delete
    fun delete(buryings: List<PageBurying>): Int
}

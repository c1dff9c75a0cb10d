/*
 * Room access to event_burying: insert, observe rows up to a cutoff, and delete a sent batch.
 */
package com.evremex.buryingpoint.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query

import com.evremex.buryingpoint.model.EventBurying

import io.reactivex.Flowable

import java.util.Calendar

@Dao
interface EventBuryingDao {

    /**
     * Returns the new rowid; a duplicate nonzero id aborts with a constraint exception.
     */
    @Insert
    fun insert(burying: EventBurying): Long

    /** 创建时间不晚于 calendar 的记录；表有变化时重新查询并再次发出。 */
    @Query("SELECT * FROM event_burying WHERE created_at <= :calendar")
    fun getAllEventBuryings(calendar: Calendar): Flowable<List<EventBurying>>

    /**
     * Matches rows by id only and returns how many were removed.
     */
    @Delete
    fun delete(buryings: List<EventBurying>): Int
}

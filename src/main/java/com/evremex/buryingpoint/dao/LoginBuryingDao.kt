/*
 * Room access to login_burying: insert one login record, observe records up to a cutoff, and
 * delete a sent batch.
 */
package com.evremex.buryingpoint.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query

import com.evremex.buryingpoint.model.LoginBurying

import io.reactivex.Flowable

import java.util.Calendar

@Dao
interface LoginBuryingDao {

    /**
     * Returns the new rowid; a duplicate nonzero id aborts with a constraint exception.
     */
    @Insert
    fun insert(burying: LoginBurying): Long

    /** 创建时间不晚于 calendar 的记录；表有变化时重新查询并再次发出。 */
    @Query("SELECT * FROM login_burying WHERE created_at <= :calendar")
    fun getAllLoginBuryings(calendar: Calendar): Flowable<List<LoginBurying>>

    /**
     * Deletes by id and returns the number of rows removed; ids no longer present add nothing to
     * it.
     */
    @Delete
    fun delete(buryings: List<LoginBurying>): Int
}

/*
 * Deletes, by id, exactly the event records that were sent; the result string is ignored.
 */
package com.evremex.buryingpoint

import com.evremex.buryingpoint.dao.EventBuryingDao
import com.evremex.buryingpoint.model.EventBurying
import com.wellenia.Listener.SuccessListener

import io.reactivex.schedulers.Schedulers

/**
 * 上报成功：删除已上报的这些记录（回调在主线程，删除放到 io 线程）。
 */
class EventBuryingSuccessListener(private val dao: EventBuryingDao, private val list: List<EventBurying>) : SuccessListener {

    override fun onSuccess(result: String?) {
        // Rows saved after the batch was read are not in the list and stay.
        Schedulers.io().scheduleDirect { dao.delete(list) }
    }
}

/*
 * Deletes, by id, exactly the page records that were sent; the result string is ignored.
 */
package com.evremex.buryingpoint

import com.evremex.buryingpoint.dao.PageBuryingDao
import com.evremex.buryingpoint.model.PageBurying
import com.wellenia.Listener.SuccessListener

import io.reactivex.schedulers.Schedulers

/**
 * 上报成功：删除已上报的这些记录（回调在主线程，删除放到 io 线程）。
 */
class PageBuryingSuccessListener(private val dao: PageBuryingDao, private val list: List<PageBurying>) : SuccessListener {

    override fun onSuccess(result: String?) {
        // Page rows saved after the batch was read are not in the list and stay.
        Schedulers.io().scheduleDirect { dao.delete(list) }
    }
}

/*
 * Uploads locally stored event, page and login tracking records to the server. sendServer opens
 * the database and queries each kind's DAO with the shared now value on an io thread. It then
 * hands that DAO and the resulting list to the matching fetch method. Each fetch method skips
 * empty lists and posts the rest through one shared BuryingModel. The success listener gets the
 * same DAO and list, and failures are logged under TAG plus a kind suffix.
 */
package com.evremex.buryingpoint

import android.content.Context
import android.util.Log

import com.wellenia.Listener.FailureListener
import com.evremex.buryingpoint.dao.EventBuryingDao
import com.evremex.buryingpoint.dao.LoginBuryingDao
import com.evremex.buryingpoint.dao.PageBuryingDao
import com.evremex.buryingpoint.model.EventBurying
import com.evremex.buryingpoint.model.LoginBurying
import com.evremex.buryingpoint.model.PageBurying
import com.evremex.buryingpoint.service.BuryingModel

import io.reactivex.schedulers.Schedulers

import java.util.Calendar

object BuryingDatabaseWork {

    private var TAG = "BURYING"

    /**
     * Captured once, when this object is first initialized, so every later query receives this
     * same moment rather than the current time.
     */
    private val now: Calendar = Calendar.getInstance()

    private val buryingModel = BuryingModel()

    /**
     * 发送数据到服务端
     */
    fun sendServer(context: Context) {
        val database = BuryingDataBase.newInstance(context)
        // The catch only covers exceptions thrown while the three queries are built and
        // subscribed; their results arrive later on io threads, outside this try.
        try {
            handleEventBuryings(database)
            handlePageBurying(database)
            handleLoginBurying(database)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 在本地数据库获取数据并上报
     */
    private fun handleEventBuryings(database: BuryingDataBase) {
        // Inside the consumer, this@apply is this DAO, so the fetch step and its success listener
        // act on the same DAO that produced the rows.
        database.eventBuryingDao().apply {
            getAllEventBuryings(now)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : io.reactivex.functions.Consumer<List<EventBurying>> {
                    override fun accept(eventBuryings: List<EventBurying>) {
                        fetchEventBuryings(this@apply, eventBuryings)
                    }
                })
        }
    }

    /**
     * 发送数据到服务端
     */
    fun fetchEventBuryings(database: EventBuryingDao, eventBuryings: List<EventBurying>) {
        // An empty result ends here with no request and no listener call.
        if (eventBuryings.isNullOrEmpty()) {
            return
        }

        buryingModel.postEventBuryings(
            eventBuryings = eventBuryings, listener = EventBuryingSuccessListener(database, eventBuryings),
            eventFailureListener = object : FailureListener {
                override fun onError(s: String?) {
                    Log.e(TAG + "--event", s)
                }
            })

    }

    /**
     * 在本地数据库获取数据并上报
     */
    private fun handlePageBurying(database: BuryingDataBase) {
        database.pageBuryingDao().apply {
            getPageBuryings(now)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : io.reactivex.functions.Consumer<List<PageBurying>> {
                    override fun accept(pageBurying: List<PageBurying>) {
                        fetchPageBurying(this@apply, pageBurying)
                    }
                })
        }
    }

    /**
     * 发送页面点位数据采集
     */
    fun fetchPageBurying(pageBuryingDao: PageBuryingDao, pageBuryings: List<PageBurying>) {
        if (pageBuryings.isNullOrEmpty()) {
            return
        }
        // Uploads the whole list in one call; the success listener keeps the DAO and this exact
        // list, so it handles the same rows that were sent.
        buryingModel.postPageBurying(
            pageBuryings = pageBuryings, listener = PageBuryingSuccessListener(pageBuryingDao, pageBuryings),
            listener1 = object : FailureListener {
                override fun onError(s: String?) {
                    Log.e(TAG + "--page", s)
                }
            })
    }

    /**
     * 在本地数据库获取数据并上报
     */
    private fun handleLoginBurying(database: BuryingDataBase) {
        database.loginBuryingDao().apply {
            getAllLoginBuryings(now)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : io.reactivex.functions.Consumer<List<LoginBurying>> {
                    override fun accept(loginBuryings: List<LoginBurying>) {
                        fetchLoginBurying(this@apply, loginBuryings)
                    }
                })
        }

    }

    /**
     * 发送登录数据统计信息
     */
    fun fetchLoginBurying(loginDao: LoginBuryingDao, list: List<LoginBurying>) {
        if (list.isNullOrEmpty()) {
            return
        }
        buryingModel.postLoginBurying(
            loginBurying = list,
            listener = LoginBuryingSuccessListener(loginDao, list),
            listener1 = object : FailureListener {
                override fun onError(s: String?) {
                    Log.e(TAG + "--login", s)
                }
            })
    }
}

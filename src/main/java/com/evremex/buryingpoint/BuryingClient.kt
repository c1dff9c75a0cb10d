package com.evremex.buryingpoint

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.evremex.buryingpoint.model.EventBurying
import com.evremex.buryingpoint.model.LoginBurying

import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

/**
 * 埋点入口。
 * EventMap.json: { "pampasCall" 或 "pampasCall:toStatus": {"page_id": …, "event_id": …} }；
 * PageMap.json: { "页面类名": "页面名" }。
 */
object BuryingClient {

    lateinit var mDataBase: BuryingDataBase

    var mEventMap = JSONObject()

    var mPageMap = JSONObject()

    /**
     * Called by the Application. The collected records are sent, and the database and the maps set up,
     * once the main thread has run the work already queued at start: the first screen builds the
     * network client there.
     */
    fun init(context: Context) {
        val action = PostCollectedDataAction(context.applicationContext)
        Handler(Looper.getMainLooper()).post { action() }
    }

    fun initMap(context: Context, assetName: String): JSONObject =
            context.assets.open(assetName).bufferedReader().use { JSONObject(it.readText()) }

    /**
     * Runs on the network thread of the request. A call missing from the map is still recorded,
     * under its pampasCall.
     */
    fun saveEventBurying(eventBurying: EventBurying, pampasCall: String, toStatus: String) {
        val event = (if (toStatus.isEmpty()) null else mEventMap.optJSONObject("$pampasCall:$toStatus"))
                ?: mEventMap.optJSONObject(pampasCall)
        mDataBase.eventBuryingDao().insert(eventBurying.copy(
                pageId = event?.optString("page_id") ?: "",
                eventId = event?.optString("event_id") ?: pampasCall))
    }

    /** Called on the main thread after login; Room writes on an io thread. */
    fun saveLoginBurying(loginBurying: LoginBurying) {
        Schedulers.io().scheduleDirect { mDataBase.loginBuryingDao().insert(loginBurying) }
    }
}

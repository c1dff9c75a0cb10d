/*
 * Turns each list of burying records into a JSON array, using a Gson that writes every Calendar as
 * its epoch milliseconds, then passes the text to post with a call name fixed for each record
 * kind. post first checks that RetrofitClient already has its services. It then builds the address
 * query from OtherUtil.getParams and sends the body through RetrofitUtil, which reports to the
 * success or failure listener it was given.
 */
package com.evremex.buryingpoint.service

import android.net.Uri

import com.evremex.buryingpoint.model.EventBurying
import com.evremex.buryingpoint.model.LoginBurying
import com.evremex.buryingpoint.model.PageBurying
import com.google.gson.GsonBuilder
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.wellenia.Listener.FailureListener
import com.wellenia.Listener.SuccessListener
import com.wellenia.RetrofitClient
import com.wellenia.RetrofitServices
import com.wellenia.RetrofitUtil
import com.wellenia.utils.OtherUtil

import java.util.Calendar

/**
 * 埋点上报：记录列表以 JSON 数组提交（commitJson，调用在 io 线程发出），pampasCall 放在地址参数里。
 * JSON 请求体不是表单，BuryingInterceptor 不会把上报本身再记成事件。
 */
class BuryingModel {

    /**
     * A hierarchy adapter also covers Calendar subclasses such as GregorianCalendar, so a Calendar
     * one second after the epoch is written as 1000.
     */
    private val gson = GsonBuilder()
            .registerTypeHierarchyAdapter(Calendar::class.java, JsonSerializer<Calendar> { src, _, _ -> JsonPrimitive(src.timeInMillis) })
            .create()

    fun postEventBuryings(eventBuryings: List<EventBurying>, listener: SuccessListener, eventFailureListener: FailureListener) {
        post("app.burying.event.batch.create", gson.toJson(eventBuryings), listener, eventFailureListener)
    }

    fun postPageBurying(pageBuryings: List<PageBurying>, listener: SuccessListener, listener1: FailureListener) {
        post("app.burying.page.batch.create", gson.toJson(pageBuryings), listener, listener1)
    }

    fun postLoginBurying(loginBurying: List<LoginBurying>, listener: SuccessListener, listener1: FailureListener) {
        post("app.burying.login.batch.create", gson.toJson(loginBurying), listener, listener1)
    }

    private fun post(pampasCall: String, json: String, listener: SuccessListener, failureListener: FailureListener) {
        // Before the first screen has built the network client there is nothing to send with.
        if (RetrofitClient.getRetrofitServices() == null) {
            // The failure listener runs at once on the calling thread, and no request is built.
            failureListener.onError("mApiServices has not be initialized")
            return
        }
        // Each record carries its own sid, so the upload sends only the call's name.
        val params = OtherUtil.getParams(hashMapOf<String, Any>("pampasCall" to pampasCall))
        // Only the values are percent-encoded. Dots are left as they are, so
        // pampasCall=app.burying.page.batch.create passes through unchanged.
        val query = params.entries.joinToString("&") { "${it.key}=${Uri.encode(it.value.toString())}" }
        RetrofitUtil().setUrl(RetrofitServices.API + "?" + query)
                .Success(listener)
                .Failure(failureListener)
                .commitJson(json)
    }
}

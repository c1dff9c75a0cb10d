/*
 * Sends subscription and posting of MessageEvent through the default EventBus instance.
 */
package com.mz.djt.utils;

import com.mz.djt.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/** The app's EventBus calls. */
public class EventBusUtil {

    public static void register(Object subscriber) {
        // EventBus throws when the same subscriber registers twice, so here a repeated register
        // does nothing.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(MessageEvent event) {
        EventBus.getDefault().post(event);
    }
}

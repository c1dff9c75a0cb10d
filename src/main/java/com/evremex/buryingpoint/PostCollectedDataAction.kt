/*
 * Runs as a callable action: it stores a new database in BuryingClient, starts the upload, then
 * reloads the event and page maps from their JSON files.
 */
package com.evremex.buryingpoint

import android.content.Context

internal class PostCollectedDataAction(private val context: Context) : () -> Unit {

    override fun invoke() {
        BuryingClient.mDataBase = BuryingDataBase.newInstance(context)
        BuryingDatabaseWork.sendServer(context)
        BuryingClient.mEventMap = BuryingClient.initMap(context, "EventMap.json")
        BuryingClient.mPageMap = BuryingClient.initMap(context, "PageMap.json")
    }
}

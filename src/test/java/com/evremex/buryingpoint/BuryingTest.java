/*
 * Robolectric tests checking that a user action sent through the app's models is stored as a local
 * event row, and that stored rows are uploaded to the stub server and then removed; TestEnv
 * supplies the server, the network and the login.
 */
package com.evremex.buryingpoint;

import com.evremex.buryingpoint.dao.EventBuryingDao;
import com.evremex.buryingpoint.model.EventBurying;
import com.google.gson.JsonObject;
import com.mz.djt.ImApplication;
import com.mz.djt.model.NoticeModel;
import com.mz.djt.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BuryingTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestEnv.server();
        TestEnv.network();
    }

    /** A form POST with a pampasCall leaves one event row, named through EventMap.json. */
    @Test
    public void formPostIsRecorded() {
        JsonObject user = TestEnv.login("farm_manager");
        AtomicReference<String> done = new AtomicReference<>();
        // Success and error both fill the same reference, so the wait ends either way and the
        // assertions decide.
        NoticeModel.getInstance().updateMessageStatus(7L, done::set, done::set);
        TestEnv.waitFor(() -> done.get() != null);

        List<EventBurying> rows = events(BuryingClient.INSTANCE.getMDataBase().eventBuryingDao());
        assertEquals(1, rows.size());
        EventBurying row = rows.get(0);
        assertEquals("消息已读", row.getEventId());
        assertEquals("MainActivity", row.getPageId());
        // The row carries the ids of the user that TestEnv logged in.
        assertEquals(user.get("userId").getAsLong(), row.getUserId());
        assertEquals(user.get("sessionId").getAsString(), row.getSid());
    }

    /** Records collected earlier are sent at start and deleted once the server has them. */
    @Test
    public void collectedRecordsAreUploadedAndDeleted() throws Exception {
        EventBuryingDao dao = BuryingDataBase.newInstance(ImApplication.mAppContext).eventBuryingDao();
        Calendar earlier = Calendar.getInstance();
        earlier.setTimeInMillis(1000L);
        // Inserted on another thread and waited on with get(), so the row exists before the
        // checks.
        Executors.newSingleThreadExecutor().submit(() -> dao.insert(new EventBurying(0, 3, "s1", "LoginActivity",
                "登录", 10L, 20L, "hubei", "dongjiantong", earlier))).get();

        // Waits on the server's store rather than the DAO, since rows are removed only after the
        // upload.
        TestEnv.waitFor(() -> server.store().list("eventBuryings").size() == 1); // the start's upload
        JsonObject sent = server.store().list("eventBuryings").get(0);
        assertEquals("登录", sent.get("eventId").getAsString());
        // The creation time of 1000 ms set above comes through unchanged.
        assertEquals(1000L, sent.get("createdAt").getAsLong());
        TestEnv.waitFor(() -> events(dao).isEmpty());
    }

    /**
     * Takes the first emission of the DAO's stream for the current time, blocking until it comes.
     */
    private static List<EventBurying> events(EventBuryingDao dao) {
        return dao.getAllEventBuryings(Calendar.getInstance()).blockingFirst();
    }
}

/*
 * Hosts three account-tab fragments in Shda's bare activity and checks what each shows for farm 1
 * of the stub data and which screen its buttons start. The stock and immunisation fragments get
 * args() as their arguments and load over the stub network, so each test waits for a first label
 * and reads the others straight after. The breeding-record fragment instead takes a bean from its
 * host's intent and shows it at once. The stock test also changes the server's farm and posts
 * event 16 to prove the fragment loads again.
 */
package com.mz.djt.ui.task.shda.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mz.djt.R;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.RetailBreedFileBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.task.shda.CImmuneDetailsActivity;
import com.mz.djt.ui.task.shda.FeedFileDetailsActivity;
import com.mz.djt.ui.task.shda.Shda;
import com.mz.djt.utils.EventBusUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.mz.djt.ui.task.shda.Shda.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * SHDA-22 stock, SHDA-23 immunisation counts, SHDA-24 breeding-record form: fragments nothing hosts,
 * hosted directly with the arguments the account screens give their tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentsTest {
    private StubServer server;

    @Before
    public void setUp() {
        // Server, network and login are set before any fragment is built, since the fragments load
        // as soon as they are hosted.
        server = TestEnv.server();
        TestEnv.network();
        TestEnv.login("village_vet");
    }

    private static Bundle args() {
        Bundle bundle = new Bundle();
        // Farm 1 must match the stub records the expected counts below come from; another id
        // changes every expected number.
        bundle.putLong("farmId", 1);
        bundle.putParcelable("itemBean", Shda.farm1());
        return bundle;
    }

    @Test
    public void shda22_stockShowsTheFarmsHerdAndReloadsOnEvent16() {
        StockFragment fragment = new StockFragment();
        fragment.setArguments(args());
        Shda.Host host = Shda.host(fragment, new Intent());
        View root = fragment.getView();
        TestEnv.waitFor(() -> "猪（头）：20".equals(text(root, R.id.immune_pig)));
        assertEquals("鸭（羽）：30", text(root, R.id.immune_duck));

        // The server herd goes from 20 to 23; the label only reaches 23 if event 16 makes the
        // fragment load again.
        server.store().byId("retailFarms", 1).addProperty("pigScale", 23);
        EventBusUtil.post(new MessageEvent(16));
        TestEnv.waitFor(() -> "猪（头）：23".equals(text(root, R.id.immune_pig)));

        root.findViewById(R.id.tv_addhandle_commit).performClick();
        Intent next = Shda.next(host);
        assertEquals(FeedFileDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("retailFarmId"));
    }

    @Test
    public void shda23_immunisationCountsPerDiseaseAndTheTwoUpdateButtons() {
        ImmuneFragment fragment = new ImmuneFragment();
        fragment.setArguments(args());
        Shda.Host host = Shda.host(fragment, new Intent());
        View root = fragment.getView();
        TestEnv.waitFor(() -> "猪口蹄疫：18".equals(text(root, R.id.immune_pig)));
        assertEquals(" 新  城  疫：90", text(root, R.id.immune_other_second));
        assertEquals("  鸭禽流感：30", text(root, R.id.ya));
        assertEquals("其  它  禽：0", text(root, R.id.other));

        root.findViewById(R.id.tv_addhandle_update).performClick();
        Intent last = Shda.next(host);
        // The flag travels as the string "1", so reading it as a boolean extra would not match.
        assertEquals("1", last.getStringExtra("updateLast"));
        CImmuneDetailsActivity edit = Shda.start(CImmuneDetailsActivity.class, last);
        // "updateLast": the form holds the farm's latest record, not its stock.
        TestEnv.waitFor(() -> "90".equals(text(edit.getWindow().getDecorView(), R.id.tv_newcastle_disease_quantity)));
        assertEquals("18", text(edit.getWindow().getDecorView(), R.id.tv_mouth_illness_quantity));

        root.findViewById(R.id.tv_addhandle_commit).performClick();
        Intent add = Shda.next(host);
        // Without updateLast the same form opens for a new record instead of the latest one.
        assertFalse(add.hasExtra("updateLast"));
        assertEquals(CImmuneDetailsActivity.class.getName(), add.getComponent().getClassName());
    }

    @Test
    public void shda24_theBreedingRecordFormShowsTheRecordItsHostWasStartedWith() {
        RetailBreedFileBean bean = new RetailBreedFileBean();
        bean.setNumber("YZ201904010001");
        bean.setLinkman("张大山");
        bean.setPigScaleOld(18);
        bean.setPigScale(20);
        FeedFileDetailsFragment fragment = new FeedFileDetailsFragment();
        // No wait is needed here: the values come from the feedFileId extra of the host's intent,
        // not from the network.
        Shda.host(fragment, new Intent().putExtra("feedFileId", bean));
        View root = fragment.getView();
        assertEquals("YZ201904010001", text(root, R.id.number));
        assertEquals("张大山", text(root, R.id.owner));
        assertEquals("18", text(root, R.id.origin_stock_pig));
        assertEquals("20", text(root, R.id.current_stock_pig));
    }
}

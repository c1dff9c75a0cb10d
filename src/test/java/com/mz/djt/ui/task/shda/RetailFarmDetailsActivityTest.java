/*
 * Robolectric tests that drive RetailFarmDetailsActivity against a stub server, once in add mode
 * (started with no extras) and once in edit mode (started with a farm bean). setUp gives each test
 * a fresh stub server, network access and a village_vet login, and it subscribes the test to
 * EventBus so the MessageEvent posted on a save lands in events. Each test fills the form and
 * submits it, first to reach the validation toasts, then to save. It then checks the record in the
 * server's store and the event code. The add test also opens SelectRetailFarmActivity to see the
 * new farm listed.
 */
package com.mz.djt.ui.task.shda;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mz.djt.R;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.mz.djt.ui.task.shda.Shda.text;
import static com.mz.djt.ui.task.shda.Shda.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SHDA-4 add a retail farm, SHDA-5 view and edit one: RetailFarmDetailsActivity. */
@RunWith(RobolectricTestRunner.class)
public class RetailFarmDetailsActivityTest {
    /**
     * Backend for this test; its store is read after a submit to see exactly what the activity
     * sent.
     */
    private StubServer server;
    /**
     * Collects the what code of each MessageEvent posted while registered; both tests expect a 1
     * after a successful save.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.what);
    }

    @Before
    public void setUp() {
        server = TestEnv.server();
        TestEnv.network();
        TestEnv.login("village_vet");
        // Registration must come before the activity starts, or the event posted on save would be
        // missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering stops the default bus from keeping this test instance and delivering later
        // tests' events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The submit button both validates and saves, so each call either shows a validation toast or
     * sends the form.
     */
    private void submit(Activity a) {
        a.findViewById(R.id.submit).performClick();
    }

    @Test
    public void shda4_addsAFarmInAVillageOfTheVetsTown() {
        // MainActivity's "+" starts it with no extras.
        RetailFarmDetailsActivity a = Shda.start(RetailFarmDetailsActivity.class, new Intent());
        // The area label is filled asynchronously after start, so the test waits for it before
        // reading the other fields.
        TestEnv.waitFor(() -> "湖北省武汉市江岸区后湖街道".equals(text(a.getWindow().getDecorView(), R.id.farm_area)));
        assertEquals("胡德", text(a.getWindow().getDecorView(), R.id.immi_name));
        // The button reads 添加 only in add mode, that is, when no farm bean came with the intent.
        assertEquals("添加", text(a.getWindow().getDecorView(), R.id.submit));

        submit(a);
        assertEquals("请填写散户场名称", Shda.toast());

        type(a.getWindow().getDecorView(), R.id.farm_name, "赵六养殖户");
        type(a.getWindow().getDecorView(), R.id.farm_owner, "赵六");
        // A 7-digit number, with every other required field filled, makes the mobile check the one
        // that fails.
        type(a.getWindow().getDecorView(), R.id.farm_owner_mobile, "1391234");
        type(a.getWindow().getDecorView(), R.id.owner_id_card, "420102199001011234");
        submit(a);
        assertEquals("请正确填写手机号", Shda.toast());
        type(a.getWindow().getDecorView(), R.id.farm_owner_mobile, "13912345678");
        type(a.getWindow().getDecorView(), R.id.pig, "6");

        // The village picker lists the villages of the vet's town; the second is tapped.
        a.findViewById(R.id.village).performClick();
        // The chooser is only recorded as started for a result, so its intent is captured here and
        // the chooser is built by hand.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("村", pick.getStringExtra("title"));
        AreaChooseActivity chooser = Robolectric.buildActivity(AreaChooseActivity.class, pick).setup().get();
        RecyclerView villages = chooser.findViewById(R.id.rv_stablechoose);
        TestEnv.waitFor(() -> villages.getAdapter().getItemCount() == 2);
        // A RecyclerView creates no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition(1) would return null.
        villages.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        villages.layout(0, 0, 720, 2000);
        villages.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The chosen option is kept so that its type string can be compared with the villageId
        // that gets stored.
        OptionItem village = (OptionItem) shadowOf(chooser).getResultIntent().getSerializableExtra("Q");
        // The chooser's result is passed back to the form by hand, just as the framework would
        // return it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("塔子湖村", text(a.getWindow().getDecorView(), R.id.village));

        submit(a);
        Shda.waitToast("添加成功");
        assertTrue(a.isFinishing());
        assertTrue(events.contains(1));
        JsonObject farm = server.store().find("retailFarms", f -> "赵六养殖户".equals(f.get("farmsName").getAsString())).get(0);
        // The option's type is a numeric string, parsed as a long, and it must equal the stored
        // villageId.
        assertEquals(Long.parseLong(village.getType()), farm.get("villageId").getAsLong());
        assertEquals(15, farm.get("vacUserId").getAsLong());
        assertEquals(6, farm.get("pigScale").getAsInt());
        // A new farm is saved with status 1, the value the list shows as 已启用.
        assertEquals(1, farm.get("status").getAsInt());

        // The list and the farm picker now show it.
        SelectRetailFarmActivity select = Shda.start(SelectRetailFarmActivity.class, new Intent());
        RecyclerView list = select.findViewById(R.id.farm_list);
        // Three rows: the new farm plus the two farms already in the store for this vet, with the
        // new one first.
        TestEnv.waitFor(() -> Shda.rows(list).size() == 3);
        assertEquals("赵六养殖户", text(Shda.rows(list).get(0), R.id.item_farm_name));
    }

    @Test
    public void shda5_editsTheFarmItWasStartedWith() {
        // Passing a bean under retailFarmBean switches the screen to edit mode and pre-fills it
        // from that farm.
        Intent intent = new Intent().putExtra("retailFarmBean", Shda.farm1());
        RetailFarmDetailsActivity a = Shda.start(RetailFarmDetailsActivity.class, intent);
        TestEnv.waitFor(() -> "张大山养殖户".equals(text(a.getWindow().getDecorView(), R.id.farm_name)));
        assertEquals("420102198001011234", text(a.getWindow().getDecorView(), R.id.owner_id_card));
        assertEquals("20", text(a.getWindow().getDecorView(), R.id.pig));
        assertEquals("修改", text(a.getWindow().getDecorView(), R.id.submit));

        // A 4-character ID number fails the ID check even though the other fields are valid.
        type(a.getWindow().getDecorView(), R.id.owner_id_card, "4201");
        submit(a);
        assertEquals("请正确填写身份证号", Shda.toast());

        type(a.getWindow().getDecorView(), R.id.owner_id_card, "420102198001011234");
        type(a.getWindow().getDecorView(), R.id.farm_name, "张大山家庭农场");
        submit(a);
        // The save is asynchronous, so the test polls until the activity finishes instead of
        // asserting at once.
        TestEnv.waitFor(a::isFinishing);
        assertTrue(events.contains(1));
        assertEquals("张大山家庭农场", server.store().byId("retailFarms", 1).get("farmsName").getAsString());
        // The pig count that was not edited keeps its pre-filled 20, so the edit sends the whole
        // form and not only the changed field.
        assertEquals(20, server.store().byId("retailFarms", 1).get("pigScale").getAsInt());
    }
}

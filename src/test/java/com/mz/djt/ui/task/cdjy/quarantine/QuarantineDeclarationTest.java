/*
 * Drives the farm side of the newer declaration screen under Robolectric against the stub server,
 * using the shared base to log in, fill the form, tap buttons and wait for toasts. Each test reads
 * the stored record back from the server's store to check what a save, submit or withdrawal wrote.
 * Refused submits are checked by comparing the record count before and after. Owner autofill needs
 * the owner list loaded into the application before the screen opens. The stale-withdrawal case
 * changes the stored status between opening the screen and tapping the button.
 */
package com.mz.djt.ui.task.cdjy.quarantine;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.QuarantineOwnerBean;
import com.mz.djt.model.UserInfoModelImp;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.task.cdjy.choose.EarTagsShowActivity;
import com.mz.djt.utils.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CDJY-1 and CDJY-7: the farm side of MVPQuarantineDetailsActivity. */
@RunWith(RobolectricTestRunner.class)
public class QuarantineDeclarationTest extends QuarantineTestBase {

    @Test
    public void farmerSavesThenSubmitsNewDeclaration() {
        farmer("farm_manager");
        MVPQuarantineDetailsActivity a = newDeclaration();
        fillDeclaration(a);
        press(a, R.id.quarantine_save);
        waitToast("暂存成功");
        // The first save creates the record, so its id is read from the screen's bean and used for
        // both checks: status 0 is what a save stores, and submitting the same record then moves
        // it to 1.
        long id = a.quarantineBean.getId();
        assertEquals(0, record(id).get("status").getAsInt());

        press(a, R.id.quarantine_submit);
        waitToast("提交成功");
        JsonObject saved = record(id);
        assertEquals(1, saved.get("status").getAsInt());
        assertEquals("张三丰", saved.get("owner").getAsString());
        assertEquals(3, saved.get("applyQuantity").getAsInt());
        // The three tags are the first three of the farm's stock that fillDeclaration accepts,
        // stored as a JSON array and compared through its text form.
        assertEquals("[\"142010200000001\",\"142010200000002\",\"142010200000003\"]", saved.get("earMarkNumber").toString());
        assertEquals(1, saved.get("factoryButcherId").getAsLong());
        assertEquals("江岸区动物卫生监督所", saved.get("certificatePointName").getAsString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void submitWithoutOwnerIsRefused() {
        farmer("farm_manager");
        MVPQuarantineDetailsActivity a = newDeclaration();
        // Counting records before and after shows that the refusal happened before any request
        // stored anything.
        int before = server.store().list("quarantines").size();
        press(a, R.id.quarantine_submit);
        assertEquals("请输入货主", toast());
        assertEquals(before, server.store().list("quarantines").size());
    }

    /** A farm without stables (郑双养殖场) types its quantity; cleared, submit asks for it instead of crashing. */
    @Test
    public void submitWithEmptyQuantityIsRefused() {
        farmer("two_roles");
        MVPQuarantineDetailsActivity a = Robolectric.buildActivity(MVPQuarantineDetailsActivity.class,
                new Intent(ImApplication.mAppContext, MVPQuarantineDetailsActivity.class)).setup().get();
        TestEnv.waitFor(() -> "后湖动物检疫申报点".equals(value(a, R.id.quarantine_report_station)));
        // Waiting for the remaining replies as well means the quantity field's visibility is
        // checked only after the form has finished loading.
        TestEnv.waitForReplies();
        assertEquals(View.VISIBLE, a.findViewById(R.id.quarantine_quantity_input).getVisibility());
        type(a, R.id.quarantine_owner, "张三丰");
        type(a, R.id.quarantine_owner_mobile, "13912345678");
        type(a, R.id.quarantine_owner_id_card, "420102199001011236");
        // Clearing the typed quantity is the empty case: the screen must answer with a toast
        // rather than fail while parsing it.
        type(a, R.id.quarantine_quantity_input, "");
        int before = server.store().list("quarantines").size();
        press(a, R.id.quarantine_submit);
        assertEquals("请输入正确数量", toast());
        assertEquals(before, server.store().list("quarantines").size());
    }

    @Test
    public void ownerNameFillsFromEarlierOwners() {
        farmer("farm_manager");
        new UserInfoModelImp().getOwnerList(s -> ImApplication.setQuarantineOwners(
                GsonUtil.parseJsonArrayList(GsonUtil.getJsonArray(s), QuarantineOwnerBean.class)), e -> { });
        // Autofill reads the owner list from the application, so the list must be set before the
        // screen opens.
        TestEnv.waitFor(() -> ImApplication.quarantineOwners != null);
        MVPQuarantineDetailsActivity a = newDeclaration();

        // A prefix that fills directly completes the name and copies that earlier owner's mobile
        // and ID card into their fields.
        type(a, R.id.quarantine_owner, "赵立");
        assertEquals("赵立民", value(a, R.id.quarantine_owner));
        assertEquals("13900000003", value(a, R.id.quarantine_owner_mobile));
        assertEquals("420102197903030031", value(a, R.id.quarantine_owner_id_card));

        // This prefix instead brings up a chooser titled 货主 whose options show name and mobile
        // padded together, and picking one fills the remaining fields.
        type(a, R.id.quarantine_owner, "刘春");
        assertEquals("货主", dialogTitle());
        pick("刘春生     13900000001");
        assertEquals("刘春生", value(a, R.id.quarantine_owner));
        assertEquals("420102199001011236", value(a, R.id.quarantine_owner_id_card));
    }

    @Test
    public void farmerWithdrawsSubmittedDeclarationUntilItIsAccepted() {
        farmer("farm_manager");
        MVPQuarantineDetailsActivity a = open(1, true);
        assertEquals("撤回提交", button(a, R.id.quarantine_submit).getText().toString());
        press(a, R.id.quarantine_submit);
        waitToast("撤回成功");
        assertEquals(0, record(1).get("status").getAsInt());

        // Record 3 is put into submitted status, opened, then moved to status 2 behind the screen,
        // so the withdrawal must be rejected by the server and the stored status left at 2.
        record(3).addProperty("status", 1);
        MVPQuarantineDetailsActivity b = open(3, true);
        record(3).addProperty("status", 2); // accepted meanwhile
        press(b, R.id.quarantine_submit);
        waitToast("提交失败，error:(1)单据状态已变更，请刷新后重试");
        assertEquals(2, record(3).get("status").getAsInt());
    }

    @Test
    public void tagsOfASubmittedDeclarationAreOnlyShown() {
        farmer("farm_manager");
        MVPQuarantineDetailsActivity a = open(1, true);
        // On a submitted declaration the tag field opens the read-only tag list, built here from
        // the started intent; record 1 holds five tags.
        a.findViewById(R.id.quarantine_ear_tags).performClick();
        Intent shown = shadowOf(a).getNextStartedActivity();
        EarTagsShowActivity show = Robolectric.buildActivity(EarTagsShowActivity.class, shown).setup().get();
        assertEquals("5", ((TextView) show.findViewById(R.id.ear_count)).getText().toString());
        assertEquals("142010200000001", ((ListView) show.findViewById(R.id.ear_list)).getItemAtPosition(0));
    }
}

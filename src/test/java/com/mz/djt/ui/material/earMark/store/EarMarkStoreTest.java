/*
 * Drives the ear-mark list screen and its entry screen through Robolectric, checking the stock tab
 * against a stub server that the EarMarkScreens helpers start and query. Each test starts the list
 * screen with a bare intent, waits for the stock tab to load, and reaches the entry screen through
 * the "+" the way a user would. Entry steps follow a fixed order: fill the head and body, move the
 * count bar to build the preview, then submit. The tests then check the result twice, once by
 * querying the server directly with call(...) and once by handing the result back to the list
 * screen so it reloads.
 */
package com.mz.djt.ui.material.earMark.store;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.SeekBar;

import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.material.earMark.EarMarkListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import cn.ac.ict.earmarktest.camera.activity.CaptureActivity;

import static com.mz.djt.ui.material.earMark.EarMarkScreens.call;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.column;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.intent;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.list;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.loginAs;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.start;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.tab;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MAT-6 stock by animal type, MAT-7 entering a run of ear marks. */
@RunWith(RobolectricTestRunner.class)
public class EarMarkStoreTest {

    @Before
    public void setUp() {
        // Runs before every test, so each screen below is started with the village_vet user logged
        // in.
        loginAs("village_vet");
    }

    /** 耳标管理 as the material menu opens it (no extras); its first tab is the stock. */
    private static EarMarkStoreFragment stockTab(EarMarkListActivity screen) {
        EarMarkStoreFragment stock = (EarMarkStoreFragment) tab(screen, 0);
        // The totals and the rows load asynchronously and separately, so the wait covers both;
        // waiting on one alone could return before the other is filled.
        TestEnv.waitFor(() -> stock.totalView.getText().length() > 0 && !column(list(stock), R.id.mark).isEmpty());
        return stock;
    }

    /** The "+" on the stock tab opens the entry screen for request 666, as the user reaches it. */
    private static EarMarkInputActivity openInput(EarMarkListActivity screen) {
        screen.findViewById(R.id.base_right_button).performClick();
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        // The request code is checked here because the list screen is expected to reload on a
        // result for this request, as mat7 relies on.
        assertEquals(666, next.requestCode);
        assertEquals(EarMarkInputActivity.class.getName(), next.intent.getComponent().getClassName());
        // The entry screen is started with the intent exactly as the list screen sent it, so
        // whatever the list screen put in it is what the entry screen sees.
        return start(EarMarkInputActivity.class, next.intent);
    }

    /** Moving the count bar by hand (the listener acts only on the user's moves). */
    private static void drag(EarMarkInputActivity input, int count) {
        SeekBar bar = input.findViewById(R.id.quantity_seek_bar);
        // setProgress alone moves the bar without counting as a user move, so the listener is also
        // called by hand with fromUser true, and the drag ends with a stop as a real touch would.
        bar.setProgress(count);
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onProgressChanged(bar, count, true);
        l.onStopTrackingTouch(bar);
    }

    @Test
    public void mat6_stockListsTheMarksOfTheChosenTypeWithTotals() {
        EarMarkListActivity screen = start(EarMarkListActivity.class, intent(EarMarkListActivity.class));
        EarMarkStoreFragment stock = stockTab(screen);
        // Three marks are listed while the totals read 5 overall and 3 remaining, so the list
        // shows fewer rows than the overall total.
        assertEquals(Arrays.asList("142010200000001", "142010200000002", "142010200000003"), column(list(stock), R.id.mark));
        assertEquals("总数：5", stock.totalView.getText().toString());
        assertEquals("剩余数：3", stock.unuseView.getText().toString());

        ((AppCompatSpinner) list(stock).findViewById(R.id.animal_type)).setSelection(1);
        // Choosing spinner position 1 reloads asynchronously; the list and the total must both
        // switch to the other type's single mark.
        TestEnv.waitFor(() -> column(list(stock), R.id.mark).equals(Arrays.asList("242010200000001"))
                && stock.totalView.getText().toString().equals("总数：1"));
    }

    @Test
    public void mat7_aRunOfMarksEnteredIsInTheStockWhichPagesBy32() {
        EarMarkListActivity screen = start(EarMarkListActivity.class, intent(EarMarkListActivity.class));
        EarMarkStoreFragment stock = stockTab(screen);
        EarMarkInputActivity input = openInput(screen);
        // The head arrives prefilled, and the typed body completes each 15-digit mark.
        assertEquals("1420124", ((EditText) input.findViewById(R.id.mark_head)).getText().toString());
        ((EditText) input.findViewById(R.id.mark_body)).setText("00000100");
        drag(input, 40);
        RecyclerView preview = input.findViewById(R.id.mark_list);
        assertEquals(40, column(preview, R.id.item_ear_number).size());
        // Body 00000100 with a count of 40 yields the bodies 100 through 139, so the last preview
        // row (index 39) is 1420124 followed by 00000139.
        assertEquals("142012400000139", column(preview, R.id.item_ear_number).get(39));
        assertEquals("40", ((EditText) input.findViewById(R.id.quantity_editor)).getText().toString());

        input.findViewById(R.id.submit).performClick();
        TestEnv.waitFor(input::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        // Queried straight from the server: 3 remaining before plus the 40 entered gives 43.
        assertEquals(43, call("pampasCall=app.material.earmark.store.total&earmarkType=1").get("unuse").getAsInt());

        // Handing RESULT_OK back to the list screen is what makes the stock tab reload; without it
        // the tab keeps its old rows.
        shadowOf(screen).receiveResult(input.getIntent(), Activity.RESULT_OK, null);
        // The total rises from 5 to 45, but only 32 rows show, because the list loads a first page
        // of 32.
        TestEnv.waitFor(() -> column(list(stock), R.id.mark).size() == 32 && stock.totalView.getText().toString().equals("总数：45"));
        assertEquals("剩余数：43", stock.unuseView.getText().toString());
        stock.mRefreshControl.autoLoadmore();
        // Loading more fetches the remaining 11 rows (43 - 32); the last of them is the last mark
        // entered.
        TestEnv.waitFor(() -> column(list(stock), R.id.mark).size() == 43);
        assertEquals("142012400000139", column(list(stock), R.id.mark).get(42));
    }

    @Test
    public void mat7_theCodesOwnChecksAndTheServersRefusalShow() {
        EarMarkInputActivity input = openInput(start(EarMarkListActivity.class, intent(EarMarkListActivity.class)));
        input.findViewById(R.id.submit).performClick();
        // Submitting with nothing entered is refused on the device with a toast, and no request is
        // made.
        assertEquals("请录入耳标", toast());

        ((EditText) input.findViewById(R.id.mark_body)).setText("123");
        drag(input, 3);
        // A body of only three digits is rejected as soon as the count is set, and no preview rows
        // are built.
        assertEquals("耳标错误", toast());
        assertEquals(0, column((RecyclerView) input.findViewById(R.id.mark_list), R.id.item_ear_number).size());

        ((EditText) input.findViewById(R.id.mark_head)).setText("1420102");
        ((EditText) input.findViewById(R.id.mark_body)).setText("00000003");
        drag(input, 2);
        input.findViewById(R.id.submit).performClick();
        // These marks pass the local checks, but mark 3 of this head is already stored, so the
        // server refuses it and its message is shown as the toast.
        TestEnv.waitFor(() -> "(1)耳标已存在：142010200000003".equals(toast()));
        // On a refusal the entry screen stays open, so the user can correct the run.
        assertFalse(input.isFinishing());
    }

    @Test
    public void mat7_aScannedMarkFillsHeadAndPaddedBodyAndItsTypeIsSent() {
        EarMarkInputActivity input = openInput(start(EarMarkListActivity.class, intent(EarMarkListActivity.class)));
        // The count is set before scanning; the scan then rebuilds the preview from the new start
        // with that same count of 3.
        drag(input, 3);
        input.findViewById(R.id.ear_scene).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(input).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner's result is a JSON string in the "Content" extra.
        shadowOf(input).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("Content", "{\"earMarkNumber\":\"55\",\"regionSerial\":\"01\",\"animalType\":\"2\"}"));

        // The head begins with the scanned animal type, and the scanned number 55 is left-padded
        // to the eight-digit body 00000055.
        assertEquals("2420102", ((EditText) input.findViewById(R.id.mark_head)).getText().toString());
        assertEquals("00000055", ((EditText) input.findViewById(R.id.mark_body)).getText().toString());
        assertEquals(Arrays.asList("242010200000055", "242010200000056", "242010200000057"),
                column((RecyclerView) input.findViewById(R.id.mark_list), R.id.item_ear_number));
        input.findViewById(R.id.submit).performClick();
        TestEnv.waitFor(input::isFinishing);
        // Type 2 had one unused mark before; adding the three scanned ones gives 4. The paging
        // query confirms that the last of them, 242010200000057, is stored under type 2.
        assertEquals(4, call("pampasCall=app.material.earmark.store.total&earmarkType=2").get("unuse").getAsInt());
        assertTrue(call("pampasCall=app.material.earmark.store.paging&earmarkType=2&pageNum=1&pageSize=10")
                .toString().contains("242010200000057"));
    }
}

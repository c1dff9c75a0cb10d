/*
 * Robolectric tests for two picker screens that slaughter forms open, each run logged in as
 * official_butcher. The ear-tag picker is opened with the extras the admission form sends, builds
 * a run of tags from a typed body, and returns the checked ones under earMarks. The admission
 * picker lists a slaughterhouse's admissions and returns the tapped one as a serializable extra,
 * or shows a toast and finishes when it is started without a butcherId.
 */
package com.mz.djt.ui.task.tzjy.choose;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.bean.AdmissionInspectionBean;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.task.yzda.YzdaTestKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TZJY-3 (ear tags for an admission) and TZJY-8 (an admission for a declaration). */
@RunWith(RobolectricTestRunner.class)
public class SlaughterPickersTest {

    @Before
    public void setUp() {
        YzdaTestKit.loginAs("official_butcher");
    }

    /** The ear-tag screen as the admission form opens it: source county, kind, quantity, tags so far. */
    static SelectEarTagsForAdmissionActivity earTags(int quantity, ArrayList<String> selected) {
        // areaCode and productType fix the tag head shown on screen, quantity sets how many tags
        // the run holds, and selectedEars are the tags already chosen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectEarTagsForAdmissionActivity.class)
                .putExtra("areaCode", "420102000000").putExtra("productType", 101).putExtra("quantity", quantity)
                .putExtra("selectedEars", selected);
        return Robolectric.buildActivity(SelectEarTagsForAdmissionActivity.class, intent).setup().get();
    }

    @Test
    public void tzjy3_aRunOfTagsIsShownAndTheCheckedOnesGoBack() {
        SelectEarTagsForAdmissionActivity screen = earTags(3, new ArrayList<>(Arrays.asList("142010200000070")));
        // The head shown is seven characters, so the typed body must bring the tag to fifteen.
        assertEquals("1420102", ((TextView) screen.findViewById(R.id.ear_head)).getText().toString());
        ((EditText) screen.findViewById(R.id.ear_body)).setText("0000007");
        screen.findViewById(R.id.confirm_button).performClick();
        // A seven-character body makes only fourteen characters, so it is refused.
        assertEquals("耳标必须15位", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.ear_body)).setText("00000070");
        screen.findViewById(R.id.confirm_button).performClick();
        // Idling the main looper lets the list bind before its children are counted.
        ShadowLooper.idleMainLooper();
        RecyclerView list = screen.findViewById(R.id.ear_list);
        // With quantity 3 the run holds three consecutive tags starting from the typed one, ending
        // in 70, 71 and 72.
        assertEquals(3, list.getChildCount());
        assertEquals("142010200000072", ((TextView) list.getChildAt(2).findViewById(R.id.ear_number)).getText().toString());
        // After this tap the tags ending in 70 and 72 are checked and the one ending in 71 is not.
        list.getChildAt(1).performClick();

        screen.findViewById(R.id.base_right_button).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result keeps the list order of the checked tags.
        assertEquals(Arrays.asList("142010200000070", "142010200000072"),
                shadowOf(screen).getResultIntent().getStringArrayListExtra("earMarks"));
    }

    @Test
    public void tzjy8_theTappedAdmissionGoesBackToTheDeclaration() {
        // butcherId 1 selects the slaughterhouse whose admissions are listed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAdmissionActivity.class).putExtra("butcherId", 1L);
        SelectAdmissionActivity screen = Robolectric.buildActivity(SelectAdmissionActivity.class, intent).setup().get();
        View root = screen.findViewById(android.R.id.content);
        List<AdmissionInspectionBean> rows = YzdaTestKit.waitRows(root, R.id.list, 2);
        assertEquals("1", ((TextView) YzdaTestKit.rowView(root, R.id.list, 0, R.id.item_quantity)).getText().toString());
        assertEquals("阳光养殖场", ((TextView) YzdaTestKit.rowView(root, R.id.list, 0, R.id.item_farm_name)).getText().toString());
        YzdaTestKit.click(root, R.id.list, 1);
        // A single tap on a row sets RESULT_OK without any confirm button.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        AdmissionInspectionBean picked = (AdmissionInspectionBean) shadowOf(screen).getResultIntent().getSerializableExtra("admissionBean");
        assertEquals(rows.get(1).getNumber(), picked.getNumber());
        // The remainder of 4 is the value the declaration form prefills as its quantity.
        assertEquals(4, picked.getRemainder());

        // Started without butcherId, the picker toasts and finishes.
        SelectAdmissionActivity unbound = Robolectric.buildActivity(SelectAdmissionActivity.class).setup().get();
        assertEquals("没有绑定屠宰场", ShadowToast.getTextOfLatestToast());
        assertTrue(unbound.isFinishing());
    }
}

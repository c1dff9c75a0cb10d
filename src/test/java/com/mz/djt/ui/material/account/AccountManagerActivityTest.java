/*
 * Tests of the two-tab ledger screen, started directly with no intent extras, and of the read-only
 * details that a row of the immune ledger opens. ledger finds a tab's fragment and returns its
 * list; rows counts the adapter's data instead of laid-out views. Each ledger is expected to hold
 * 32 entries, both at first and after a refresh.
 */
package com.mz.djt.ui.material.account;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.components.TextColLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.mz.djt.ui.material.vaccine.VaccineScreens.follow;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.list;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.start;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.tabs;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.tap;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * MAT-2, MAT-3, MAT-4: the ledgers (台账查询), filled with the first commit's own rows, started
 * directly (the menu case that would open them is never added), and the immune details.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerActivityTest {

    /**
     * Returns the list of the first attached fragment of the class, and throws if none is
     * attached.
     */
    private static RecyclerView ledger(AccountManagerActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return list(f.getView());
            }
        }
        throw new AssertionError(cls.getSimpleName());
    }

    /**
     * Counts data items, so the result does not depend on how many rows were laid out.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    @Test
    public void mat2_mat3_bothLedgersShow32RowsAgainAfterARefresh() {
        AccountManagerActivity a = start(AccountManagerActivity.class, null);
        assertEquals("免疫台账/佩标台账", tabs(a.findViewById(R.id.tabs)));
        RecyclerView immune = ledger(a, ImmuneAccountFragment.class);
        // 32 entries, and index 32 shows "32", so this column numbers entries from 1.
        TestEnv.waitFor(() -> rows(immune) == 32);
        assertEquals("32", text(immune, 32, R.id.name));

        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
        RecyclerView earMarks = ledger(a, EarMarkAccountFragment.class);
        TestEnv.waitFor(() -> rows(earMarks) == 32);
        // The refresh layout is the list's direct parent.
        SmartRefreshLayout refresh = (SmartRefreshLayout) earMarks.getParent();
        TestEnv.refresh(refresh);
        TestEnv.waitFor(() -> !refresh.isRefreshing());
        // A refresh replaces the data instead of appending to it, so there are still 32 entries.
        assertEquals(32, rows(earMarks));
        assertEquals("1", text(earMarks, 1, R.id.name));
    }

    @Test
    public void mat4_anImmuneRowOpensTheReadOnlyImmuneDetails() {
        AccountManagerActivity a = start(AccountManagerActivity.class, null);
        RecyclerView immune = ledger(a, ImmuneAccountFragment.class);
        TestEnv.waitFor(() -> rows(immune) == 32);
        // Row 1 is the first entry, the one shown as "1" in the ear-mark ledger.
        tap(immune, 1);
        ImmuneAccountDetailsActivity details = follow(a, ImmuneAccountDetailsActivity.class);
        assertEquals("免疫详情", ((TextView) details.findViewById(R.id.base_title)).getText().toString());
        TextColLayout owner = (TextColLayout) details.findViewById(R.id.owner);
        // The owner field is empty, and its input child is disabled, so it cannot be edited.
        assertEquals("", owner.getValue());
        assertFalse(((ViewGroup) owner).getChildAt(1).isEnabled());
        assertEquals(View.VISIBLE, details.findViewById(R.id.use_quantity).getVisibility());
    }
}

/*
 * Tests of the ear-mark screen's tabs for each role and of what its "+" button starts on each tab.
 * open logs a user in and starts the screen without extras; tabs reads the pager adapter's page
 * titles; plus taps the button and reports the started activity together with its request code.
 * Which tabs exist and where "+" shows depend on the logged-in role.
 */
package com.mz.djt.ui.material.earMark;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mz.djt.R;
import com.mz.djt.ui.material.earMark.down.EarMarkDownDetailsActivity;
import com.mz.djt.ui.material.earMark.loss.EarMarkLossDetailsActivity;
import com.mz.djt.ui.material.earMark.store.EarMarkInputActivity;
import com.mz.djt.ui.material.earMark.use.EarMarkUseDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.mz.djt.ui.material.earMark.EarMarkScreens.click;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.intent;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.loginAs;
import static com.mz.djt.ui.material.earMark.EarMarkScreens.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** MAT-5: the ear-mark tab host, its tabs per role and what its "+" opens on each tab. */
@RunWith(RobolectricTestRunner.class)
public class EarMarkListActivityTest {

    /** Opened as the material menu's row 耳标管理 opens it: no extras. */
    private static EarMarkListActivity open(String user) {
        loginAs(user);
        // intent builds an intent for the class without extras, as the material menu sends it.
        return start(EarMarkListActivity.class, intent(EarMarkListActivity.class));
    }

    private static List<String> tabs(EarMarkListActivity screen) {
        PagerAdapter adapter = ((ViewPager) screen.findViewById(R.id.pager)).getAdapter();
        List<String> titles = new ArrayList<>();
        // Titles come from the pager adapter, so tabs that have not been created yet are still
        // counted.
        for (int i = 0; i < adapter.getCount(); i++) titles.add(adapter.getPageTitle(i).toString());
        return titles;
    }

    private static void show(EarMarkListActivity screen, int position) {
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(position);
    }

    private static int plusVisibility(EarMarkListActivity screen) {
        return screen.findViewById(R.id.base_right_button).getVisibility();
    }

    /** What the "+" started, as "class name/request code". */
    private static String plus(EarMarkListActivity screen) {
        // Reading the queue right after the click means a button that starts nothing gives null.
        click(screen, R.id.base_right_button);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // A request code of -1 means startActivity was used; a real code means the screen waits
        // for a result.
        return started == null ? null : started.intent.getComponent().getClassName() + "/" + started.requestCode;
    }

    @Test
    public void mat5_aVillageVetGetsStockUseAndLoss_andThePlusOpensEachTabsForm() {
        EarMarkListActivity screen = open("village_vet");
        assertEquals(Arrays.asList("库存", "领用", "报损"), tabs(screen));
        assertEquals(View.VISIBLE, plusVisibility(screen));
        // On the stock tab the input form is started for a result with code 666, while the other
        // two tabs start their forms without one.
        assertEquals(EarMarkInputActivity.class.getName() + "/666", plus(screen));
        show(screen, 1);
        assertEquals(EarMarkUseDetailsActivity.class.getName() + "/-1", plus(screen));
        show(screen, 2);
        assertEquals(EarMarkLossDetailsActivity.class.getName() + "/-1", plus(screen));
    }

    @Test
    public void mat5_aFarmEpidemicHasNoPlusOnTheUseTab() {
        // Same tabs as a village vet, but "+" is hidden on the use tab and shown on the loss tab.
        EarMarkListActivity screen = open("farm_epidemic");
        assertEquals(Arrays.asList("库存", "领用", "报损"), tabs(screen));
        show(screen, 1);
        assertEquals(View.GONE, plusVisibility(screen));
        show(screen, 2);
        assertEquals(View.VISIBLE, plusVisibility(screen));
    }

    @Test
    public void mat5_aTownWatchersPlusOpensTheIssueFormOnTheIssueTab() {
        // A town watcher gets four record tabs, and "+" is shown only on the issue tab, position
        // 2.
        EarMarkListActivity screen = open("town_watcher");
        assertEquals(Arrays.asList("入库记录", "出库记录", "下发", "报损"), tabs(screen));
        assertEquals(View.GONE, plusVisibility(screen));
        show(screen, 2);
        assertEquals(View.VISIBLE, plusVisibility(screen));
        assertEquals(EarMarkDownDetailsActivity.class.getName() + "/-1", plus(screen));
        show(screen, 3);
        assertEquals(View.GONE, plusVisibility(screen));
    }

    @Test
    public void mat5_aCityWatcherHasNoIssueTab_andOtherRolesGetUseAndLoss() {
        // A city watcher has the town watcher's tabs except the issue tab.
        assertEquals(Arrays.asList("入库记录", "出库记录", "报损"), tabs(open("city_watcher")));
        EarMarkListActivity retail = open("retail");
        // A retail user, like any role not covered above, gets only use and loss, and "+" on the
        // first tab opens the use form without a request code.
        assertEquals(Arrays.asList("领用", "报损"), tabs(retail));
        assertEquals(View.VISIBLE, plusVisibility(retail));
        assertEquals(EarMarkUseDetailsActivity.class.getName() + "/-1", plus(retail));
    }
}

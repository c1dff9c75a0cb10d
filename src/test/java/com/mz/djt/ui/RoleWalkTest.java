/*
 * Runs one parameterized walk per seeded account. HubKit logs the user in through the launcher and
 * the login screen. Every bottom-menu item is then tapped, and its title plus the simple class
 * name of the shown fragment is compared with the expected line. When a task line is given, each
 * row of the task tab's grid is clicked in turn and the started activity's short name is recorded.
 * That activity is also built and set up, so a screen that fails on start fails the walk. Expected
 * lines are entries of the form title ClassName, joined by a vertical bar.
 */
package com.mz.djt.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.TextView;

import com.mz.djt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * CORE-6 and the task grid, one walk per seeded role: launcher → login → the role's main shell;
 * its bottom menu; every tab shows its fragment; the 工作任务 tab lists the role's modules and
 * each opens its screen. A role or module is one line below.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RoleWalkTest {
    /**
     * Tab layout shared by the farm accounts; retail reuses it with MeFragment in the statistics
     * slot.
     */
    private static final String FARM = "首页 NewsFragment|工作任务 TaskFragment|养殖百科 EncyclopediaFragment|统计 BreedStatisticsFragment|我的 MeFragment";
    /**
     * Government tab layout; official_butcher reuses it with NewsFragment on the home tab.
     */
    private static final String GOV = "首页 GovHomeFragment|工作任务 TaskFragment|档案 ArchivesFragment|溯源 OriginsFragment|我的 MeFragment";
    private static final String SLAUGHTER = "首页 NewsFragment|行情 QuotationFragment|工作任务 TaskFragment|我的 MeFragment";
    /**
     * Task grid shared by the veterinary and supervision official accounts.
     */
    private static final String GOV_TASKS = "检疫申报 QuarantineDeclareActivity|监督检查 SupervisionGovActivity|无害化处理 HarmlessListGovActivity|统计分析 StatisticsActivity|档案查询 ArchiveGovActivity";

    /**
     * Each run is named after its user, the first column.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> roles() {
        // In the third column, null skips the task check entirely, for menus without a task tab;
        // an empty string expects a task tab whose grid has no rows.
        return Arrays.asList(new Object[][]{
                {"farm_manager", FARM, "养殖档案 AquacultureArchiveActivity|产地检疫 QuarantineListActivity|移送申请 MoveRecordActivity|监督反馈 SuperviseRecordActivity|基础设置 BasicSettingActivity"},
                {"farm_staff", FARM, "养殖档案 AquacultureArchiveActivity|产地检疫 QuarantineListActivity|移送申请 MoveRecordActivity|监督反馈 SuperviseRecordActivity|基础设置 BasicSettingActivity"},
                {"retail", FARM.replace("统计 BreedStatisticsFragment", "统计 MeFragment"), "产地检疫 QuarantineListActivity"},
                {"province_man", GOV, ""},
                {"official_butcher", GOV.replace("GovHomeFragment", "NewsFragment"), ""},
                {"official_vet", GOV, GOV_TASKS},
                {"city_watch_man", GOV, GOV_TASKS},
                {"region_watch_man", GOV, GOV_TASKS},
                {"co_inspector", GOV, GOV_TASKS},
                {"a_card_manager", GOV, GOV_TASKS},
                {"butcher_manager", SLAUGHTER, "屠宰检疫 ButcherListButcherActivity|无害化处理 HarmlessCenterActivity"},
                {"butchery_staff", SLAUGHTER, "屠宰检疫 ButcherListButcherActivity|无害化处理 HarmlessCenterActivity"},
                {"logistics_center", SLAUGHTER, "移送申请 MoveRecordActivity"},
                {"collection_point", SLAUGHTER, "收集记录 CollectRecordListActivity|移送申请 MoveRecordActivity"},
                {"village_vet", "首页 NewsFragment|养殖户 RetailFarmListFragment|物资 MaterialFragment|我的 MeFragment", null},
                {"town_watcher", "首页 NewsFragment|养殖户 TownFileListFragment|物资 MaterialFragment|我的 MeFragment", null},
                {"city_watcher", "首页 NewsFragment|养殖户 TownFileListFragment|物资 MaterialFragment|我的 MeFragment", null},
                {"operator", "首页 NewsFragment|台账 AccountManagerFragment|账本 DrugStatisFragment|档案 OperatorArchivesManagerFragment|我的 MeFragment", null},
                {"operator_people", "首页 NewsFragment|台账 AccountManagerFragment|档案 OperatorArchivesManagerFragment|我的 MeFragment", null},
                {"gov_drug_city", "工作任务 TaskFragment|统计 DrugStatisGovFragment|经营户档案 QualiFragment|监督记录 ShowDuchaFragment|我的 MeFragment", "检查监督 InspectionActivity|安全监管 SuperviseDetailActivity"},
                {"gov_drug_county", "工作任务 TaskFragment|统计 DrugStatisGovFragment|经营户档案 QualiFragment|监督记录 ShowDuchaFragment|我的 MeFragment", "检查监督 InspectionActivity|安全监管 SuperviseDetailActivity"},
                {"farm_epidemic", "首页 NewsFragment|存栏信息 RetailYzcAccountFragment|物资 MaterialFragment|我的 MeFragment", null},
        });
    }

    private final String user, tabs, tasks;

    public RoleWalkTest(String user, String tabs, String tasks) {
        this.user = user;
        this.tabs = tabs;
        this.tasks = tasks;
    }

    private static List<String> split(String s) {
        // An empty line must give an empty list, since splitting an empty string would give one
        // empty element.
        return s.isEmpty() ? new ArrayList<>() : Arrays.asList(s.split("\\|"));
    }

    @Test
    public void fromTheLauncherToTheRolesTaskGrid() {
        MainActivity main = HubKit.loginAs(user);
        Menu menu = HubKit.navigation(main).getMenu();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            // HubKit.tab returns null when no visible fragment sits in the content frame; the word
            // null is then recorded, so the mismatch shows which tab failed.
            Fragment f = HubKit.tab(main, menu.getItem(i).getItemId());
            shown.add(menu.getItem(i).getTitle() + " " + (f == null ? null : f.getClass().getSimpleName()));
        }
        // Order matters: the menu must match the expected tabs item by item.
        assertEquals(split(tabs), shown);
        if (tasks == null) {
            return;
        }
        Fragment grid = HubKit.tab(main, R.id.navigation_rw);
        RecyclerView list = (RecyclerView) grid.getView().findViewById(R.id.rv_taskfragment);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // laid out again each time: the screen opened before re-lays the grid at the window's size
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.EXACTLY));
            // A 20000-pixel tall layout creates every row, so findViewByPosition returns a view
            // for each position.
            list.layout(0, 0, 1080, 20000);
            android.view.View row = list.getLayoutManager().findViewByPosition(i);
            String name = ((TextView) row.findViewById(R.id.tv_taskfragmeng_item_taskname)).getText().toString();
            row.performClick();
            // A row whose click starts nothing gives null here, and the assertion names that row.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertNotNull(name, started);
            // The short class name can be package-relative, so the regex keeps only the text after
            // the last dot.
            opened.add(name + " " + started.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            // the module's screen opens
            Robolectric.buildActivity(classOf(started), started).setup();
        }
        assertEquals(split(tasks), opened);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}

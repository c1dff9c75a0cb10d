/*
 * Tests the main shell's own jobs after HubKit has logged a seeded user in from the launcher.
 * These are the update offer and the start of the download, opening a report from a notification
 * extra, and scan-to-trace. They also cover uploading a record kept offline, the official's home
 * lists, a farm epidemic officer's archive tab, the help button, and sending an account without
 * roles back to login. Started activities, services and dialogs are read through Robolectric
 * shadows rather than run. TestEnv.waitFor lets asynchronous replies land on the main looper
 * first.
 */
package com.mz.djt.ui;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.DisinfectRecordBean;
import com.mz.djt.bean.NotificationExtraMessage;
import com.mz.djt.service.DownloadService;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.login.LoginActivity;
import com.mz.djt.ui.origins.OriginWebViewActivity;
import com.mz.djt.ui.task.cdjy.quarantine.MVPQuarantineDetailsActivity;
import com.mz.djt.ui.task.dcfk.SupervisionDetailsActivity;
import com.mz.djt.ui.video.ShowVideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import org.litepal.crud.DataSupport;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell's own jobs: CORE-7 notification, CORE-8 update, CORE-9 offline records, CORE-10 scan, the help button. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void core8_aNewVersionIsOfferedAndDownloaded() {
        MainActivity main = HubKit.loginAs("official_vet");
        // The update check answers asynchronously, so the test waits until an AlertDialog is both
        // the latest dialog and showing.
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("有新版本，是否更新？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted to the main looper before the started services are
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Services are recorded in start order, so any that are not DownloadService are skipped
        // until the download one appears.
        Intent service = shadowOf(main).getNextStartedService(); // the network watch first
        while (service != null && !DownloadService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(main).getNextStartedService();
        }
        // The download URL must reach the service unchanged as its downloadUrl extra.
        assertEquals("http://files.example:8002/fileoss/app/djt-1.1.apk", service.getStringExtra("downloadUrl"));
        // the push alias is the user, once the official's profile has come
        TestEnv.waitFor(() -> String.valueOf(ImApplication.getLoginInfo().getUserId()).equals(JPushInterface.getAlias()));
    }

    @Test
    public void core7_aNotificationOpensItsReport() {
        HubKit.loginAs("official_vet");
        NotificationExtraMessage message = new NotificationExtraMessage();
        message.setReportId(1);
        message.setOperationType(1);
        // Simulates a tapped notification by starting MainActivity directly with the
        // signForVaccine flag and a NotificationExtraMessage under messageKey.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("signForVaccine", true).putExtra("messageKey", message);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(MVPQuarantineDetailsActivity.class.getName(), report.getComponent().getClassName());
        // Operation type 1 opens quarantine details, with report id 1 carried as the long extra
        // quarantineId.
        assertEquals(1L, report.getLongExtra("quarantineId", 0));

        message.setOperationType(4);
        // The same intent is reused with the message replaced; operation type 4 opens supervision
        // details instead.
        main = Robolectric.buildActivity(MainActivity.class, intent.putExtra("messageKey", message)).setup().get();
        assertEquals(SupervisionDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void core10_aScannedEarTagOpensItsTracePage() {
        MainActivity main = HubKit.loginAs("official_vet");
        android.support.v7.widget.RecyclerView origins = (android.support.v7.widget.RecyclerView)
                HubKit.tab(main, R.id.navigation_sy).getView().findViewById(R.id.rv_taskfragment);
        // Without a measure and layout pass the RecyclerView has no child views, so there would be
        // no first row to click.
        origins.measure(0, 0);
        origins.layout(0, 0, 1080, 4000);
        origins.getChildAt(0).performClick();
        // The first origins row starts the scanner for a result; the test answers it with
        // RESULT_OK and a JSON payload under Content.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("Content",
                "{\"earMarkNumber\":\"123\",\"animalType\":\"1\",\"regionSerial\":\"\"}"));
        Intent trace = shadowOf(main).getNextStartedActivity();
        assertEquals(OriginWebViewActivity.class.getName(), trace.getComponent().getClassName());
        // The whole trace URL is compared, so any change to how marksNumber is assembled from the
        // scanned fields fails here.
        assertEquals("http://origin.example:8002/eartagsource?marksNumber=142010200000123", trace.getStringExtra(OriginWebViewActivity.URL));
    }

    @Test
    public void core9_aRecordKeptOfflineIsSentWhenTheFarmOpensTheApp() {
        // A disinfect record for farm 1 with commit status 1 is saved to the local database before
        // login, as if entered offline.
        DisinfectRecordBean kept = new DisinfectRecordBean();
        kept.setFarm_id(1);
        kept.setToCommitStatus(1);
        kept.setStatus(1);
        kept.setDrug_name("过氧乙酸");
        kept.save();
        HubKit.loginAs("farm_manager");
        // An empty local table is the sign that the shell sent the pending record after the farm
        // manager logged in.
        TestEnv.waitFor(() -> DataSupport.findAll(DisinfectRecordBean.class).isEmpty());
        String sid = new com.mz.djt.utils.PreferencesUtil(ImApplication.mAppContext).get("sessionId");
        // The server is queried directly with the same session; its reply must contain the drug
        // name, which shows the record arrived.
        String reply = TestEnv.post(TestEnv.BASE_URL + "/api",
                "pampasCall=app.farmrecords.farmrecordsdisinfect.selectByStatus&farmId=1&sid=" + sid);
        assertTrue(reply, reply.contains("过氧乙酸"));
    }

    @Test
    public void core11_12_theOfficialsHomeListsOriginAndSlaughterDeclarations() {
        MainActivity main = HubKit.loginAs("official_vet");
        android.support.v4.app.Fragment home = HubKit.tab(main, R.id.navigation_home);
        assertEquals("GovHomeFragment", home.getClass().getSimpleName());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.getView().findViewById(R.id.pager);
        // Page titles are checked by position: 0 is the origin list and 1 the slaughter list.
        assertEquals("产地检疫", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("屠宰检疫", pager.getAdapter().getPageTitle(1).toString());
        android.support.v7.widget.RecyclerView origin = (android.support.v7.widget.RecyclerView) home.getView().findViewById(R.id.quarantine_list);
        // Both lists fill from the server asynchronously; the seeded data gives at least two
        // origin rows and one slaughter row.
        TestEnv.waitFor(() -> origin.getAdapter().getItemCount() >= 2);
        pager.setCurrentItem(1);
        android.support.v7.widget.RecyclerView butcher = (android.support.v7.widget.RecyclerView) home.getView().findViewById(R.id.butcher_list);
        TestEnv.waitFor(() -> butcher.getAdapter().getItemCount() >= 1);
    }

    @Test
    public void shda7_theFarmEpidemicOfficersOwnArchiveTab() {
        MainActivity main = HubKit.loginAs("farm_epidemic");
        // The archive tab needs the officer's retail farm loaded into ImApplication, which only
        // arrives some time after login.
        TestEnv.waitFor(() -> ImApplication.getRetailsFarmListItemBean() != null);
        HubKit.tab(main, R.id.navigation_yzcda);
        assertEquals("畜禽基础存栏信息", ((TextView) main.findViewById(R.id.base_title)).getText().toString());
        // The right header button opens RetailFarmDetailsActivity and passes the loaded farm as
        // retailFarmBean.
        main.findViewById(R.id.base_right_button).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals("com.mz.djt.ui.task.shda.RetailFarmDetailsActivity", edit.getComponent().getClassName());
        assertTrue(edit.hasExtra("retailFarmBean"));
    }

    @Test
    public void theHelpButtonOpensTheTutorials() {
        MainActivity main = HubKit.loginAs("farm_manager");
        HubKit.tab(main, R.id.navigation_rw);
        // On the task tab the left header button opens the list of video tutorials.
        main.findViewById(R.id.base_left_button).performClick();
        assertEquals(ShowVideoListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAccountWithoutRolesIsSentBackToLogin() throws Exception {
        HubKit.loginAs("farm_manager");
        // After a real login, loginInfo is overwritten with a user whose appRole is empty; a
        // freshly built MainActivity must then finish and start LoginActivity.
        new com.mz.djt.utils.PreferencesUtil(ImApplication.mAppContext).put("loginInfo", "{\"userId\":1,\"appRole\":[]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.waitFor(main::isFinishing);
        assertTrue(LoginActivity.class.getName().equals(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName()));
    }
}

/*
 * Robolectric tests that take an ear tag from the 溯源 tab to its trace page. The tab's list opens
 * the trace screen, a typed or scanned mark becomes a trace page address, and that page is fetched
 * from the stub server so its text can be checked. officialVet must run before traceScreen,
 * because the tab's intent is checked for the profile's county id. forget clears that profile
 * after each test. The MeKit helpers carry each step from a view to the intent it started and on
 * to the activity that intent launches.
 */
package com.mz.djt.ui.origins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.ui.login.GovUserInfoBean;
import com.mz.djt.utils.GsonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import cn.ac.ict.earmarktest.camera.activity.CaptureActivity;
import stubserver.StubServer;

import static com.mz.djt.ui.me.MeKit.click;
import static com.mz.djt.ui.me.MeKit.host;
import static com.mz.djt.ui.me.MeKit.login;
import static com.mz.djt.ui.me.MeKit.next;
import static com.mz.djt.ui.me.MeKit.start;
import static com.mz.djt.ui.me.MeKit.tap;
import static com.mz.djt.ui.me.MeKit.title;
import static com.mz.djt.ui.me.MeKit.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ME-18: tracing an ear tag, typed or scanned, to the trace page; the 溯源 tab that leads there. */
@RunWith(RobolectricTestRunner.class)
public class OriginsTest {
    /**
     * Address prefix of the trace page; the 15-digit mark is appended, e.g. PAGE +
     * "142010200000123".
     */
    private static final String PAGE = "http://eartag.example:8002/eartagsource?marksNumber=";

    /** The official vet, its gov profile kept as the main screen keeps it. */
    private static void officialVet() {
        login("official_vet");
        // The profile is the stub store's govUsers record with id 3, parsed into GovUserInfoBean;
        // traceScreen later expects its county id 420102000000.
        ImApplication.setGovUserInfoBean(GsonUtil.json2Obj(
                StubServer.startOnce().store().byId("govUsers", 3).toString(), GovUserInfoBean.class));
    }

    @After
    public void forget() {
        // The profile sits in a static on ImApplication, so without this it would carry over into
        // the next test.
        ImApplication.setGovUserInfoBean(null);
    }

    /** The trace screen as the 溯源 tab (or MainActivity after a scan without content) starts it. */
    private static EarOriginPrintActivity traceScreen() {
        OriginsFragment tab = new OriginsFragment();
        Activity host = host(tab);
        // Row 1 of the tab's list is the trace entry; row 0 is the scan entry used in the last
        // test.
        tap((RecyclerView) tab.getView().findViewById(R.id.rv_taskfragment), 1);
        Intent sent = next(host, EarOriginPrintActivity.class);
        Bundle bundle = sent.getBundleExtra("userInfo");
        // The trace screen gets the profile serialized in a bundle under "userInfo", so the county
        // it widens scanned marks with comes from here.
        assertEquals(420102000000L, ((GovUserInfoBean) bundle.getSerializable("userInfo")).getCountyId());
        return start(EarOriginPrintActivity.class, sent);
    }

    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // With "\\A" as delimiter, Scanner returns the whole stream as one token; an empty
            // reply would make next() throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void me18_aTypedFifteenDigitMarkOpensItsTracePage() throws Exception {
        officialVet();
        EarOriginPrintActivity trace = traceScreen();
        assertEquals("耳标溯源", title(trace));
        EditText number = (EditText) trace.findViewById(R.id.edt_number);
        // Fourteen digits are one short, so the search is refused with a toast and nothing starts.
        number.setText("14201020000012");
        click(trace.findViewById(R.id.btn_search));
        assertEquals("请输入15位耳标号", toast());
        // Exactly fifteen digits passes and starts the web view with PAGE plus the number.
        number.setText("142010200000123");
        click(trace.findViewById(R.id.btn_search));
        Intent web = next(trace, OriginWebViewActivity.class);
        assertEquals(PAGE + "142010200000123", web.getStringExtra(OriginWebViewActivity.URL));
        OriginWebViewActivity page = start(OriginWebViewActivity.class, web);
        // Checks the WebView actually loaded the address, not only that the intent carried it.
        assertEquals(PAGE + "142010200000123", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Fetches the same address over HTTP to show the stub server serves a real trace page for
        // this mark.
        assertTrue(page(PAGE + "142010200000123").contains("阳光养殖场"));
    }

    @Test
    public void me18_aScannedMarkIsWidenedWithTheUsersCountyAndACancelledScanSaysSo() throws Exception {
        officialVet();
        EarOriginPrintActivity trace = traceScreen();
        click(trace.findViewById(R.id.img_scanning));
        Intent scan = shadowOf(trace).getNextStartedActivityForResult().intent;
        CaptureActivity scanner = start(CaptureActivity.class, scan);
        ((EditText) scanner.findViewById(android.R.id.edit)).setText("{\"earMarkNumber\":\"18\",\"regionSerial\":\"1\",\"animalType\":\"1\"}");
        click(scanner.findViewById(android.R.id.button1));
        // Robolectric does not route results between activities, so the scanner's result code and
        // intent are handed to the trace screen by hand.
        shadowOf(trace).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Intent web = next(trace, OriginWebViewActivity.class);
        // The short scanned "18" comes back as a 15-digit mark ending in 18, the length the typed
        // path demands.
        assertEquals(PAGE + "142010200000018", web.getStringExtra(OriginWebViewActivity.URL));
        assertTrue(page(PAGE + "142010200000018").contains("猪瘟活疫苗"));
        // The neighbouring mark 019 gets the not-found text, so the page differs per mark.
        assertTrue(page(PAGE + "142010200000019").contains("未查询到该耳标的溯源信息"));

        // A cancelled scan and an OK result whose Content is "Result is null" both end in the same
        // toast.
        shadowOf(trace).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertEquals("未能扫描", toast());
        shadowOf(trace).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("Content", "Result is null"));
        assertEquals("未能扫描", toast());
    }

    @Test
    public void theScanEntryHandsTheScanToTheMainScreen() {
        officialVet();
        OriginsFragment tab = new OriginsFragment();
        Activity host = host(tab);
        tap((RecyclerView) tab.getView().findViewById(R.id.rv_taskfragment), 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(host).getNextStartedActivityForResult();
        // The scan entry starts CaptureActivity for a result with request code 1 from the hosting
        // activity.
        assertEquals(1, scan.requestCode);
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        TestEnv.waitFor(() -> true);
    }
}

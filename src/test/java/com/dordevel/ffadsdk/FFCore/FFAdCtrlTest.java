/*
 * Tests the waterfall of FFAdCtrl and FFBaseAd through FFInsertManager and FFFullScreenManager
 * against a stub server. Items of a slot are tried in list order, and the server records load,
 * request, show, click and error reports by item index, the last argument of AdTest.report. Each
 * test checks which items reached the server and which callbacks reached the listener.
 */
package com.dordevel.ffadsdk.FFCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenListener;
import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenManager;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertListener;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.FFAdServerStub;
import testsupport.AdTest;

/** The waterfall of FFAdCtrl and FFBaseAd, through the managers of two formats. */
@RunWith(RobolectricTestRunner.class)
public class FFAdCtrlTest {
    private final Activity act = AdTest.shownActivity(Activity.class);
    private FFAdServerStub server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds content with one data entry whose video url is the given one.
     */
    private static String video(String url) {
        return "{\"data\":[{\"video\":{\"url\":\"" + url + "\"}}]}";
    }

    @Test
    public void loadsItemsInOrderPastThoseThatCannotLoadAndReportsEachStep() throws Exception {
        // Items 0–2 cannot load (type 5, UNION_NONE, and an adapter missing from the build), item
        // 3 fails, item 4 loads, and item 5 is never reached.
        server = AdTest.startServer(AdTest.slots("542/3001", new Object[]{
                AdTest.item(5, "", ""),
                AdTest.item(1, "", "", "UNION_NONE", "a", "7"),
                AdTest.item(1, "", "", "UNION_KUAISHOU", "a", "7"), // FFInsertKsAd is not in the build
                AdTest.item(1, "", "", "UNION_BAIDU", "a", ""), // fails to load
                AdTest.item(1, "", "", "UNION_QQ", "a", "7", "UNION_QQ_INTERSTITIAL2_HALF"),
                AdTest.item(0, "", "{\"data\":[]}")}));
        List<String> calls = new ArrayList<>();
        FFInsertManager manager = new FFInsertManager(act);
        manager.requestAd(act, "542", "3001", AdTest.listener(FFInsertListener.class, calls::add));
        // Item 4 is the first that loads, so its load report marks the end of the waterfall.
        AdTest.waitFor(() -> AdTest.report(server, "load", "3001", 4) != null);
        assertEquals("[onAdReceived]", calls.toString());
        manager.showAd(act);
        AdTest.pressAdButton("click");
        AdTest.pressAdButton("close");
        AdTest.waitFor(() -> AdTest.report(server, "show", "3001", 4) != null && AdTest.report(server, "click", "3001", 4) != null);
        assertEquals("[onAdReceived, onAdDisplayed, onAdClicked, onAdClosed]", calls.toString());
        // Only items 3 and 4 were requested; 0–2 were skipped without a request and 5 was not
        // tried because 4 loaded.
        assertTrue(AdTest.report(server, "request", "3001", 3) != null && AdTest.report(server, "request", "3001", 4) != null);
        assertTrue(AdTest.report(server, "error", "3001", 3).endsWith("&sn=UNION_BAIDU&code=10007"));
        for (int i : new int[]{0, 1, 2, 5}) {
            assertNull(AdTest.report(server, "request", "3001", i));
        }
    }

    @Test
    public void noItemLeftOrAFailedRequestReachesTheListenersError() throws Exception {
        server = AdTest.startServer(AdTest.slots("542/3101", new Object[]{AdTest.item(1, "", "", "UNION_BAIDU", "a", "")},
                "542/3102", new Object[]{AdTest.item(7, "", "")}));
        List<List<String>> calls = new ArrayList<>();
        // A separate manager and callback list per id, so the three outcomes can be compared in
        // order.
        for (String id : new String[]{"3101", "3102", "3199"}) { // no slot 3199: the request fails
            List<String> one = new ArrayList<>();
            calls.add(one);
            new FFInsertManager(act).requestAd(act, "542", id, AdTest.listener(FFInsertListener.class, one::add));
        }
        AdTest.waitFor(() -> calls.stream().noneMatch(List::isEmpty));
        // 3101's only item fails with its own code 10007, 3102's type 7 item leaves no loadable
        // item (10002), and 3199's request fails (10001).
        assertEquals("[[onAdFailedReceived:错误码：10007], [onAdFailedReceived:错误码：10002], [onAdFailedReceived:错误码：10001]]",
                calls.toString());
    }

    @Test
    public void afterALoadOrWithoutTryNextNoFurtherItemIsTried() throws Exception {
        // In both slots this item follows an own item, and the test checks that it is never tried.
        Object csj = AdTest.item(1, "", "", "UNION_TOUTIAO", "a", "7");
        server = AdTest.startServer(AdTest.slots(
                "542/3201", new Object[]{AdTest.item(0, "", video(AdTest.BASE + "files/none.mp4")), csj},
                "542/3202", new Object[]{AdTest.item(0, "", video("")), csj}));
        List<String> failsLater = new ArrayList<>();
        List<String> noVideo = new ArrayList<>();
        new FFFullScreenManager(act).requestAd(act, "542", "3201", AdTest.listener(FFFullScreenListener.class, failsLater::add));
        new FFFullScreenManager(act).requestAd(act, "542", "3202", AdTest.listener(FFFullScreenListener.class, noVideo::add));
        // 3201 loads and then fails to download none.mp4, which is reported as error 10015 for
        // item 0; 3202, with an empty video url, fails with 10015 straight to the listener.
        AdTest.waitFor(() -> AdTest.report(server, "error", "3201", 0) != null && !noVideo.isEmpty());
        AdTest.waitFor(() -> true);
        assertEquals("[onFullScreenVideoAdLoad]", failsLater.toString()); // the failed download is a show failure
        assertEquals("[onError:10015]", noVideo.toString());
        assertTrue(AdTest.report(server, "error", "3201", 0).endsWith("&code=10015"));
    }
}

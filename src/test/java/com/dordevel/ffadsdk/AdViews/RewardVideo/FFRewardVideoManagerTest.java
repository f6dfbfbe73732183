/*
 * Drives FFRewardVideoManager end to end against a stub ad server. Each test starts a server with
 * the slot items it needs and requests through `request`, which records every listener callback
 * name as a string. It then waits for callbacks or server reports, presses buttons on the shown
 * ad, and compares the recorded sequence. The server a test starts is stopped in `tearDown`.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import stubs.server.FFAdServerStub;
import testsupport.AdTest;

@RunWith(RobolectricTestRunner.class)
public class FFRewardVideoManagerTest {
    /**
     * Each test instance gets its own shown activity: `request` passes its application, while
     * `showAd` gets the activity itself.
     */
    private final Activity act = AdTest.shownActivity(Activity.class);
    private final List<String> calls = new ArrayList<>();
    private FFAdServerStub server;

    @After
    public void tearDown() {
        server.stop();
    }

    private void request(FFRewardVideoManager manager, String adId, Consumer<String> onCall) {
        // Asks under app id "542" with a slot for a reward named 金币, amount 10, orientation 1;
        // every callback name is handed to `onCall`.
        manager.requestAd(act.getApplication(), "542", adId, new FFAdSlot.Builder().setRewardName("金币").setRewardAmount(10).setOrientation(1).build(),
                AdTest.listener(FFRewardVideoListener.class, onCall));
    }

    /** Requested with the application context, shown on the activity that showAd gets. */
    @Test
    public void csjAndGdtLoadCacheShowRewardAndClose() throws Exception {
        server = AdTest.startServer(AdTest.slots("542/7000", new Object[]{AdTest.item(1, "", "", "UNION_TOUTIAO", "a", "7", "UNION_TOUTIAO_REWARD2")},
                "542/7001", new Object[]{AdTest.item(1, "", "", "UNION_QQ", "a", "7", "UNION_QQ_REWARD2")}));
        // 7000 is served by a UNION_TOUTIAO item and 7001 by a UNION_QQ item, and both must give
        // the same callback sequence.
        for (String id : new String[]{"7000", "7001"}) {
            calls.clear();
            FFRewardVideoManager manager = new FFRewardVideoManager(act);
            request(manager, id, calls::add);
            // Not ready straight after the request; ready only once onVideoCached has arrived.
            assertFalse(manager.isReady());
            AdTest.waitFor(() -> calls.contains("onVideoCached"));
            assertTrue(manager.isReady());
            manager.showAd(act);
            AdTest.pressAdButton("click");
            AdTest.pressAdButton("play to end");
            AdTest.pressAdButton("close");
            // Reports reach the server asynchronously, so this waits for the show and click
            // reports of item 0 before comparing callbacks.
            AdTest.waitFor(() -> AdTest.report(server, "show", id, 0) != null && AdTest.report(server, "click", id, 0) != null);
            assertEquals(id, "[onADLoad, onVideoCached, onADShow, onADExpose, onADClick, onVideoComplete, onReward, onADClose]",
                    calls.toString());
        }
    }

    @Test
    public void aShowBeforeTheCacheWaitsForItAndShowsOnlyOnce() throws Exception {
        server = AdTest.startServer(AdTest.slots("542/7100", new Object[]{AdTest.item(1, "", "", "UNION_QQ", "a", "7", "UNION_QQ_REWARD2")}));
        FFRewardVideoManager manager = new FFRewardVideoManager(act);
        // `showAd` is called from onADLoad, before onVideoCached, so the show has to wait for the
        // cache.
        request(manager, "7100", call -> {
            calls.add(call);
            if (call.equals("onADLoad")) {
                manager.showAd(act);
            }
        });
        AdTest.waitFor(() -> calls.contains("onADExpose"));
        // A second `showAd` after the expose must not show the ad again.
        manager.showAd(act);
        AdTest.pressAdButton("close");
        AdTest.waitFor(() -> AdTest.report(server, "show", "7100", 0) != null);
        assertEquals("[onADLoad, onVideoCached, onADShow, onADExpose, onADClose]", calls.toString());
        // Exactly one dialog was shown and no error was reported, so the early call and the late
        // call together gave a single show.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNull(AdTest.report(server, "error", "7100", 0));
    }
}

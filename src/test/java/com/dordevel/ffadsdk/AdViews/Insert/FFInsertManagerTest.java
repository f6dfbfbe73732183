/*
 * Tests FFInsertManager against the stub server: request waits for onAdReceived, then showAd puts
 * the ad either in a window added through the activity's WindowManager, read back from the
 * Robolectric shadow by windows, or in an SDK dialog driven by AdTest.pressAdButton. Each test
 * checks the callback order and the show and click reports for every slot.
 */
package com.dordevel.ffadsdk.AdViews.Insert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.dordevel.ffadsdk.fffengfei.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import stubs.server.FFAdServerStub;
import testsupport.AdTest;

@RunWith(RobolectricTestRunner.class)
public class FFInsertManagerTest {
    private final Activity act = AdTest.shownActivity(Activity.class);
    private FFAdServerStub server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The context may be the application or the activity; the same one is used for the manager and
     * the request.
     */
    private FFInsertManager request(Context context, String adId, List<String> calls) throws InterruptedException {
        FFInsertManager manager = new FFInsertManager(context);
        manager.requestAd(context, "542", adId, AdTest.listener(FFInsertListener.class, calls::add));
        AdTest.waitFor(() -> calls.contains("onAdReceived"));
        return manager;
    }

    /**
     * Views added to the activity's window manager, newest last.
     */
    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(act.getWindowManager())).getViews();
    }

    /**
     * adType 0 (brand) and 2 (DSP), requested with the application context, draw the template in the activity's window,
     * exposed on each show: a tap opens the target and closes it, so does the close button.
     */
    @Test
    public void brandAndDspShowInAWindowThatATapOrTheCloseButtonCloses() throws Exception {
        // A 600 by 500 template with clicktype 0, the landing page as clickurl, and empty data.
        String template = "{\"w\":600,\"h\":500,\"clicktype\":\"0\",\"clickurl\":\"" + AdTest.BASE + "files/landing.html\",\"data\":[]}";
        server = AdTest.startServer(AdTest.slots("542/5000", new Object[]{AdTest.item(0, "", template)},
                "542/5002", new Object[]{AdTest.item(2, "", template)}));
        for (String id : new String[]{"5000", "5002"}) {
            List<String> calls = new ArrayList<>();
            // Requested with the application context but shown with the activity.
            FFInsertManager manager = request(act.getApplication(), id, calls);
            manager.showAd(act);
            // The newest window is the ad just shown.
            View ad = windows().get(windows().size() - 1);
            // A non-null token ties the window to the activity even though the request used the
            // application context.
            assertNotNull(((WindowManager.LayoutParams) ad.getLayoutParams()).token);
            ad.findViewById(R.id.insert_container).performClick();
            assertFalse(windows().contains(ad));
            assertEquals(AdTest.BASE + "files/landing.html", shadowOf(act).getNextStartedActivity().getStringExtra("jumpUrl"));
            // Shown again by the same manager, so the sequence counts a second display.
            manager.showAd(act);
            ad.findViewById(R.id.insert_close_btn).performClick();
            assertFalse(windows().contains(ad));
            AdTest.waitFor(() -> AdTest.report(server, "show", id, 0) != null && AdTest.report(server, "click", id, 0) != null);
            // Two displays and two closes but only one click, since the second show ends by the
            // close button.
            assertEquals(id, "[onAdReceived, onAdDisplayed, onAdClicked, onAdClosed, onAdDisplayed, onAdClosed]", calls.toString());
        }
    }

    /** Each SDK adapter, by union sn and sadcode, shown in its SDK's dialog. */
    @Test
    public void everyUnionAdapterLoadsShowsClicksAndCloses() throws Exception {
        // Each row is a union sn and a sadcode; an empty sadcode leaves the default adapter for
        // that union.
        String[][] unions = {{"UNION_BAIDU", ""}, {"UNION_TOUTIAO", ""}, {"UNION_TOUTIAO", "UNION_TOUTIAO_INTERSTITIAL2"},
                {"UNION_QQ", ""}, {"UNION_QQ", "UNION_QQ_INTERSTITIAL2_HALF"}, {"UNION_QQ", "UNION_QQ_INTERSTITIAL2_FULL"}};
        Object[] slots = new Object[unions.length * 2];
        for (int i = 0; i < unions.length; i++) {
            // Slots 5100 to 5105, one per row.
            slots[2 * i] = "542/510" + i;
            slots[2 * i + 1] = new Object[]{AdTest.item(1, "", "", unions[i][0], "a", "7", unions[i][1])};
        }
        server = AdTest.startServer(AdTest.slots(slots));
        for (int i = 0; i < unions.length; i++) {
            String id = "510" + i;
            List<String> calls = new ArrayList<>();
            request(act, id, calls).showAd(act);
            AdTest.pressAdButton("click");
            AdTest.pressAdButton("close");
            AdTest.waitFor(() -> AdTest.report(server, "show", id, 0) != null && AdTest.report(server, "click", id, 0) != null);
            // The message names the union and sadcode, so a failing row can be identified.
            assertEquals(unions[i][0] + unions[i][1], "[onAdReceived, onAdDisplayed, onAdClicked, onAdClosed]", calls.toString());
        }
    }
}

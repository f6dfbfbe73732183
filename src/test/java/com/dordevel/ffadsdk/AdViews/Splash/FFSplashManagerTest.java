/*
 * Tests splash ads through FFSplashManager with the own adapter, and the click-eye that
 * FFClickEyeManager hands to the next AppActivity. `request` starts the server only on its first
 * call in a test. It builds a fresh activity with an empty FrameLayout, requests into that
 * FrameLayout, waits for the first new listener event and keeps the first child as the splash
 * view. Events accumulate across requests within a test. `tearDown` resets the FFClickEyeManager
 * singleton so its state does not carry into the next test.
 */
package com.dordevel.ffadsdk.AdViews.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.FFAdServerStub;
import testsupport.AdTest;

/** Splash through FFSplashManager with the own adapter, and the click-eye handed on to the game's next activity. */
@RunWith(RobolectricTestRunner.class)
public class FFSplashManagerTest {
    /**
     * Own-adapter content: clicktype 0 with the landing page as clickurl, and one data entry of
     * type 0 whose content is the image.
     */
    private static final String BRAND = "{\"clicktype\":\"0\",\"clickurl\":\"" + AdTest.BASE + "files/landing.html\","
            + "\"data\":[{\"type\":0,\"content\":\"" + AdTest.BASE + "files/insert.png\"}]}";
    private FFAdServerStub server;
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private ViewGroup splash;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        // FFClickEyeManager is a singleton, so both fields are put back after each test.
        FFClickEyeManager.getInstance().setSplashClickEyeManager(null);
        FFClickEyeManager.getInstance().setShowInNext(false);
    }

    /** Requests slot 542/adId; the server (started by the first call) serves the items as 542/3001. */
    private void request(String adId, Object... items) throws Exception {
        if (server == null) {
            // Later calls reuse this server and ignore their items, so a second id that is not
            // 3001 has no slot.
            server = AdTest.startServer(AdTest.slots("542/3001", items));
        }
        activity = AdTest.shownActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // Counting the events before the request lets the wait end on this request's first event,
        // even when earlier requests left events behind.
        int seen = events.size();
        new FFSplashManager(activity).requestAd(activity, "542", adId, container, AdTest.listener(FFSplashAdListener.class, events::add));
        AdTest.waitFor(() -> events.size() > seen);
        // Child 0 of the splash is the image and child 1 is the skip label.
        splash = (ViewGroup) container.getChildAt(0);
    }

    @Test
    public void brandSplashShowsOpensTheTargetOnTapAndClosesOnSkip() throws Exception {
        request("3001", AdTest.item(0, "", BRAND));
        ImageView image = (ImageView) splash.getChildAt(0);
        AdTest.waitFor(() -> image.getDrawable() != null);
        image.performClick();
        // The tap starts an activity whose jumpUrl extra is the brand's clickurl.
        assertEquals(AdTest.BASE + "files/landing.html", shadowOf(activity).getNextStartedActivity().getStringExtra("jumpUrl"));
        splash.getChildAt(1).performClick();
        assertEquals(List.of("onAdDisplay", "onAdClick", "onAdClose"), events);
        AdTest.waitFor(() -> AdTest.report(server, "click", "3001", 0) != null);
        assertTrue(AdTest.report(server, "show", "3001", 0) != null && AdTest.report(server, "load", "3001", 0) != null);
    }

    @Test
    public void countdownClosesOnceAfterFiveSeconds() throws Exception {
        request("3001", AdTest.item(0, "", BRAND));
        // At 4900 ms the label reads 跳过 1 and no close has happened yet; 200 ms more passes the 5
        // s mark and fires the close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals("跳过 1", ((TextView) splash.getChildAt(1)).getText().toString());
        assertEquals(List.of("onAdDisplay"), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("onAdDisplay", "onAdClose"), events);
        // Tapping skip after the countdown has closed the splash adds no second onAdClose.
        splash.getChildAt(1).performClick();
        assertEquals(2, events.size());
    }

    /** A failed item with another left stays silent, an absent adapter is skipped; a failed request fails too. */
    @Test
    public void onlyTheFinalFailureReachesTheApp() throws Exception {
        // With "no json" failing and the item without an adapter skipped, the app sees only 10002;
        // the next request for 3002, which has no slot, fails with 10001.
        request("3001", AdTest.item(0, "", "no json"), AdTest.item(1, "", "", "UNION_TOUTIAO", "5000001", "1"));
        request("3002");
        assertEquals(List.of("onAdFailed:错误码：10002", "onAdFailed:错误码：10001"), events);
    }

    /**
     * Installs a ClickEyeManager that answers `isSupportSplashClickEye` with `supported` and
     * records every activity passed to `showClickEye`, then sets `showInNext` and returns the
     * record.
     */
    private static List<Activity> handIn(boolean supported, boolean showInNext) {
        List<Activity> shown = new ArrayList<>();
        FFClickEyeManager.getInstance().setSplashClickEyeManager(new ClickEyeManager() {
            public boolean isSupportSplashClickEye() {
                return supported;
            }

            public void showClickEye(Activity a) {
                shown.add(a);
            }
        });
        FFClickEyeManager.getInstance().setShowInNext(showInNext);
        return shown;
    }

    @Test
    public void clickEyeShowsOnceInTheGamesNextActivity() {
        List<Activity> shown = handIn(true, true);
        AppActivity next = Robolectric.buildActivity(AppActivity.class).setup().get();
        // A second AppActivity must not show the click-eye again.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(List.of(next), shown);
    }

    @Test
    public void clickEyeNeedsSupportAndShowInNext() {
        // Each `handIn` replaces the manager, so each list sees only the AppActivity built right
        // after it.
        List<Activity> unsupported = handIn(false, true);
        Robolectric.buildActivity(AppActivity.class).setup();
        List<Activity> notAsked = handIn(true, false);
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(List.of(), unsupported);
        assertEquals(List.of(), notAsked);
    }
}

/*
 * Robolectric tests drive FFBannerManager against a local stub ad server, record every listener
 * callback name in calls, and check both the callback order and the show and click reports the
 * server receives. request blocks until onAdReceived before the banner view is taken. tearDown
 * stops whichever server the test started, so each test must assign server before anything can
 * fail.
 */
package com.dordevel.ffadsdk.AdViews.Banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.fffengfei.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.FFAdServerStub;
import testsupport.AdTest;

@RunWith(RobolectricTestRunner.class)
public class FFBannerManagerTest {
    /**
     * One shown activity per test instance; banners are attached to it and the activities it
     * starts are inspected.
     */
    private final Activity act = AdTest.shownActivity(Activity.class);
    /**
     * Callback names in arrival order, appended by the listener that AdTest.listener builds around
     * calls::add.
     */
    private final List<String> calls = new ArrayList<>();
    private FFAdServerStub server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Placement "542" is shared by every test and adId picks the slot; waiting for onAdReceived
     * lets callers take the view straight away.
     */
    private FFBannerManager request(String adId) throws InterruptedException {
        FFBannerManager manager = new FFBannerManager(act);
        manager.requestAd(act, "542", adId, AdTest.listener(FFBannerListener.class, calls::add));
        AdTest.waitFor(() -> calls.contains("onAdReceived"));
        return manager;
    }

    @Test
    public void brandBannerIsExposedOnceShownAndATapOpensItsTarget() throws Exception {
        // No slots are passed here, so the test relies on the stub serving slot 1935 without them.
        server = AdTest.startServer(null);
        View banner = request("1935").getBannerView(act);
        // Taking the view alone counts as no display yet.
        assertEquals("[onAdReceived]", calls.toString());
        act.addContentView(banner, new FrameLayout.LayoutParams(-1, -2));
        // Hiding and showing the attached banner gives it a visibility change, which the
        // onAdDisplayed expected below depends on.
        banner.setVisibility(View.GONE);
        banner.setVisibility(View.VISIBLE);
        banner.findViewById(R.id.adview_container).performClick();
        // Reports reach the server asynchronously, so they are polled for instead of asserted at
        // once.
        AdTest.waitFor(() -> AdTest.report(server, "show", "1935", 0) != null && AdTest.report(server, "click", "1935", 0) != null);
        assertEquals("[onAdReceived, onAdDisplayed, onAdClicked]", calls.toString());
        // The click starts an activity that carries the template's target in its "jumpUrl" extra.
        assertEquals(AdTest.BASE + "files/landing.html", shadowOf(act).getNextStartedActivity().getStringExtra("jumpUrl"));
    }

    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    @Test
    public void eachBrandStyleRendersItsPartsOfTheTemplate() throws Exception {
        // Template parts: type 0 renders as an image and type 1 as text, each with its own w and
        // h.
        String img = "{\"type\":0,\"content\":\"" + AdTest.BASE + "files/banner.png\",\"w\":200,\"h\":100}";
        String title = "{\"type\":1,\"content\":\"T\",\"w\":400,\"h\":60}";
        String desc = "{\"type\":1,\"content\":\"D\",\"w\":400,\"h\":40}";
        // Each row holds the style name, its data parts, and the visible parts expected in image,
        // title, desc order; B_ONLY_TEXT gets both title and desc but is expected to show only the
        // title.
        String[][] styles = {{"B_ONLY_IMAGE", img, "image"}, {"B_IMAGE_TEXT", img + "," + title, "image T"},
                {"B_DOUBLE_TEXT", title + "," + desc, "T D"}, {"B_ONLY_TEXT", title + "," + desc, "T"}};
        // Alternating key and value for AdTest.slots: slot "542/410i" maps to one item of style i,
        // so four slots fill eight entries.
        Object[] slots = new Object[8];
        for (int i = 0; i < 4; i++) {
            slots[2 * i] = "542/410" + i;
            slots[2 * i + 1] = new Object[]{AdTest.item(0, styles[i][0], "{\"w\":640,\"h\":100,\"data\":[" + styles[i][1] + "]}")};
        }
        server = AdTest.startServer(AdTest.slots(slots));
        for (int i = 0; i < 4; i++) {
            calls.clear();
            View banner = request("410" + i).getBannerView(act);
            ImageView image = banner.findViewById(R.id.banner_image_view1);
            TextView t = banner.findViewById(R.id.adview_title_lbl);
            TextView d = banner.findViewById(R.id.adview_desc_lbl);
            // Lists the visible views in a fixed order, e.g. "image T " trimmed to "image T" for
            // B_IMAGE_TEXT.
            String shown = (shown(image) ? "image " : "") + (shown(t) ? t.getText() + " " : "") + (shown(d) ? d.getText() : "");
            assertEquals(styles[i][0], styles[i][2], shown.trim());
            // Container height keeps the template's 640 by 100 ratio: on a 480-pixel-wide device
            // it is 480 * 100 / 640 = 75, in integer arithmetic.
            assertEquals(FFAdiTools.getDeviceWidth(act) * 100 / 640, banner.findViewById(R.id.adview_container).getLayoutParams().height);
            if (shown(image)) {
                // Waits for the image download before the next style is requested.
                AdTest.waitFor(() -> image.getDrawable() != null);
            }
        }
    }

    @Test
    public void baiduBannerIsShownAndClickedThroughItsSdk() throws Exception {
        // An item of adType 1 with UNION_BAIDU goes to the SDK adapter rather than the brand
        // template.
        server = AdTest.startServer(AdTest.slots("542/4200", new Object[]{AdTest.item(1, "", "", "UNION_BAIDU", "b", "7")}));
        View banner = request("4200").getBannerView(act);
        act.addContentView(banner, new FrameLayout.LayoutParams(-1, -2));
        // Display comes from the SDK path once attached, with no visibility toggle.
        AdTest.waitFor(() -> calls.contains("onAdDisplayed"));
        // The click lands on the banner view itself, not on R.id.adview_container as in the brand
        // test.
        banner.performClick();
        AdTest.waitFor(() -> AdTest.report(server, "show", "4200", 0) != null && AdTest.report(server, "click", "4200", 0) != null);
        assertEquals("[onAdReceived, onAdDisplayed, onAdClicked]", calls.toString());
    }
}

/*
 * Runs AppActivity's static ad methods as the JS layer calls them and reads the results back as
 * bridge calls of the form cc.AdManager.callback("id"). `start` starts the stub server and a shown
 * AppActivity; the server is stopped after each test. Most tests request an ad, wait for a bridge
 * call, check the views it added, close it and then request the same id again to check that the id
 * is free. `count` checks how often a bridge call fired, and `insertCloseButton` finds the
 * interstitial among the WindowManager's views.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordevel.ffadsdk.AdViews.Layout.FFImageView;
import com.dordevel.ffadsdk.fffengfei.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import stubs.server.FFAdServerStub;
import testsupport.AdTest;

/** Each AdScript job as the JS layer runs it: AppActivity's static methods, read back from the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class AdScriptTest {
    private FFAdServerStub server;
    private AppActivity activity;

    private void start(String slots) throws Exception {
        server = AdTest.startServer(slots);
        activity = AdTest.shownActivity(AppActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static long count(String call) {
        // Counts exact matches only, so arguments are part of the match.
        return AdTest.bridgeCalls().stream().filter(("cc.AdManager." + call)::equals).count();
    }

    /** The interstitial's close button among the views added to the WindowManager, or null. */
    private View insertCloseButton() {
        // The interstitial is added to the WindowManager, not the content view; the shadow lists
        // every view added there.
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.findViewById(R.id.insert_close_btn) != null) {
                return v.findViewById(R.id.insert_close_btn);
            }
        }
        return null;
    }

    @Test
    public void interstitialShowsItselfAndAfterCloseTheSameIdWorksAgain() throws Exception {
        start(null);
        AppActivity.requestInsertAd("i1");
        AdTest.waitForCall("cc.AdManager.onInsertAdShow(\"i1\")");
        insertCloseButton().performClick();
        AdTest.waitForCall("cc.AdManager.onInsertAdClose(\"i1\")");
        // After the close no window view holds the button any more.
        assertNull(insertCloseButton());

        AppActivity.requestInsertAd("i1");
        // The same id shows a second time, so the count reaches 2.
        AdTest.waitFor(() -> count("onInsertAdShow(\"i1\")") == 2);
    }

    /** The game shows an interstitial as soon as it is received: a CSJ one only once it is rendered. */
    @Test
    public void csjInterstitialShowsItselfAndCloses() throws Exception {
        start(AdTest.slots("542/1941", new Object[]{AdTest.item(1, "", "", "UNION_TOUTIAO", "a", "7")}));
        AppActivity.requestInsertAd("i2");
        AdTest.waitForCall("cc.AdManager.onInsertAdShow(\"i2\")");
        AdTest.pressAdButton("close");
        AdTest.waitForCall("cc.AdManager.onInsertAdClose(\"i2\")");
    }

    @Test
    public void nativeAdShowsAtTheFrameAndCloses() throws Exception {
        start(null);
        // The frame's fractional width 300.7 becomes 300 in the layout params.
        AppActivity.requestNativeAd("n1", "{\"x\":10,\"y\":20,\"width\":300.7,\"height\":250}");
        AdTest.waitForCall("cc.AdManager.onNativeAdShow(\"n1\")");

        View v = activity.findViewById(android.R.id.list_container);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
        assertEquals(Arrays.asList(10, 20, 300, 250), Arrays.asList(lp.leftMargin, lp.topMargin, lp.width, lp.height));
        assertEquals(Color.WHITE, ((ColorDrawable) v.getBackground()).getColor());
        assertEquals("Chess masters", ((TextView) v.findViewById(android.R.id.title)).getText().toString());
        assertEquals("广告", ((TextView) v.findViewById(android.R.id.text2)).getText().toString());
        FFImageView image = v.findViewById(android.R.id.icon);
        AdTest.waitFor(() -> image.getImageView().getDrawable() != null);
        // Exactly one show callback, even after the image has loaded.
        assertEquals(1, count("onNativeAdShow(\"n1\")"));

        AppActivity.closeNativeAd("n1");
        AdTest.waitForCall("cc.AdManager.onNativeAdClose(\"n1\")");
        assertNull(activity.findViewById(android.R.id.list_container));
    }

    @Test
    public void nativeFrameThatIsNotJsonShowsNothing() throws Exception {
        start(null);
        AppActivity.requestNativeAd("n2", "x=10");
        // load is reported in the same main-thread step that hands the ad to AdScript
        AdTest.waitFor(() -> server.reports().stream().anyMatch(r -> r.startsWith("event=load&appId=542&adId=1938")));
        // A frame that is not JSON adds no view and sends no show callback.
        assertNull(activity.findViewById(android.R.id.list_container));
        assertEquals(0, count("onNativeAdShow(\"n2\")"));
    }

    @Test
    public void failedNativeAdIsReportedAndTheIdCanAskAgain() throws Exception {
        start(AdTest.slots("542/1938", new Object[]{AdTest.item(0, "", "no json")}));
        AppActivity.requestNativeAd("n3", "{\"x\":0,\"y\":0,\"width\":300,\"height\":250}");
        // The "no json" item makes the request fail; the same id asked again fails again, so the
        // error count reaches 2.
        AdTest.waitForCall("cc.AdManager.onNativeAdError(\"n3\")");
        AppActivity.requestNativeAd("n3", "{\"x\":0,\"y\":0,\"width\":300,\"height\":250}");
        AdTest.waitFor(() -> count("onNativeAdError(\"n3\")") == 2);
    }

    @Test
    public void bannerShowsAtTheBottomAndCloses() throws Exception {
        start(null);
        AppActivity.requestBannerAd("b1");
        AdTest.waitForCall("cc.AdManager.onBannerAdShow(\"b1\")");

        // The banner is the parent of adview_container, a direct child of content, placed at the
        // bottom with its bottom edge at content's height.
        View banner = (View) activity.findViewById(R.id.adview_container).getParent();
        View content = activity.findViewById(android.R.id.content);
        assertEquals(content, banner.getParent());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(content.getHeight(), banner.getBottom());

        AppActivity.closeBannerAd("b1");
        AdTest.waitForCall("cc.AdManager.onBannerAdClose(\"b1\")");
        assertNull(banner.getParent());
    }

    @Test
    public void baiduBannerShowsAtTheBottomAndCloses() throws Exception {
        start(AdTest.slots("542/1935", new Object[]{AdTest.item(1, "", "", "UNION_BAIDU", "b0001", "6000001")}));
        AppActivity.requestBannerAd("bb");
        AdTest.waitForCall("cc.AdManager.onBannerAdShow(\"bb\")");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The Baidu banner is content's last child, showing the item's sixth field.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertEquals("Baidu ad 6000001", ((TextView) banner).getText().toString());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        AppActivity.closeBannerAd("bb");
        AdTest.waitForCall("cc.AdManager.onBannerAdClose(\"bb\")");
        assertNull(banner.getParent());
    }

    /** A failing Baidu item takes its view off: alone it ends in an error, before a brand item only that one shows. */
    @Test
    public void failingBaiduItemLeavesNoView() throws Exception {
        JSONObject failing = AdTest.item(1, "", "", "UNION_BAIDU", "b0001", "");
        start(AdTest.slots("542/1935", new Object[]{failing}));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Counting the game's own views checks that a banner adds exactly one view and that
        // closing removes it.
        int gameViews = content.getChildCount();
        AppActivity.requestBannerAd("bf");
        AdTest.waitForCall("cc.AdManager.onBannerAdError(\"bf\")");
        assertEquals(gameViews, content.getChildCount());

        server.stop();
        // The first 542/1935 item of the stub's slots.json is put after the failing item, so only
        // that item shows.
        Object brand = new JSONObject(Files.readString(Paths.get("stubs/server/slots.json"))).getJSONArray("542/1935").get(0);
        server = AdTest.startServer(AdTest.slots("542/1935", new Object[]{failing, brand}));
        AppActivity.requestBannerAd("bf");
        AdTest.waitForCall("cc.AdManager.onBannerAdShow(\"bf\")");
        assertEquals(gameViews + 1, content.getChildCount());
        AppActivity.closeBannerAd("bf");
        // Closing removes the view at once, with no wait before the check.
        assertEquals(gameViews, content.getChildCount());
    }

    @Test
    public void rewardErrorsLetTheSameIdBeRequestedAgain() throws Exception {
        // 1934 has no items, so every reward request here ends in an error.
        start(AdTest.slots("542/1934", new Object[0]));
        AppActivity.requestRewardAd("e0");
        AppActivity.showRewardAd("e0");
        // Right after `showRewardAd`, with no wait, exactly one error for e0 is already recorded.
        assertEquals(1, count("onRewardAdError(\"e0\")"));

        AppActivity.requestRewardAd("e1");
        AdTest.waitForCall("cc.AdManager.onRewardAdError(\"e1\")");
        AppActivity.requestRewardAd("e1");
        AdTest.waitFor(() -> count("onRewardAdError(\"e1\")") == 2);
        // The failed id never produced a load callback.
        assertEquals(0, count("onRewardAdLoad(\"e1\")"));
    }

    @Test
    public void clearAdcacheLetsAKeptIdBeRequestedAgain() throws Exception {
        start(null);
        AppActivity.requestRewardAd("c1");
        AdTest.waitForCall("cc.AdManager.onRewardAdCached(\"c1\")");
        // Clearing the cache lets the cached id c1 be requested and cached a second time.
        AppActivity.clearAdcache();
        AppActivity.requestRewardAd("c1");
        AdTest.waitFor(() -> count("onRewardAdCached(\"c1\")") == 2);
    }
}

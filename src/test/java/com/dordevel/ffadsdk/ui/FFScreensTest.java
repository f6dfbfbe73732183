/*
 * Tests the SDK screens that FFJumpUtil and FFH5RewardVideoManager open. Each call starts an
 * activity from the application; `open` takes that started intent, checks its class and builds the
 * activity from it with Robolectric. Web screens are checked through ShadowWebView (loaded URL,
 * evaluated JS, JS interface), and video screens through their views and the local broadcasts
 * `listen` collects. `find` locates views that have no id.
 */
package com.dordevel.ffadsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dordevel.ffadsdk.AdViews.RewardVideo.FFH5RewardVideoManager;
import com.dordevel.ffadsdk.AdViews.RewardVideo.R;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.ui.activity.FFAdActivity;
import com.dordevel.ffadsdk.ui.activity.FFLandscapeActivity;
import com.dordevel.ffadsdk.ui.activity.FFPortraitActivity;
import com.dordevel.ffadsdk.ui.fragment.FFAdWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import stubs.server.FFAdServerStub;
import testsupport.AdTest;

/** The SDK's screens as FFJumpUtil opens them. */
@RunWith(RobolectricTestRunner.class)
public class FFScreensTest {
    private static final String PAGE = AdTest.BASE + "files/landing.html";
    private final Application app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private Activity open(Class<? extends Activity> expected) {
        // Taking the next started intent removes it, so each `open` consumes exactly one start.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building from the started intent hands its extras to the activity.
        return Robolectric.buildActivity((Class<Activity>) expected, intent).setup().get();
    }

    private static ShadowWebView web(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.ff_ad_g_webview));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(Activity a, Class<T> cls) {
        // Breadth-first walk from the content root; returns the first view of the class in level
        // order, or null when none exists.
        List<View> views = new ArrayList<>();
        views.add(a.findViewById(android.R.id.content));
        for (int n = 0; n < views.size(); n++) {
            View v = views.get(n);
            if (cls.isInstance(v)) {
                return (T) v;
            }
            // The loop condition tests for ViewGroup before every cast, so leaves add nothing.
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return null;
    }

    /** The program opens video screens from its activity. */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Each broadcast of the action as uuid + callback [+ the touch points]. */
    private List<String> listen(String action) {
        List<String> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                // Example: uuid "u", callback 2 and the four touch extras give "u2
                // 10.0,20.0,30.0,40.0"; without dx it is just "u2".
                got.add(i.getStringExtra("uuid") + i.getIntExtra("callback", -1) + (i.hasExtra("dx") ? " " + i.getFloatExtra("dx", 0)
                        + "," + i.getFloatExtra("dy", 0) + "," + i.getFloatExtra("ux", 0) + "," + i.getFloatExtra("up", 0) : ""));
            }
        }, new IntentFilter(action));
        return got;
    }

    @Test
    public void rewardWebPagePassesTheRewardVideoBetweenPageAndManager() throws Exception {
        FFAdServerStub server = AdTest.startServer(null);
        try {
            // Orientation 1 opens FFPortraitActivity; 2 opens FFLandscapeActivity, as the next
            // test shows.
            FFJumpUtil.jumpRewardWeb(app, "542", "1934", PAGE, 1);
            Activity a = open(FFPortraitActivity.class);
            ShadowWebView web = web(a);
            assertEquals(PAGE, web.getLastLoadedUrl());
            // Calls the page's messageHandlers interface directly, as the page's script would.
            FFAdWebFragment.AndroidtoJs js = (FFAdWebFragment.AndroidtoJs) web.getJavascriptInterface("messageHandlers");
            js.requestRewardVideo();
            // Each reward event returns to the page as javascript:FFRewardVideoBack(event,
            // message).
            AdTest.waitFor(() -> String.valueOf(web.getLastEvaluatedJavascript()).contains("'onVideoCached'"));
            AdTest.waitFor(() -> AdTest.report(server, "request", "1934", 0) != null);
            js.showRewardVideo();
            AdTest.waitFor(() -> String.valueOf(web.getLastEvaluatedJavascript()).contains("'onADExpose'"));
            AdTest.pressAdButton("play to end");
            assertEquals("javascript:FFRewardVideoBack('onReward','激励视频激励完成~')", web.getLastEvaluatedJavascript());
            AdTest.pressAdButton("close");
            assertEquals("javascript:FFRewardVideoBack('onADClose','激励视频广告关闭~')", web.getLastEvaluatedJavascript());
            // ff_ad_g_c_btn finishes the screen.
            a.findViewById(R.id.ff_ad_g_c_btn).performClick();
            assertTrue(a.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void rewardWebPageWithoutAnAdIdGivesThePageOnErrorInLandscape() throws Exception {
        // An empty adId makes the screen report onError to the page and never load the URL.
        FFJumpUtil.jumpRewardWeb(app, "542", "", PAGE, 2);
        Activity a = open(FFLandscapeActivity.class);
        AdTest.waitFor(() -> web(a).getLastEvaluatedJavascript() != null);
        assertEquals("javascript:FFRewardVideoBack('onError','参数错误: htmlUrl、appId、adId都不能为空~')", web(a).getLastEvaluatedJavascript());
        assertNull(web(a).getLastLoadedUrl());
    }

    @Test
    public void h5RewardPageOpensFromBothOverloadsWithTitleBarAndBack() {
        // The five-argument overload uses FFAdiTools.getUid(app) as uuId; the six-argument one
        // takes the uuId given.
        FFH5RewardVideoManager.openRewardWebview(app, "542", "1934", "coins", PAGE);
        Activity a = open(FFPortraitActivity.class);
        assertEquals(FFAdiTools.getUid(app), a.getIntent().getStringExtra("uuId"));
        assertEquals(PAGE, web(a).getLastLoadedUrl());
        assertTrue(a.findViewById(R.id.g_titlebar).isShown());
        // With history, rew_back goes back in the web view and the screen stays; in `b`, which has
        // none, the same button finishes.
        web(a).setCanGoBack(true);
        a.findViewById(R.id.rew_back).performClick();
        assertEquals(1, web(a).getGoBackInvocations());
        assertFalse(a.isFinishing());

        FFH5RewardVideoManager.openRewardWebview(app, "542", "1934", "u2", "coins", PAGE + "?2");
        Activity b = open(FFPortraitActivity.class);
        assertEquals("u2", b.getIntent().getStringExtra("uuId"));
        assertEquals(PAGE + "?2", web(b).getLastLoadedUrl());
        b.findViewById(R.id.rew_back).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void landingPageShowsLoadingAndTitleAndVideoDetailHidesTheTitleBar() {
        FFJumpUtil.jumpWeb(app, PAGE);
        Activity a = open(FFAdActivity.class);
        WebView w = a.findViewById(R.id.ff_ad_g_webview);
        assertEquals(PAGE, shadowOf(w).getLastLoadedUrl());
        ViewGroup box = a.findViewById(R.id.ff_ad_g_webview_contaier);
        // Two children before the page finishes, one after: onPageFinished removes one of them,
        // and the received title lands in rew_title.
        assertEquals(2, box.getChildCount());
        shadowOf(w).getWebChromeClient().onReceivedTitle(w, "Chess");
        shadowOf(w).getWebViewClient().onPageFinished(w, PAGE);
        assertEquals(1, box.getChildCount());
        assertEquals("Chess", ((TextView) a.findViewById(R.id.rew_title)).getText().toString());

        // The video-detail page hides the title bar, and back finishes it.
        FFJumpUtil.jumpVideoDetail(host(), "{}", PAGE + "?d", 1, "u");
        Activity d = open(FFPortraitActivity.class);
        assertEquals(PAGE + "?d", web(d).getLastLoadedUrl());
        assertEquals(View.GONE, d.findViewById(R.id.g_titlebar).getVisibility());
        d.onBackPressed();
        assertTrue(d.isFinishing());
    }

    @Test
    public void rewardVideoScreenPlaysTheFileAndBroadcastsShowClickEndClose() throws Exception {
        // Listening on the full-screen tag too checks that the reward screen broadcasts only on
        // its own tag.
        List<String> got = listen(FFJumpUtil.REWARDTAG);
        List<String> other = listen(FFJumpUtil.FULLSCREENTAG);
        FFJumpUtil.jumpRewardVideo(host(), "/data/v.mp4", "{}", "广告", "u", 1);
        Activity a = open(FFPortraitActivity.class);
        VideoView v = find(a, VideoView.class);
        assertEquals("/data/v.mp4", shadowOf(v).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(v).getCurrentVideoState());
        // A down at (10, 20) and an up at (30, 40) make the click broadcast that carries these
        // four values.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 40, 0));
        // Back is ignored during playback, and the close image only appears once playback
        // completes.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertNull(find(a, ImageView.class));
        shadowOf(v).getOnCompletionListener().onCompletion(null);
        find(a, ImageView.class).performClick();
        assertTrue(a.isFinishing());
        AdTest.waitFor(() -> got.size() == 4);
        // u1 show, u2 click with the touch points, u3 end, u4 close.
        assertEquals("[u1, u2 10.0,20.0,30.0,40.0, u3, u4]", got.toString());
        assertTrue(other.isEmpty());
    }

    @Test
    public void fullScreenVideoScreenSkipsAndReportsAFailedPlay() throws Exception {
        List<String> got = listen(FFJumpUtil.FULLSCREENTAG);
        FFJumpUtil.jumpFullScreenVideo(host(), "/data/f.mp4", "{}", "广告", "f", 2);
        Activity a = open(FFLandscapeActivity.class);
        // The Button is the skip: it pauses the video, removes itself and leaves the close image.
        find(a, Button.class).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(find(a, VideoView.class)).getCurrentVideoState());
        assertNull(find(a, Button.class));
        find(a, ImageView.class).performClick();
        assertTrue(a.isFinishing());

        FFJumpUtil.jumpFullScreenVideo(host(), "/data/g.mp4", "{}", "广告", "g", 1);
        Activity b = open(FFPortraitActivity.class);
        // A play error also removes the skip and shows the close image.
        shadowOf(find(b, VideoView.class)).getOnErrorListener().onError(null, 1, 0);
        assertNull(find(b, Button.class));
        find(b, ImageView.class).performClick();
        AdTest.waitFor(() -> got.size() == 6);
        // f: show (1), skip (6), close (4); g: show (1), error (5), close (4).
        assertEquals("[f1, f6, f4, g1, g5, g4]", got.toString());
    }
}

/*
 * Tests FFFullScreenManager against the stub ad server: loadAndShow requests, waits until the
 * video is cached, then shows it with a second listener that appends to the same list of callback
 * names. The brand test follows the started FFPortraitActivity intent into a built activity and
 * drives its views by type. The SDK test drives the SDK's buttons through AdTest.pressAdButton,
 * and another test holds a download open to check that a second load fails.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.VideoView;

import com.dordevel.ffadsdk.ui.activity.FFPortraitActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.server.FFAdServerStub;
import testsupport.AdTest;

@RunWith(RobolectricTestRunner.class)
public class FFFullScreenManagerTest {
    private final Activity act = AdTest.shownActivity(Activity.class);
    private final List<String> calls = new ArrayList<>();
    private FFAdServerStub server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Showing needs the cached callback first; both listeners write to calls, so load and show
     * callbacks form one sequence.
     */
    private FFFullScreenManager loadAndShow(String adId) throws InterruptedException {
        FFFullScreenManager manager = new FFFullScreenManager(act);
        manager.requestAd(act, "542", adId, AdTest.listener(FFFullScreenListener.class, calls::add));
        AdTest.waitFor(() -> calls.contains("onFullScreenVideoCached"));
        manager.showAd(act, AdTest.listener(FFFullScreenVideoAd.ScreenVideoAdInteractionListener.class, calls::add));
        return manager;
    }

    /**
     * Depth-first search that checks children before the view itself and returns the first match
     * or null; it assumes one view of each type on the screen, e.g. one Button for skip.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(view) ? type.cast(view) : null;
    }

    @Test
    public void brandVideoIsDownloadedThenCachedAndItsScreenReportsEachStep() throws Exception {
        // The video URL points at a PNG; only the bytes are compared, so the file type does not
        // matter.
        server = AdTest.startServer(AdTest.slots("542/6000", new Object[]{AdTest.item(0, "", "{\"clicktype\":\"0\",\"clickurl\":\""
                + AdTest.BASE + "files/landing.html\",\"data\":[{\"video\":{\"url\":\"" + AdTest.BASE + "files/insert.png\"}}]}")}));
        loadAndShow("6000");
        // The intent carries the local path of the downloaded file in its "videoPath" extra.
        Intent intent = shadowOf(act).getNextStartedActivity();
        // Path relative to the working directory, where the stub server's files live.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/insert.png").toPath()),
                Files.readAllBytes(new File(intent.getStringExtra("videoPath")).toPath()));
        assertEquals(FFPortraitActivity.class.getName(), intent.getComponent().getClassName());
        View screen = Robolectric.buildActivity(FFPortraitActivity.class, intent).setup().get().getWindow().getDecorView();
        VideoView video = find(screen, VideoView.class);
        // Down at (10, 20) and up at (30, 40); these coordinates return in the click report.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 40, 0));
        find(screen, Button.class).performClick(); // skip
        // Completion is fired through the shadow's listener because the VideoView plays nothing
        // here.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        find(screen, ImageView.class).performClick(); // close
        AdTest.waitFor(() -> AdTest.report(server, "show", "6000", 0) != null && AdTest.report(server, "click", "6000", 0) != null);
        assertEquals("[onFullScreenVideoAdLoad, onFullScreenVideoCached, onAdShow, onAdVideoBarClick, onSkippedVideo, onVideoComplete, onAdClose]",
                calls.toString());
        // Down and up coordinates travel as floats in the click report.
        assertTrue(AdTest.report(server, "click", "6000", 0).endsWith("&dx=10.0&dy=20.0&ux=30.0&uy=40.0"));
        // The portrait activity was taken above, so the next started one is the landing page
        // opened by the touch.
        assertEquals(AdTest.BASE + "files/landing.html", shadowOf(act).getNextStartedActivity().getStringExtra("jumpUrl"));
    }

    /** A second load of a video that is still downloading fails, so the app does not wait forever. */
    @Test
    public void aSecondLoadOfAVideoStillDownloadingFails() throws Exception {
        // A bound socket that never replies keeps the video download pending.
        try (ServerSocket silent = new ServerSocket(0)) {
            String url = "http://127.0.0.1:" + silent.getLocalPort() + "/v.mp4";
            server = AdTest.startServer(AdTest.slots("542/6200", new Object[]{AdTest.item(0, "", "{\"data\":[{\"video\":{\"url\":\"" + url + "\"}}]}")}));
            // Two managers request the same slot while the first download is still open.
            for (int i = 0; i < 2; i++) {
                new FFFullScreenManager(act).requestAd(act, "542", "6200", AdTest.listener(FFFullScreenListener.class, calls::add));
            }
            AdTest.waitFor(() -> calls.size() == 2);
            // The first manager loads but never caches; the second fails with code 10015.
            assertEquals("[onFullScreenVideoAdLoad, onError:10015]", calls.toString());
        }
    }

    @Test
    public void csjVideoIsShownThroughItsSdk() throws Exception {
        // adType 1 with UNION_TOUTIAO goes to the CSJ adapter.
        server = AdTest.startServer(AdTest.slots("542/6100", new Object[]{AdTest.item(1, "", "", "UNION_TOUTIAO", "a", "7")}));
        loadAndShow("6100");
        AdTest.pressAdButton("click");
        AdTest.pressAdButton("play to end");
        AdTest.pressAdButton("close");
        AdTest.waitFor(() -> AdTest.report(server, "show", "6100", 0) != null && AdTest.report(server, "click", "6100", 0) != null);
        // No skip was pressed, so onSkippedVideo is absent from the sequence.
        assertEquals("[onFullScreenVideoAdLoad, onFullScreenVideoCached, onAdShow, onAdVideoBarClick, onVideoComplete, onAdClose]",
                calls.toString());
    }
}

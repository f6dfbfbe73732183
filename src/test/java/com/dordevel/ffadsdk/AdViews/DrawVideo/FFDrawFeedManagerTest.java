/*
 * Tests FFDrawFeedManager under Robolectric, where the shadow MediaPlayer plays registered media
 * on a fake clock and the main looper is advanced by hand. load starts the stub server with the
 * given items for slot 542/2001 and waits for the first listener event; show attaches and
 * registers the ad view; startVideo supplies the surface that starts playback; play and tapMiddle
 * move the clock and send touches. The ad, the created player and the surface listener are
 * captured in fields so that assertions in each test can reach them across the helpers.
 */
package com.dordevel.ffadsdk.AdViews.DrawVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dordevel.ffadsdk.fffengfei.R;
import com.dordevel.ffadsdk.ui.activity.FFAdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.FFAdServerStub;
import testsupport.AdTest;

/** Draw-feed video through FFDrawFeedManager: the own video ad, the CSJ stand-in, and the waterfall's errors. */
@RunWith(RobolectricTestRunner.class)
public class FFDrawFeedManagerTest {
    /**
     * Served by the stub; setUp registers it with the shadow player as a 10 s clip.
     */
    private static final String VIDEO = AdTest.BASE + "files/draw.mp4";
    /**
     * Minimal template with one data entry holding the video URL; tests splice click fields in
     * front or swap "draw" for another file name.
     */
    private static final String TEMPLATE = "{\"data\":[{\"videoUrl\":\"" + VIDEO + "\"}]}";
    private FFAdServerStub server;
    private final List<String> events = new ArrayList<>();
    /**
     * Set by the load callback; null if the request ended in onError.
     */
    private FFDrawVideoAd ad;
    /**
     * The most recent MediaPlayer created, caught by the create listener in setUp.
     */
    private MediaPlayer player;
    /**
     * Kept so a test can destroy and then recreate the surface.
     */
    private TextureView.SurfaceTextureListener surface;

    @Before
    public void setUp() {
        // MediaInfo(10000, 0) is a 10 s duration with no preparation delay, so playback time moves
        // exactly with the idled looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Catches each player the ad creates, since the ad does not expose it.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player = p);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private FrameLayout load(Object... items) throws Exception {
        // Every item goes into the one slot, in order, so later items are tried when earlier ones
        // fail.
        server = AdTest.startServer(AdTest.slots("542/2001", items));
        Activity activity = AdTest.shownActivity(Activity.class);
        FrameLayout box = new FrameLayout(activity);
        activity.setContentView(box);
        new FFDrawFeedManager(activity).requestAd(activity, "542", "2001", new FFDrawFeedListener() {
            public void onDrawFeedAdLoad(FFDrawVideoAd loaded) {
                ad = loaded;
                events.add("load");
            }

            public void onError(int code, String msg) {
                events.add("error " + code);
            }
        });
        // Returns after the first event, load or error; later events are not waited for.
        AdTest.waitFor(() -> !events.isEmpty());
        return box;
    }

    /** Puts the ad and a click button on screen and registers the button; returns the button. */
    private Button show(FrameLayout box) {
        Button button = new Button(box.getContext());
        // A fixed 300 by 500 size puts the centre at (150, 250), where tapMiddle touches.
        box.addView(ad.getAdView(), new FrameLayout.LayoutParams(300, 500));
        box.addView(button);
        ad.registerViewForInteraction(box, List.of(button), null, AdTest.listener(FFDrawVideoAd.FFAdInteractionListener.class, events::add));
        // Runs posted main-thread work so the show callback arrives before this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return button;
    }

    /** The TextureView gets no SurfaceTexture under Robolectric: hands it one, as on screen. */
    private ViewGroup startVideo() {
        ViewGroup video = (ViewGroup) ad.getAdView();
        // Child 1 of the ad view is taken as the TextureView, so this breaks if the view's child
        // order changes.
        surface = ((TextureView) video.getChildAt(1)).getSurfaceTextureListener();
        surface.onSurfaceTextureAvailable(new SurfaceTexture(0), 300, 500);
        return video;
    }

    private static void play(int seconds) {
        // The extra 100 ms lets the position poll run past the boundary: play(4) idles 4100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 + 100));
    }

    private static void tapMiddle(View video) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the same point make a tap on the view's centre.
            video.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 150, 250, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForReports(String... sortedEvents) throws InterruptedException {
        // Each report is cut to its event name and the names sorted, so callers list them
        // alphabetically and arrival order does not matter.
        AdTest.waitFor(() -> server.reports().stream().map(r -> r.replaceAll("event=(\\w+).*", "$1")).sorted().toList()
                .equals(List.of(sortedEvents)));
    }

    @Test
    public void brandVideoPlaysPausesEndsReplaysAndReportsClicksAndExposure() throws Exception {
        Button button = show(load(AdTest.item(0, "", TEMPLATE)));
        ad.setCanInterruptVideoPlay(true);
        ViewGroup video = startVideo();
        // Child 5 is the progress bar, in percent of the duration.
        ProgressBar bar = (ProgressBar) video.getChildAt(5);
        View replay = video.findViewById(R.id.video_replay);

        play(4);
        assertTrue(player.isPlaying());
        // 4 s of a 10 s clip: 4000 * 100 / 10000 = 40.
        assertEquals(40, bar.getProgress());
        // With interruption allowed the tap pauses, so three more seconds leave the bar at 40.
        tapMiddle(video);
        play(3);
        assertFalse(player.isPlaying());
        assertEquals(40, bar.getProgress());
        // The tap resumes at 4 s, and 7 more seconds pass the 10 s end, which shows the replay
        // view.
        tapMiddle(video);
        play(7);
        assertEquals(View.VISIBLE, replay.getVisibility());
        // A tap on the ended video replays from the start: after 2 s the bar reads 20 and the
        // replay view is gone.
        tapMiddle(video);
        play(2);
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, replay.getVisibility());
        assertEquals(20, bar.getProgress());

        button.performClick();
        assertEquals(List.of("load", "onAdShow", "onAdClicked"), events);
        // One report each of request, load, show and click.
        waitForReports("click", "load", "request", "show");
    }

    /** While the video may not be interrupted, a tap on it is an ad click that opens the template's target. */
    @Test
    public void tapOnTheVideoOpensTheTarget() throws Exception {
        String landing = AdTest.BASE + "files/landing.html";
        // substring(1) drops TEMPLATE's opening brace so the click fields and data share one JSON
        // object.
        FrameLayout box = load(AdTest.item(0, "", "{\"clicktype\":\"0\",\"clickurl\":\"" + landing + "\"," + TEMPLATE.substring(1)));
        show(box);
        ad.setDrawVideoListener(AdTest.listener(FFDrawVideoAd.FFDrawVideoListener.class, events::add));
        tapMiddle(startVideo());
        // The tap reaches the video listener as onClick; the interaction listener records no
        // click.
        assertEquals(List.of("load", "onAdShow", "onClick"), events);
        Intent next = shadowOf((Activity) box.getContext()).getNextStartedActivity();
        assertEquals(FFAdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(landing, next.getStringExtra("jumpUrl"));
    }

    @Test
    public void csjItemLoadsThroughTheStandIn() throws Exception {
        // adType 1 with UNION_TOUTIAO goes to the CSJ adapter; the title checked below carries the
        // last id, showing it reached the adapter.
        show(load(AdTest.item(1, "", "", "UNION_TOUTIAO", "5000001", "900000002"))).performClick();
        assertEquals("CSJ draw ad 900000002", ad.getTitle());
        assertEquals(List.of("load", "onAdShow", "onAdClicked"), events);
        waitForReports("click", "load", "request", "show");
        // The first report names the union through its sn parameter.
        assertTrue(server.reports().get(0).endsWith("sn=UNION_TOUTIAO"));
    }

    /** A failed item with another left stays silent, an item without adapter is skipped, the last failure reaches onError. */
    @Test
    public void onlyTheFinalFailureReachesTheApp() throws Exception {
        // A brand item with unparsable JSON, a UNION_QQ item that gets no draw adapter, and a
        // UNION_TOUTIAO item with an empty last id.
        load(AdTest.item(0, "", "no json"), AdTest.item(1, "", "", "UNION_QQ", "1", "2"),
                AdTest.item(1, "", "", "UNION_TOUTIAO", "5000001", ""));
        // Only the last item's failure arrives, as code 10007; the earlier ones add no event.
        assertEquals(List.of("error 10007"), events);
    }

    /** The player gives no duration of 5 s or less: the bar stays still and the end still shows the replay view. */
    @Test
    public void shortVideoPlaysToTheEnd() throws Exception {
        // A 3 s clip, below the 5 s that the test comment names.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO.replace("draw", "short")), new ShadowMediaPlayer.MediaInfo(3000, 0));
        show(load(AdTest.item(0, "", TEMPLATE.replace("draw", "short"))));
        ViewGroup video = startVideo();
        play(4);
        // The 3 s video ended inside play(4) with the bar never moved from 0.
        assertEquals(0, ((ProgressBar) video.getChildAt(5)).getProgress());
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_replay).getVisibility());
    }

    @Test
    public void playbackErrorShowsTheReplayView() throws Exception {
        // No media info is registered for this URL, so playback fails under the shadow player; the
        // view is never registered for interaction here.
        load(AdTest.item(0, "", TEMPLATE.replace("draw", "unplayable")));
        ViewGroup video = startVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_replay).getVisibility());
        // Child 2 is expected hidden once the error shows the replay view.
        assertEquals(View.GONE, video.getChildAt(2).getVisibility());
    }

    /** The surface goes when the video leaves the screen; the position poll must not outlive the player. */
    @Test
    public void leavingTheScreenAndComingBackPlaysFromTheStart() throws Exception {
        show(load(AdTest.item(0, "", TEMPLATE)));
        ProgressBar bar = (ProgressBar) startVideo().getChildAt(5);
        play(3);
        // Destroyed 3 s into playback, as when the view leaves the screen.
        surface.onSurfaceTextureDestroyed(new SurfaceTexture(0));
        play(2);
        surface.onSurfaceTextureAvailable(new SurfaceTexture(0), 300, 500);
        play(1);
        assertTrue(player.isPlaying());
        // 10 is 1 s of 10 s: playback restarted from zero, and the 2 s without a surface moved
        // nothing.
        assertEquals(10, bar.getProgress());
    }
}

package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.server.FFAdServerStub;
import testsupport.AdTest;

/** The README's start: the game starts, and the JS layer requests and shows a reward ad of the sample data. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityStartTest {
    private FFAdServerStub server;

    @Before
    public void setUp() throws Exception {
        server = AdTest.startServer(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startsAndPlaysARewardAdForTheJsLayer() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();

        AppActivity.requestRewardAd("r1");
        // waitForCall runs the main looper until the bridge has logged exactly this string,
        // failing after ten seconds.
        AdTest.waitForCall("cc.AdManager.onRewardAdCached(\"r1\")");
        AppActivity.showRewardAd("r1");
        AdTest.pressAdButton("play to end");
        AdTest.pressAdButton("close");
        AdTest.waitForCall("cc.AdManager.onRewardAdClose(\"r1\")");

        // The regex cuts each logged call down to its method name, so one list comparison checks
        // both which callbacks reached JS and their order.
        assertEquals(Arrays.asList("onRewardAdLoad", "onRewardAdCached", "onRewardAdShow", "onRewardAdExpose",
                "onRewardAdComplete", "onRewardAdReward", "onRewardAdClose").toString(),
                AdTest.bridgeCalls().stream().map(c -> c.replaceAll("cc\\.AdManager\\.(\\w+)\\(\"r1\"\\)", "$1")).toList().toString());
        // Reports reach the server asynchronously, so this polls until a show report is in. The
        // request report must still be the first one.
        AdTest.waitFor(() -> server.reports().stream().anyMatch(r -> r.startsWith("event=show")));
        assertTrue(server.reports().get(0).startsWith("event=request&appId=542&adId=1934"));
    }
}

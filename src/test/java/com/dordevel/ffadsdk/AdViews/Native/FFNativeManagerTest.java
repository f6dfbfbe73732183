/*
 * Tests the native ad managers against the stub server. The first test loads one brand ad through
 * FFNativeManager, binds it to a container with a clickable title, and checks that exposure waits
 * until the container is attached and that destroy stops further callbacks. The second loads
 * several slots through FFNativeListManager and checks per-position caching and that its destroy
 * silences the ads it handed out.
 */
package com.dordevel.ffadsdk.AdViews.Native;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordevel.ffadsdk.AdViews.NativeList.FFNativeListManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import stubs.server.FFAdServerStub;
import testsupport.AdTest;

@RunWith(RobolectricTestRunner.class)
public class FFNativeManagerTest {
    private final Activity act = AdTest.shownActivity(Activity.class);
    private FFAdServerStub server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void brandAdIsShownInItsContainerAndSilentAfterDestroy() throws Exception {
        // No slots are passed, so the test relies on the stub serving slot 1938 without them.
        server = AdTest.startServer(null);
        List<FFNativeInfo> ads = new ArrayList<>();
        List<String> calls = new ArrayList<>();
        FFNativeManager manager = new FFNativeManager(act);
        manager.requestAd(act, "542", "1938", new FFNativeLoadListener() {
            public void onNativeAdReceived(ArrayList<FFNativeInfo> list) {
                ads.addAll(list);
            }

            public void onNativeAdReceiveFailed(String msg) {
                calls.add(msg);
            }

            // Download status is not checked here.
            public void onDownloadStatusChange(int status) {
            }
        });
        AdTest.waitFor(() -> !ads.isEmpty());
        FFNativeInfo ad = ads.get(0);
        // Type, title, image URL and tag joined so one assertion covers all four.
        assertEquals("1 Chess masters " + AdTest.BASE + "files/native.png 广告",
                ad.getAdType() + " " + ad.getkAdTitle() + " " + ad.getkAdImageUrl() + " " + ad.getkAdTagName());
        FFNativeViewContainer container = new FFNativeViewContainer(act);
        TextView title = new TextView(act);
        container.addView(title);
        manager.showAd(container, Collections.singletonList(title), AdTest.listener(FFNativeShowListener.class, calls::add));
        // Binding alone reports nothing; exposure waits until the container is attached.
        assertEquals("[]", calls.toString());
        act.addContentView(container, new FrameLayout.LayoutParams(-1, -2));
        title.performClick();
        // The title tap opens the landing page through the "jumpUrl" extra.
        assertEquals(AdTest.BASE + "files/landing.html", shadowOf(act).getNextStartedActivity().getStringExtra("jumpUrl"));
        manager.resume();
        manager.destroy();
        // After destroy this tap adds no callback: the list holds one exposure and one click.
        title.performClick();
        AdTest.waitFor(() -> AdTest.report(server, "show", "1938", 0) != null && AdTest.report(server, "click", "1938", 0) != null);
        assertEquals("[onNativeAdExposured, onNativeAdClicked]", calls.toString());
    }

    @Test
    public void listManagerKeepsOneAdPerPositionAndDestroysTheAdsItGave() throws Exception {
        String[] titles = {"A", "B"};
        Object[] slots = new Object[4];
        for (int i = 0; i < 2; i++) {
            slots[2 * i] = "542/800" + i;
            slots[2 * i + 1] = new Object[]{AdTest.item(0, "", "{\"data\":[{\"type\":1,\"content\":\"" + titles[i] + "\"}]}")};
        }
        server = AdTest.startServer(AdTest.slots(slots));
        FFNativeListManager list = new FFNativeListManager();
        // Slot 8009 is not served, so position 2 never fills.
        list.requestAd(act, "542", new String[]{"8000", "8001", "8009"}); // no slot 8009
        // Both served positions are waited for, since they fill asynchronously.
        AdTest.waitFor(() -> list.getAd(0) != null && list.getAd(1) != null);
        // Repeated reads of a position return the same cached ad.
        assertSame(list.getAd(0), list.getAd(0));
        // Compared as sets, since which title lands at which position is not fixed.
        assertEquals(new HashSet<>(Arrays.asList(titles)), new HashSet<>(Arrays.asList(
                list.getAd(0).getFfNativeInfo().getkAdTitle(), list.getAd(1).getFfNativeInfo().getkAdTitle())));
        assertNull(list.getAd(2));

        List<String> calls = new ArrayList<>();
        FFNativeViewContainer container = new FFNativeViewContainer(act);
        // Binds through the manager of the ad at position 0, with the container itself as the
        // clickable view.
        list.showAd(list.getAd(0).getNativeManager(), container, Collections.singletonList(container),
                AdTest.listener(FFNativeShowListener.class, calls::add));
        list.destroy();
        container.performClick();
        // After list.destroy the click produces neither exposure nor click callbacks.
        assertEquals("[]", calls.toString());
    }
}

/*
 * Tests FFAdClickMgr.click for three click types, each built from a JSON model with `click`. Type
 * "0" opens the landing page in FFAdActivity with the touch placeholders filled. Type "2" tries
 * the deep link and falls back to the landing page. Type "1" downloads the file, asking first when
 * off Wi-Fi, shows a progress notification and offers the file through a FileProvider. Every URL a
 * click opens is collected in `opened` through the callback, and `network` sets the connection
 * type that Robolectric reports.
 */
package com.dordevel.ffadsdk.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickMgr;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdDownMgr;
import com.dordevel.ffadsdk.Common.network.HttpUtils;
import com.dordevel.ffadsdk.ui.activity.FFAdActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.FFAdServerStub;
import testsupport.AdTest;

/** Ad clicks through FFAdClickMgr: landing page, deep link, download. */
@RunWith(RobolectricTestRunner.class)
public class FFAdClickTest {
    private static final String PAGE = AdTest.BASE + "files/landing.html";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> opened = new ArrayList<>();

    private void click(android.content.Context context, String type, String url, String deeplink) throws Exception {
        FFAdClickModel model = new FFAdClickModel(new JSONObject().put("clicktype", type).put("clickurl", url).put("deeplink", deeplink));
        // Down point (12.7, 34), up point (56, 78); the filled URL shows 12, so the fraction is
        // dropped.
        model.setClickXY(12.7f, 34, 56, 78);
        FFAdClickMgr.getInstance().click(context, model, opened::add);
    }

    private void network(int type) {
        // A connected network of the given ConnectivityManager type; the download path reads this
        // to decide whether to ask.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void landingPageOpensWithTheTouchPointsFilled() throws Exception {
        click(app, "0", PAGE + "?d=__DOWN_X__,__DOWN_Y__&u=__UP_X__,__UP_Y__", "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FFAdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PAGE + "?d=12,34&u=56,78", intent.getStringExtra("jumpUrl"));
        assertEquals(Arrays.asList(PAGE + "?d=12,34&u=56,78"), opened);
    }

    @Test
    public void deepLinkOpensTheAppThatTakesItElseTheLandingPage() throws Exception {
        shadowOf(app).checkActivities(true);
        click(app, "2", PAGE, "chess://game/__UP_X__");
        assertEquals(PAGE, shadowOf(app).getNextStartedActivity().getStringExtra("jumpUrl"));

        ComponentName game = new ComponentName("com.chess.game", "com.chess.game.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("chess");
        // Registers an activity with a VIEW/DEFAULT filter for the chess scheme, so the same deep
        // link now resolves.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, filter);
        click(app, "2", PAGE, "chess://game/__UP_X__");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The deep link's __UP_X__ is filled as well, here with 56.
        assertEquals("chess://game/56", intent.getDataString());
        assertEquals(Arrays.asList(PAGE, "chess://game/56"), opened);
    }

    @Test
    public void downloadAsksOffWifiThenShowsProgressAndOffersTheFile() throws Exception {
        AdTest.clearFileProviderRoots();
        FFAdServerStub server = AdTest.startServer(null);
        try {
            // Any file served by the stub works as the download; its length is compared with the
            // local copy at the end.
            String apk = AdTest.BASE + "files/insert.png";
            network(ConnectivityManager.TYPE_MOBILE);
            // On a mobile network the click only shows a dialog; nothing downloads until the
            // positive button is pressed.
            click(Robolectric.buildActivity(Activity.class).setup().get(), "1", apk, "");
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(ask.isShowing());
            assertFalse(HttpUtils.isDownloading(apk));
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            ShadowNotificationManager nm = shadowOf(app.getSystemService(NotificationManager.class));
            // Notification id 1 is replaced in place, so the wait ends when the only notification
            // has the title 下载完成.
            AdTest.waitFor(() -> nm.size() == 1 && "下载完成".equals(String.valueOf(shadowOf(nm.getNotification(1)).getContentTitle())));
            Notification done = nm.getNotification(1);
            assertEquals(0, shadowOf(done).getProgress());
            // The notification's full-screen intent carries a content URI whose last path segment
            // names the downloaded file in the cache directory.
            Intent install = shadowOf(done.fullScreenIntent).getSavedIntent();
            assertEquals("com.ifenggame.chessman.FFFileProvider", install.getData().getAuthority());
            File file = new File(app.getCacheDir(), install.getData().getLastPathSegment());
            assertEquals(new File("stubs/server/files/insert.png").length(), file.length());
            assertEquals(Arrays.asList(apk), opened);
        } finally {
            server.stop();
        }
    }

    @Test
    public void downloadStartsAtOnceOnWifiOrWithTheAlertOffAndAFailureClearsTheNotification() throws Exception {
        AdTest.clearFileProviderRoots();
        FFAdServerStub server = AdTest.startServer(null);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ShadowNotificationManager nm = shadowOf(app.getSystemService(NotificationManager.class));
            network(ConnectivityManager.TYPE_WIFI);
            click(activity, "1", AdTest.BASE + "files/native.png", "");
            AdTest.waitFor(() -> nm.size() == 1 && "下载完成".equals(String.valueOf(shadowOf(nm.getNotification(1)).getContentTitle())));
            network(ConnectivityManager.TYPE_MOBILE);
            // FFAdDownMgr is a singleton, so the no-Wi-Fi alert is switched back on in `finally`
            // for the tests that follow.
            FFAdDownMgr.getInstance().setAlertNoWifi(false);
            try {
                // missing.apk is not served; the failed download removes its notification, so the
                // count drops to 0.
                click(activity, "1", AdTest.BASE + "files/missing.apk", "");
            } finally {
                FFAdDownMgr.getInstance().setAlertNoWifi(true);
            }
            // Neither the Wi-Fi click nor the click with the alert off raised a dialog.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            AdTest.waitFor(() -> nm.size() == 0);
        } finally {
            server.stop();
        }
    }
}

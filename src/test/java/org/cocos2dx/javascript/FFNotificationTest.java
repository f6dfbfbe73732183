/*
 * Runs one FFNotification through initNotification, two notify calls, cancel and downloadOk, in
 * that order. After each step it checks what Robolectric's notification manager holds under id 1:
 * progress text and bar, then nothing, then an install prompt for a cached APK.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;

import testsupport.AdTest;

/** The download notification: progress, cancel, install prompt. */
@RunWith(RobolectricTestRunner.class)
public class FFNotificationTest {
    @Test
    public void showsProgressClearsAndPostsTheInstallPrompt() throws Exception {
        // This is needed before downloadOk, which builds a content URI for a file under this
        // test's own cache folder.
        AdTest.clearFileProviderRoots();
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager nm = shadowOf(app.getSystemService(NotificationManager.class));
        FFNotification n = new FFNotification();
        n.initNotification(app);

        // 512 of 2048 bytes gives 25%, which appears both in the text and as the bar's progress.
        // The channel id is the package name.
        n.notify(512, 2048);
        Notification p = nm.getNotification(1);
        assertEquals("下载进度:25%", shadowOf(p).getContentText());
        assertEquals(25, shadowOf(p).getProgress());
        assertEquals(app.getPackageName(), p.getChannelId());
        assertEquals(app.getPackageName(), nm.getNotificationChannels().get(0).getId());
        // Both values are beyond int range. Getting 75% shows that the percentage is worked out
        // without int overflow.
        n.notify(3_000_000_000L, 4_000_000_000L);
        assertEquals("下载进度:75%", shadowOf(nm.getNotification(1)).getContentText());
        n.cancel();
        assertEquals(0, nm.size());

        File apk = new File(app.getCacheDir(), "game.apk");
        Files.write(apk.toPath(), new byte[]{1});
        n.downloadOk(app, apk);
        Notification ok = nm.getNotification(1);
        assertEquals("下载完成", shadowOf(ok).getContentTitle());
        assertEquals("点击安装", shadowOf(ok).getContentText());
        // One intent serves as both the full-screen and the tap action. It must grant read access,
        // because the installer reads the APK through the content URI.
        assertTrue(shadowOf(ok.fullScreenIntent).isActivity());
        assertEquals(ok.fullScreenIntent, ok.contentIntent);
        Intent install = shadowOf(ok.fullScreenIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.ifenggame.chessman.FFFileProvider/ff_cache/game.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading back the single written byte shows that the URI resolves to the real file.
        assertEquals(1, app.getContentResolver().openInputStream(install.getData()).read());
    }
}

/*
 * Shows one download notification under id 1, whose progress bar is updated by notify and which
 * downloadOk turns into a tap-to-install entry for an APK file. initNotification must run first,
 * because the other methods use the builder and manager it creates. Each update reuses id 1, so it
 * replaces the previous notification.
 */
package org.cocos2dx.javascript;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.ifenggame.chessman.R;

import java.io.File;

public class FFNotification {
    private NotificationCompat.Builder builder;
    private Notification notification;
    private NotificationManager notificationManager;

    public void initNotification(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The package name is the channel id, and Android O and later need that channel to exist
        // before a notification is posted on it.
        builder = new NotificationCompat.Builder(context,context.getPackageName());
        builder.setContentTitle("正在下载...")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(false)
                .setContentText("下载进度:"+0+"%")
                .setProgress(100,0,false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(context.getPackageName());
            NotificationChannel mChannel = new NotificationChannel(context.getPackageName(), FFAdiTools.getAppName(context), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }
        notification = builder.build();
    }

    /**
     * The percentage is computed in long before the cast. For example, count 512000 of totalsize
     * 2048000 gives 25.
     */
    public void notify(long count, long totalsize){
        builder.setProgress(100, (int)(count*100/totalsize), false);
        builder.setContentText("下载进度:"+(int)(count*100/totalsize)+"%");
        notification = builder.build();
        // The fixed id 1 makes each call replace the same notification.
        notificationManager.notify(1,notification);
    }

    public void cancel(){
        notificationManager.cancel(1);
    }

    public void downloadOk(Context context, File dowmloadfile){
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority must match a FileProvider declared under package name plus
        // ".FFFileProvider". The read-permission flag above lets the installer open the content
        // URI.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FFFileProvider", dowmloadfile);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // FLAG_UPDATE_CURRENT makes a pending intent with request code 0 take the new file's data.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Passing setProgress(0, 0, false) removes the bar, and tapping the notification or its
        // full-screen intent opens the install screen.
        builder.setContentTitle("下载完成")
                .setContentText("点击安装")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory("call")
                .setProgress(0, 0, false)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true);
        notificationManager.notify(1,builder.build());
    }
}

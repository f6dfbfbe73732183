package com.dordevel.ffadsdk.Common.Util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FFAdiTools {

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height for width w and height h scaled to the device width; 0 when w is missing (0). */
    public static int calculateBaseNum(Context context, int w, int h) {
        return w == 0 ? 0 : getDeviceWidth(context) * h / w;
    }

    /** A random id made once per install and kept in SharedPreferences. */
    public static synchronized String getUid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ffadsdk", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            sp.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}

package com.dordevel.ffadsdk.Common.Util;

import android.content.Context;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.FFCore.layout.FFAdView;

public class FFAdCheckShow {

    /** Puts a 1px FFAdView into the container; it reports when the container is shown and when it leaves. */
    public static void registerViewForInteraction(Context context, ViewGroup container, FFAdView.IFFAdViewShow show) {
        container.addView(new FFAdView(context, show), new ViewGroup.LayoutParams(1, 1));
    }
}

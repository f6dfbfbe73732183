/*
 * Adds no behaviour to FFInsertBrandAd; it exists so this ad source gets its own class while
 * reusing the brand insert loading and showing unchanged.
 */
package com.dordevel.ffadsdk.AdViews.Insert.ad;

import android.content.Context;

import com.dordevel.ffadsdk.AdViews.Insert.FFInsertListener;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public class FFInsertDspAd extends FFInsertBrandAd {
    public FFInsertDspAd(Context context,
                         int curIndex,
                         String appId,
                         String adId,
                         FFItemDataModel
                                 adData,
                         FFInsertListener
                                 insertListener) {
        // All six arguments go unchanged to FFInsertBrandAd.
        super(context,curIndex,appId,adId,adData,insertListener);
    }
}

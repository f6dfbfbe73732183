package com.dordevel.ffadsdk.AdViews.Insert.ad;

import android.content.Context;

import com.dordevel.ffadsdk.AdViews.Insert.FFInsertListener;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

/**
 * Same loading and showing as FFInsertBrandAd; this subclass adds nothing beyond its own type.
 */
public class FFInsertDspAd extends FFInsertBrandAd {
    public FFInsertDspAd(Context context,
                         int adType,
                         String sdkSn,
                         String frId,
                         FFItemDataModel
                                 adData,
                         FFInsertListener
                                 insertListener) {
        super(context,adType,sdkSn,frId,adData,insertListener);
    }
}

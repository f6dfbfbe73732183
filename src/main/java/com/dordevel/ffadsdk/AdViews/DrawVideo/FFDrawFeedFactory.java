/*
 * Picks a draw-feed source class from the item's ad type and union, then creates it by reflection.
 * Any other combination, or a class or constructor that cannot be found or built, yields null.
 */
package com.dordevel.ffadsdk.AdViews.DrawVideo;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

/**
 * Builds draw-feed sources by class name, so a source whose SDK is absent yields null.
 */
class FFDrawFeedFactory {
    private static String DRAW_PACKAGE = "com.dordevel.ffadsdk.AdViews.DrawVideo.ad";

    static FFDrawFeedAd getAd(Context context, String appId, String adId, FFItemDataModel adData, int curIndex, FFDrawFeedListener listener) {
        String className;
        // Type 0 maps to FFDrawFeedBrandAd whatever the union is; type 1 needs the UNION_TOUTIAO
        // union; for example, type 1 from another union returns null.
        if (adData.getAdType() == 0) {
            className = DRAW_PACKAGE + ".FFDrawFeedBrandAd";
        } else if (adData.getAdType() == 1 && "UNION_TOUTIAO".equals(adData.getUnion().getSn())) {
            className = DRAW_PACKAGE + ".FFDrawFeedCsjAd";
        } else {
            return null;
        }
        try {
            // The argument types must match the FFDrawFeedAd constructor exactly and in order, or
            // getConstructor throws.
            return (FFDrawFeedAd) Class.forName(className)
                    .getConstructor(Context.class, int.class, String.class, String.class, FFItemDataModel.class, FFDrawFeedListener.class)
                    .newInstance(context, curIndex, appId, adId, adData, listener);
        } catch (ReflectiveOperationException e) {
            // A missing class or constructor, or a constructor that throws (wrapped as
            // InvocationTargetException), is logged as a warning and treated as no source.
            FFAdLogger.w(e.toString());
            return null;
        }
    }
}

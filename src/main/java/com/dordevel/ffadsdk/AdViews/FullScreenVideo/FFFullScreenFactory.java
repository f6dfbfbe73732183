/*
 * Picks and builds the full-screen ad class for a data item by class name through reflection.
 * getAd chooses the class from the item's ad type and, for SDK items, from its union code, and
 * createFullScreenAd instantiates it. Any failure yields null rather than an exception, and
 * callers also receive null for an unknown type or code.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Description：<br> 全屏视频创建<br>
 */
public class FFFullScreenFactory {

    private static String FULLSCREEN_PACKAGE = "com.dordevel.ffadsdk.AdViews.FullScreenVideo.ad";

    /**
     * The named class needs a public constructor with exactly these parameter types in this order,
     * because getConstructor matches them exactly. A missing class, a missing constructor or a
     * failing constructor is logged as a warning, and null is returned.
     */
    private static FFFullScreenAd createFullScreenAd(String className, Context context, int curIndex, String sdkAppId, String sdkAdId,
                                                     FFItemDataModel item, FFFullScreenListener fullScreenListener) {
        FFFullScreenAd fullScreenAd = null;
        try {
            Class cls = Class.forName(className);
            Constructor cr = cls.getConstructor(new Class[]{Context.class, int.class, String.class, String.class, FFItemDataModel.class, FFFullScreenListener.class});
            fullScreenAd = (FFFullScreenAd) cr.newInstance(context, curIndex, sdkAppId, sdkAdId, item, fullScreenListener);
        } catch (ClassNotFoundException e) {
            FFAdLogger.w(e.getMessage());
        } catch (NoSuchMethodException e) {
            FFAdLogger.w(e.getMessage());
        } catch (IllegalAccessException e) {
            FFAdLogger.w(e.getMessage());
        } catch (InstantiationException e) {
            FFAdLogger.w(e.getMessage());
        } catch (InvocationTargetException e) {
            FFAdLogger.w(e.getMessage());
        }
        return fullScreenAd;
    }

    public static FFFullScreenAd getAd(Context context, String sdkAppId, String sdkAdId,
                                       FFItemDataModel item, int curIndex,
                                       FFFullScreenListener fullScreenListener) {
        FFFullScreenAd fullScreenAd = null;
        switch (item.getAdType()) {
            case 1: // SDK
                // pos stays -1 for a union code not listed below, which matches no branch and
                // leaves the result null.
                int pos = -1;
                final String sdkSn = item.getUnion().getSn();
                // A null code throws NullPointerException here, since a switch on a String
                // dereferences it.
                switch (sdkSn) {
                    case "UNION_BAIDU":
                        pos = 0;
                        break;
                    case "UNION_TOUTIAO":
                        pos = 1;
                        break;
                    case "UNION_QQ":
                        pos = 2;
                        break;
                    case "UNION_MOBVISTA":
                        pos = 3;
                        break;
                    case "UNION_KUAISHOU":
                        pos = 4;
                        break;
                }
                // Two codes share each of the first two classes, and code 4 has its own. Codes 0
                // and 1 build the Csj class, 2 and 3 the Movista class, and 4 the Ks class; for
                // example, a code mapped to 3 builds FFFullScreenMovistaAd.
                if (pos == 0 || pos == 1) {
                    fullScreenAd = createFullScreenAd(FULLSCREEN_PACKAGE + ".FFFullScreenCsjAd", context, curIndex, sdkAppId, sdkAdId, item, fullScreenListener);
                } else if (pos == 2 || pos == 3) {
                    fullScreenAd = createFullScreenAd(FULLSCREEN_PACKAGE + ".FFFullScreenMovistaAd", context, curIndex, sdkAppId, sdkAdId, item, fullScreenListener);
                } else if (pos == 4) {
                    fullScreenAd = createFullScreenAd(FULLSCREEN_PACKAGE + ".FFFullScreenKsAd", context, curIndex, sdkAppId, sdkAdId, item, fullScreenListener);
                }
                break;
            // Types 0 and 2 both build FFFullScreenBrandAd; any other type falls through and
            // returns null.
            case 0:
            case 2:
                fullScreenAd = createFullScreenAd(FULLSCREEN_PACKAGE + ".FFFullScreenBrandAd", context, curIndex, sdkAppId, sdkAdId, item, fullScreenListener);
                break;

        }
        return fullScreenAd;
    }
}

/*
 * Creates the network-specific reward video ad for one data model by reflection. getAd picks a
 * class name from the model's ad type and, for third-party ads, its union sn and sadcode.
 * createRewardVideoAd loads that class and calls its six-argument constructor. A missing class or
 * constructor, or a failing constructor, is logged as a warning and yields null, so callers must
 * handle null.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

class FFRewardVideoFactory {
    /**
     * Prefix for every class name built below; those classes must exist under this package to be
     * found.
     */
    private static String REWARDVIDEO_PACKAGE = "com.dordevel.ffadsdk.AdViews.RewardVideo.ad";

    /**
     * The target class needs a public constructor taking exactly (Context, int, String, String,
     * FFItemDataModel, FFRewardVideoListener); otherwise getConstructor throws
     * NoSuchMethodException and null is returned.
     */
    private static FFRewardVideoAd createRewardVideoAd(
            String className,
            Context context,
            int curIndex,
            String appId,
            String adId,
            FFItemDataModel dataModel,
            FFRewardVideoListener rewardVideoListener) {

        try {
            Class<?> clazz = Class.forName(className);
            Constructor<?> constructor = clazz.getConstructor(Context.class, int.class, String.class, String.class, FFItemDataModel.class, FFRewardVideoListener.class);
            // A ClassCastException from this cast is not among the caught exceptions and
            // propagates to the caller.
            return (FFRewardVideoAd) constructor.newInstance(context, curIndex, appId, adId, dataModel, rewardVideoListener);
        } catch (ClassNotFoundException cfe) {
            FFAdLogger.w(cfe.getMessage());
        } catch (NoSuchMethodException nfe) {
            FFAdLogger.w(nfe.getMessage());
        } catch (IllegalAccessException iae) {
            FFAdLogger.w(iae.getMessage());
        } catch (InstantiationException ie) {
            FFAdLogger.w(ie.getMessage());
        } catch (InvocationTargetException ite) {
            FFAdLogger.w(ite.getMessage());
        }
        return null;
    }

    /**
     * The parameter order differs from createRewardVideoAd: curIndex comes after dataModel here.
     */
    public static FFRewardVideoAd getAd(
            Context context,
            String appId,
            String adId,
            FFItemDataModel dataModel,
            int curIndex,
            FFRewardVideoListener rewardVideoListener) {

        // Types 0 and 2 share the brand class and type 1 goes through the union sn. Any other type
        // falls through to null.
        switch (dataModel.getAdType()) {
            // 自有广告
            case 0:
            case 2:
                return createRewardVideoAd(REWARDVIDEO_PACKAGE + ".FFRewardVideoBrandAd", context, curIndex, appId, adId, dataModel, rewardVideoListener);
            // 第三方广告
            case 1:
                // For type 1 ads getUnion must be non-null, and sn too, since a switch on a null
                // string throws NullPointerException.
                String sn = dataModel.getUnion().getSn();
                switch (sn) {
                    case "UNION_BAIDU":
                        return createRewardVideoAd(REWARDVIDEO_PACKAGE + ".FFRewardVideoBaiduAd", context, curIndex, appId, adId, dataModel, rewardVideoListener);
                    case "UNION_QQ":
                        // Example: sn UNION_QQ with sadcode UNION_QQ_REWARD2 picks
                        // FFRewardVideoTempGdtAd, and any other sadcode picks FFRewardVideoGdtAd.
                        // A null sadcode throws here.
                        if (dataModel.getUnion().getSadcode().equals("UNION_QQ_REWARD2")) {
                            return createRewardVideoAd(REWARDVIDEO_PACKAGE + ".FFRewardVideoTempGdtAd", context, curIndex, appId, adId, dataModel, rewardVideoListener);
                        } else {
                            return createRewardVideoAd(REWARDVIDEO_PACKAGE + ".FFRewardVideoGdtAd", context, curIndex, appId, adId, dataModel, rewardVideoListener);
                        }
                    case "UNION_TOUTIAO":
                        // Same split as UNION_QQ: UNION_TOUTIAO_REWARD2 selects the Temp class,
                        // and every other non-null sadcode selects FFRewardVideoCsjAd.
                        if (dataModel.getUnion().getSadcode().equals("UNION_TOUTIAO_REWARD2")) {
                            return createRewardVideoAd(REWARDVIDEO_PACKAGE + ".FFRewardVideoTempCsjAd", context, curIndex, appId, adId, dataModel, rewardVideoListener);
                        } else {
                            return createRewardVideoAd(REWARDVIDEO_PACKAGE + ".FFRewardVideoCsjAd", context, curIndex, appId, adId, dataModel, rewardVideoListener);
                        }
                    case "UNION_SIGMOB":
                        return createRewardVideoAd(REWARDVIDEO_PACKAGE + ".FFRewardVideoSMobAd", context, curIndex, appId, adId, dataModel, rewardVideoListener);
                    case "UNION_MOBVISTA":
                        return createRewardVideoAd(REWARDVIDEO_PACKAGE + ".FFRewardVideoMvistaAd", context, curIndex, appId, adId, dataModel, rewardVideoListener);
                    case "UNION_INMOBI":
                        return createRewardVideoAd(REWARDVIDEO_PACKAGE + ".FFRewardVideoInmobiAd", context, curIndex, appId, adId, dataModel, rewardVideoListener);
                    case "UNION_UNITYAD":
                        return createRewardVideoAd(REWARDVIDEO_PACKAGE + ".FFRewardVideoUnityAd", context, curIndex, appId, adId, dataModel, rewardVideoListener);
                    case "UNION_MI":
                        return createRewardVideoAd(REWARDVIDEO_PACKAGE + ".FFRewardVideoXiaomiAd", context, curIndex, appId, adId, dataModel, rewardVideoListener);
                    case "UNION_KUAISHOU":
                        return createRewardVideoAd(REWARDVIDEO_PACKAGE + ".FFRewardVideoKsAd", context, curIndex, appId, adId, dataModel, rewardVideoListener);
                    case "UNION_HUAWEINEW":
                        return createRewardVideoAd(REWARDVIDEO_PACKAGE + ".FFRewardVideoHuaweiAd", context, curIndex, appId, adId, dataModel, rewardVideoListener);
                }
                // An unrecognised sn leaves the inner switch and gets null below.
                break;
        }
        return null;
    }
}

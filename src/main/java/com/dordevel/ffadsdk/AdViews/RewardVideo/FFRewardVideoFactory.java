package com.dordevel.ffadsdk.AdViews.RewardVideo;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

class FFRewardVideoFactory {
    /**
     * Must match the package that holds the ad classes. A wrong value is not caught when
     * compiling; each lookup just fails and returns null.
     */
    private static String REWARDVIDEO_PACKAGE = "com.dordevel.ffadsdk.AdViews.RewardVideo.ad";

    /**
     * Classes are looked up by name. Each one must be a public FFRewardVideoAd subclass with this
     * exact six-argument constructor. It also has to keep its name when the app is shrunk. A
     * missing class, missing constructor or failing constructor is logged and returns null. A
     * class that is not a subclass throws an uncaught ClassCastException.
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
            // The arguments go to the constructor in its own order: curIndex comes second here but
            // fifth in getAd.
            FFRewardVideoAd object = (FFRewardVideoAd) constructor.newInstance(context, curIndex, appId, adId, dataModel, rewardVideoListener);
            return object;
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
     * Ad types 0 and 2 both use the brand ad. Type 1 picks a class by the union's sn. Any other
     * type, or an unknown sn, returns null. For type 1, getUnion() and its sn must not be null, or
     * this throws.
     */
    public static FFRewardVideoAd getAd(
            Context context,
            String appId,
            String adId,
            FFItemDataModel dataModel,
            int curIndex,
            FFRewardVideoListener rewardVideoListener) {

        FFRewardVideoAd ad;
        String className;
        switch (dataModel.getAdType()) {
            // 自有广告
            case 0:
            case 2:
                className = REWARDVIDEO_PACKAGE + ".FFRewardVideoBrandAd";
                ad = createRewardVideoAd(className, context, curIndex, appId, adId, dataModel, rewardVideoListener);
                return ad;
            // 第三方广告
            case 1:
                String sn = dataModel.getUnion().getSn();
                switch (sn) {
                    case "UNION_BAIDU":
                        className = REWARDVIDEO_PACKAGE + ".FFRewardVideoBaiduAd";
                        ad = createRewardVideoAd(className, context, curIndex, appId, adId, dataModel, rewardVideoListener);
                        return ad;
                    case "UNION_QQ":
                        // getSadcode() must not be null for this network, because equals is called
                        // on it. The same holds for the Toutiao branch below.
                        if (dataModel.getUnion().getSadcode().equals("UNION_QQ_REWARD2")) {
                            className = REWARDVIDEO_PACKAGE + ".FFRewardVideoTempGdtAd";
                            ad = createRewardVideoAd(className, context, curIndex, appId, adId, dataModel, rewardVideoListener);
                        } else {
                            className = REWARDVIDEO_PACKAGE + ".FFRewardVideoGdtAd";
                            ad = createRewardVideoAd(className, context, curIndex, appId, adId, dataModel, rewardVideoListener);
                        }
                        return ad;
                    case "UNION_TOUTIAO":
                        if (dataModel.getUnion().getSadcode().equals("UNION_TOUTIAO_REWARD2")) {
                            className = REWARDVIDEO_PACKAGE + ".FFRewardVideoTempCsjAd";
                            ad = createRewardVideoAd(className, context, curIndex, appId, adId, dataModel, rewardVideoListener);
                        } else {
                            className = REWARDVIDEO_PACKAGE + ".FFRewardVideoCsjAd";
                            ad = createRewardVideoAd(className, context, curIndex, appId, adId, dataModel, rewardVideoListener);
                        }
                        return ad;
                    case "UNION_SIGMOB":
                        className = REWARDVIDEO_PACKAGE + ".FFRewardVideoSMobAd";
                        ad = createRewardVideoAd(className, context, curIndex, appId, adId, dataModel, rewardVideoListener);
                        return ad;
                    case "UNION_MOBVISTA":
                        className = REWARDVIDEO_PACKAGE + ".FFRewardVideoMvistaAd";
                        ad = createRewardVideoAd(className, context, curIndex, appId, adId, dataModel, rewardVideoListener);
                        return ad;
                    case "UNION_INMOBI":
                        className = REWARDVIDEO_PACKAGE + ".FFRewardVideoInmobiAd";
                        ad = createRewardVideoAd(className, context, curIndex, appId, adId, dataModel, rewardVideoListener);
                        return ad;
                    case "UNION_UNITYAD":
                        className = REWARDVIDEO_PACKAGE + ".FFRewardVideoUnityAd";
                        ad = createRewardVideoAd(className, context, curIndex, appId, adId, dataModel, rewardVideoListener);
                        return ad;
                    case "UNION_MI":
                        className = REWARDVIDEO_PACKAGE + ".FFRewardVideoXiaomiAd";
                        ad = createRewardVideoAd(className, context, curIndex, appId, adId, dataModel, rewardVideoListener);
                        return ad;
                    case "UNION_KUAISHOU":
                        className = REWARDVIDEO_PACKAGE + ".FFRewardVideoKsAd";
                        ad = createRewardVideoAd(className, context, curIndex, appId, adId, dataModel, rewardVideoListener);
                        return ad;
                    case "UNION_HUAWEINEW":
                        className = REWARDVIDEO_PACKAGE + ".FFRewardVideoHuaweiAd";
                        ad = createRewardVideoAd(className, context, curIndex, appId, adId, dataModel, rewardVideoListener);
                        return ad;
                }
                break;
        }
        return null;
    }
}

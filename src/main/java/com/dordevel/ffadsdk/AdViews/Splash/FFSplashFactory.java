/*
 * Builds a splash ad by choosing an implementation class name from the ad type and, for type 1,
 * from the union's sn string. It then creates that class by reflection through a seven-argument
 * constructor. A class that cannot be found or constructed is logged as a warning and gives null,
 * and so does an unknown type or union. Callers must therefore handle a null result.
 */
package com.dordevel.ffadsdk.AdViews.Splash;

import android.content.Context;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

class FFSplashFactory {
    /**
     * Every implementation class name is this package plus a simple class name.
     */
    private static String SPLASH_PACKAGE = "com.dordevel.ffadsdk.AdViews.Splash.ad";

    private static FFSplashAd createSplashAd(String className,final Context context, final int curIndex, final String appId, final String adId, final FFItemDataModel adData, FFSplashAdListener adListener, ViewGroup adContainer){
        FFSplashAd splashAd = null;
        try {
            Class<?> adClass = Class.forName(className);
            // The target class needs a public constructor with exactly these parameter types in
            // this order, since getConstructor finds only public constructors.
            Constructor<?> c = adClass.getConstructor(new Class[]{Context.class,int.class,String.class,String.class, FFItemDataModel.class, FFSplashAdListener.class, ViewGroup.class});
            splashAd = (FFSplashAd) c.newInstance(new Object[]{context, curIndex, appId, adId, adData, adListener, adContainer});
        } catch (ClassNotFoundException e) {
            FFAdLogger.w(e.getMessage());
        } catch (NoSuchMethodException e) {
            FFAdLogger.w(e.getMessage());
        } catch (IllegalAccessException e) {
            FFAdLogger.w(e.getMessage());
        } catch (InstantiationException e) {
            FFAdLogger.w(e.getMessage());
        } catch (InvocationTargetException e) {
            // An exception thrown inside the ad's own constructor arrives here wrapped, and it
            // also leaves splashAd null.
            FFAdLogger.w(e.getMessage());
        }
        return splashAd;
    }
    /**
     * curIndex comes after adData here but is passed second to createSplashAd, matching the
     * constructor's order.
     */
    public static FFSplashAd getAd(final Context context, final String appId, final String adId, final FFItemDataModel adData, final int curIndex, FFSplashAdListener adListener, ViewGroup adContainer){
        FFSplashAd ad = null;
        String adClass = null;
        // Only types 0, 1 and 2 create an ad; any other value returns null.
        switch (adData.getAdType()){
            case 0:
                adClass = FFSplashFactory.SPLASH_PACKAGE+".FFSplashBrand";
                ad = FFSplashFactory.createSplashAd(adClass,context,curIndex,appId,adId,adData,adListener,adContainer);
                break;
            case 1:
                int unionIndex = -1;

                // The sn is first mapped to an index and then the index to a class. For example,
                // "UNION_QQ" gives 2, which gives FFSplashGdtAd. An unknown sn keeps -1, reaches
                // default and leaves adClass null. The sn must not be null, since a switch on a
                // null String throws a NullPointerException.
                switch (adData.getUnion().getSn()){
                    case "UNION_TOUTIAO":
                        unionIndex = 1;
                        break;
                    case "UNION_QQ":
                        unionIndex = 2;
                        break;
                    case "UNION_BAIDU":
                        unionIndex = 0;
                        break;
                    case "UNION_SIGMOB":
                        unionIndex = 3;
                        break;
                    case "UNION_INMOBI":
                        unionIndex = 4;
                        break;
                    case "UNION_KUAISHOU":
                        unionIndex = 5;
                        break;
                    case "UNION_HUAWEINEW":
                        unionIndex = 6;
                        break;
                }
                switch (unionIndex){
                    case 0:
                        adClass = FFSplashFactory.SPLASH_PACKAGE+".FFSplashBaiduAd";
                        break;
                    case 1:
                        adClass = FFSplashFactory.SPLASH_PACKAGE+".FFSplashCsjAd";
                        break;
                    case 2:
                        adClass = FFSplashFactory.SPLASH_PACKAGE+".FFSplashGdtAd";
                        break;
                    case 3:
                        adClass = FFSplashFactory.SPLASH_PACKAGE+".FFSplashSMobAd";
                        break;
                    case 4:
                        adClass = FFSplashFactory.SPLASH_PACKAGE+".FFSplashInmobiAd";
                        break;
                    case 5:
                        adClass = FFSplashFactory.SPLASH_PACKAGE+".FFSplashKsAd";
                        break;
                    case 6:
                        adClass = FFSplashFactory.SPLASH_PACKAGE+".FFSplashHuaweiAd";
                        break;
                    default:
                        break;
                }
                // 未知联盟时不创建广告
                if (adClass != null) {
                    ad = FFSplashFactory.createSplashAd(adClass,context,curIndex,appId,adId,adData,adListener,adContainer);
                }
                break;
            case 2:
                adClass = FFSplashFactory.SPLASH_PACKAGE+".FFSplashDspAd";
                ad = FFSplashFactory.createSplashAd(adClass,context,curIndex,appId,adId,adData,adListener,adContainer);
                break;
        }
        return ad;
    }

}

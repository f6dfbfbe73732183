/*
 * Maps an ad item to a concrete native ad instance. getAd picks a class name from the ad type and,
 * for union ads, from the union's sn and sadcode. createNativeAd then loads that class by name and
 * calls its six-argument constructor. An unmatched type or sn gives null, and so does any
 * reflective failure, so callers must handle a null ad.
 */
package com.dordevel.ffadsdk.AdViews.Native;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * @desc 多规格信息流广告工厂
 */
class FFNativeFactory {

    /**
     * This package prefix is joined with a simple class name to form the fully qualified name that
     * Class.forName needs.
     */
    private static String NATIVE_PACKAGE = "com.dordevel.ffadsdk.AdViews.Native.ad";

    /**
     * Native广告获取
     */
    public static FFNativeAd getAd(Context context, String appId, String adId, FFItemDataModel adItem, int curIndex, FFNativeLoadListener nativeLoadListener, boolean dspLoadListener) {
        // Type 0 maps to the brand ad, type 2 to the DSP ad and type 1 to a union ad chosen below.
        // Any other type returns null.
        switch (adItem.getAdType()) {
            case 0://brand
                return createNativeAd(NATIVE_PACKAGE + ".FFNativeBrandAd", context, curIndex, appId, adId, adItem, nativeLoadListener);
            case 2://DSP
                return createNativeAd(NATIVE_PACKAGE + ".FFNativeDspAd", context, curIndex, appId, adId, adItem, nativeLoadListener);
            case 1://union
                // Within a union, a matching sadcode selects a variant class and any other sadcode
                // falls to that union's default class; RUS and MI ignore sadcode. Example: sn
                // UNION_QQ with sadcode UNION_QQ_RENDER1 builds
                // com.dordevel.ffadsdk.AdViews.Native.ad.FFNativeOldGdtAd, while UNION_QQ with an
                // unlisted sadcode builds FFNativeGdtAd.
                switch (adItem.getUnion().getSn()) {
                    case "UNION_BAIDU"://baidu
                        if (adItem.getUnion().getSadcode().equals("UNION_BAIDU_INTE_OPT")) {
                            return createNativeAd(NATIVE_PACKAGE + ".FFNativeSmartBaiduAd", context, curIndex, appId, adId, adItem, nativeLoadListener);
                        } else if (adItem.getUnion().getSadcode().equals("UNION_BAIDU_TEMP")) {
                            return createNativeAd(NATIVE_PACKAGE + ".FFNativeExpressBaiduAd", context, curIndex, appId, adId, adItem, nativeLoadListener);
                        } else {
                            return createNativeAd(NATIVE_PACKAGE + ".FFNativeBaiduAd", context, curIndex, appId, adId, adItem, nativeLoadListener);
                        }
                    case "UNION_TOUTIAO"://CSJ byteDance
                        if (adItem.getUnion().getSadcode().equals("UNION_TOUTIAO_TEMP")) {
                            return createNativeAd(NATIVE_PACKAGE + ".FFNativeExpressCsjAd", context, curIndex, appId, adId, adItem, nativeLoadListener);
                        } else {
                            return createNativeAd(NATIVE_PACKAGE + ".FFNativeCsjAd", context, curIndex, appId, adId, adItem, nativeLoadListener);
                        }
                    case "UNION_KUAISHOU"://kuaishou
                        if (adItem.getUnion().getSadcode().equals("UNION_KS_TEMP")) {//快手模板
                            return createNativeAd(NATIVE_PACKAGE + ".FFNativeExpressKsAd", context, curIndex, appId, adId, adItem, nativeLoadListener);
                        } else {//快手自渲染
                            return createNativeAd(NATIVE_PACKAGE + ".FFNativeKsAd", context, curIndex, appId, adId, adItem, nativeLoadListener);
                        }
                    case "UNION_QQ"://qq
                        if (adItem.getUnion().getSadcode().equals("UNION_QQ_TEMP")) {//模板
                            return createNativeAd(NATIVE_PACKAGE + ".FFNativeExpressGdtAd", context, curIndex, appId, adId, adItem, nativeLoadListener);
                        } else if (adItem.getUnion().getSadcode().equals("UNION_QQ_RENDER1")) {
                            return createNativeAd(NATIVE_PACKAGE + ".FFNativeOldGdtAd", context, curIndex, appId, adId, adItem, nativeLoadListener);
                        } else {
                            return createNativeAd(NATIVE_PACKAGE + ".FFNativeGdtAd", context, curIndex, appId, adId, adItem, nativeLoadListener);
                        }
                    case "UNION_RUS"://RUS
                        return createNativeAd(NATIVE_PACKAGE + ".FFNativeRusAd", context, curIndex, appId, adId, adItem, nativeLoadListener);
                    case "UNION_MI":
                        return createNativeAd(NATIVE_PACKAGE + ".FFNativeXiaomiAd", context, curIndex, appId, adId, adItem, nativeLoadListener);
                    default:
                        return null;
                }
            default:
                return null;
        }
    }

    /**
     * Every class named in getAd needs a public constructor whose parameters are exactly (Context,
     * int, String, String, FFItemDataModel, FFNativeLoadListener), in that order. getConstructor
     * finds only public constructors. This order differs from getAd's parameters: curIndex comes
     * second here.
     */
    private static FFNativeAd createNativeAd(String classPath, Context context, int curIndex, String appId, String adId, FFItemDataModel information, FFNativeLoadListener nativeLoadListener) {
        Class<? extends FFNativeAd> cls;
        Constructor<? extends FFNativeAd> constructor;
        try {
            cls = (Class<? extends FFNativeAd>) Class.forName(classPath);
            constructor = cls.getConstructor(Context.class, int.class, String.class, String.class, FFItemDataModel.class, FFNativeLoadListener.class);
            return constructor.newInstance(context, curIndex, appId, adId, information, nativeLoadListener);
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
        return null;
    }
}

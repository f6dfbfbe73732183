/*
 * Chooses and builds the concrete interstitial ad class for a data item. getAd maps the item's ad
 * type, and for type 1 the union's sn and sadcode, to a class name in the ad subpackage.
 * createInsertAd then loads that class by reflection and calls its six-argument constructor. Null
 * comes back when nothing matches or the reflection fails.
 */
package com.dordevel.ffadsdk.AdViews.Insert;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.lang.reflect.InvocationTargetException;

public class FFInsertFactory {
    private static String INSERT_PACKAGE = "com.dordevel.ffadsdk.AdViews.Insert.ad";

    /**
     * Each listed reflection failure, such as a missing class or a constructor with a different
     * signature, is logged as a warning and gives null rather than an exception.
     */
    private static FFInsertAd createInsertAd(String adclass, Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFInsertListener insertListener) {
        FFInsertAd obj = null;
        try {
            obj = (FFInsertAd) Class.forName(adclass)
                    .getConstructor(Context.class, int.class, String.class, String.class, FFItemDataModel.class, FFInsertListener.class)
                    .newInstance(context, curIndex, appId, adId, adData, insertListener);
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
        return obj;
    }

    /**
     * Type 0 builds FFInsertBrandAd, type 2 builds FFInsertDspAd, and type 1 picks a network
     * class; any other type returns null.
     */
    public static FFInsertAd getAd(Context context, String appId, String adId, FFItemDataModel adData, int curIndex, FFInsertListener insertListener) {
        int type = adData.getAdType();
        switch (type) {
            case 0: {
                //自有广告
                return createInsertAd(INSERT_PACKAGE + ".FFInsertBrandAd", context, curIndex, appId, adId, adData, insertListener);
            }
            case 1: {
                //渠道广告
                // 0: toutiao, 1: qq, 2: kuaishou, 3: baidu, -1: unknown
                int sdkType;
                // Turns the union's sn into the numeric code listed above; an unrecognised sn
                // becomes -1.
                switch (adData.getUnion().getSn()) {
                    case "UNION_KUAISHOU":
                        sdkType = 2;
                        break;
                    case "UNION_BAIDU":
                        sdkType = 3;
                        break;
                    case "UNION_TOUTIAO":
                        sdkType = 0;
                        break;
                    case "UNION_QQ":
                        sdkType = 1;
                        break;
                    default:
                        sdkType = -1;
                        break;
                }

                // Example: sn "UNION_QQ" gives 1, and sadcode "UNION_QQ_INTERSTITIAL2_FULL" then
                // builds FFInsertGdtFAd; any other QQ sadcode except the HALF one falls back to
                // FFInsertGdtAd.
                switch (sdkType) {
                    case 1:
                        if (adData.getUnion().getSadcode().equals("UNION_QQ_INTERSTITIAL2_HALF")) {
                            return createInsertAd(INSERT_PACKAGE + ".FFInsertGdtHAd", context, curIndex, appId, adId, adData, insertListener);
                        } else if (adData.getUnion().getSadcode().equals("UNION_QQ_INTERSTITIAL2_FULL")) {
                            return createInsertAd(INSERT_PACKAGE + ".FFInsertGdtFAd", context, curIndex, appId, adId, adData, insertListener);
                        } else {
                            return createInsertAd(INSERT_PACKAGE + ".FFInsertGdtAd", context, curIndex, appId, adId, adData, insertListener);
                        }

                    case 0:
                        if (adData.getUnion().getSadcode().equals("UNION_TOUTIAO_INTERSTITIAL2")) {
                            return createInsertAd(INSERT_PACKAGE + ".FFInsertCsj2Ad", context, curIndex, appId, adId, adData, insertListener);
                        } else {
                            return createInsertAd(INSERT_PACKAGE + ".FFInsertCsjAd", context, curIndex, appId, adId, adData, insertListener);
                        }

                    case 2:
                        return createInsertAd(INSERT_PACKAGE + ".FFInsertKsAd", context, curIndex, appId, adId, adData, insertListener);

                    case 3:
                        return createInsertAd(INSERT_PACKAGE + ".FFInsertBaiduAd", context, curIndex, appId, adId, adData, insertListener);

                }
                // Reached only for sdkType -1, which has no case, so control falls through to the
                // null return below.
                break;
            }
            case 2: {
                //渠道源报价
                return createInsertAd(INSERT_PACKAGE + ".FFInsertDspAd", context, curIndex, appId, adId, adData, insertListener);
            }
        }
        return null;
    }

}

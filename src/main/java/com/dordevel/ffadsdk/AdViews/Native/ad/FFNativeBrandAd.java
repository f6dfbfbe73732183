/*
 * Serves a native ad from the item's own JSON template instead of a third-party SDK. loadAd parses
 * the template, keeps its click target in clickModel, builds one FFNativeInfo, reports load
 * success and hands the list to the app. renderAd then wires the app's click views to the shared
 * click flow and watches the container for exposure. renderAd needs a successful loadAd first,
 * because its click handler reads clickModel.
 */
package com.dordevel.ffadsdk.AdViews.Native.ad;

import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.AdViews.Native.FFNativeAd;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeInfo;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeShowListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeViewContainer;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickListener;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickMgr;
import com.dordevel.ffadsdk.Common.Util.FFAdCheckShow;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.FFCore.layout.FFAdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Own native ad from the JSON template: data type 0 is the image, type 1 the title.
 */
public class FFNativeBrandAd extends FFNativeAd {
    /**
     * Built by loadAd from the template's clicktype, clickurl and deeplink; each click writes the
     * current touch coordinates into it before the URL is read.
     */
    private FFAdClickModel clickModel;

    public FFNativeBrandAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFNativeLoadListener nativeLoadListener) {
        super(context, curIndex, appId, adId, adData, nativeLoadListener);
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        JSONObject adJson;
        JSONArray dataArray;
        try {
            // If the template is not JSON or has no data array, the load ends with error 10009 and
            // loadAd returns before anything is sent to nativeLoadListener.
            adJson = new JSONObject(adData.getCode());
            dataArray = adJson.getJSONArray("data");
        } catch (JSONException e) {
            adError(new FFAdError(10009, "模版解析失败"));
            return;
        }
        clickModel = new FFAdClickModel(adJson);
        String title = null;
        String image = null;
        // If several entries share a type, the last one wins. An entry with no type reads as 0
        // through optInt, so it counts as the image. With no matching entry, title or image stays
        // null.
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject item = dataArray.optJSONObject(i);
            if (item.optInt("type") == 0) {
                image = item.optString("content");
            } else if (item.optInt("type") == 1) {
                title = item.optString("content");
            }
        }
        ArrayList<FFNativeInfo> ads = new ArrayList<>();
        // Type 1 with the image also as the only entry of imgList. Collections.singletonList makes
        // that list fixed-size, and a null image gives a one-element list that holds null.
        ads.add(new FFNativeInfo(1, title, image, Collections.singletonList(image), adData.getIconText()));
        // Load is reported first: the app may render (and so expose) the ad inside the callback.
        adLoadSuccess();
        // isClear stops the app callback once the ad has been cleared, even though success was
        // already recorded.
        if (nativeLoadListener != null && !isClear) {
            nativeLoadListener.onNativeAdReceived(ads);
        }
    }

    @Override
    public void renderAd(final FFNativeViewContainer container, List<View> clickViews, final FFNativeShowListener nativeShowListener) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Touch points are read from the container at the moment of the click, so the
                // clickurl macros get the down and up positions it reports then.
                clickModel.setClickXY(container.getDownx(), container.getDowny(), container.getUpx(), container.getUpy());
                // adClick receives the URL that was actually used: the deep link when an app took
                // it, otherwise the filled clickurl.
                FFAdClickMgr.getInstance().click(context, clickModel, new FFAdClickListener() {
                    @Override
                    public void onClick(String url) {
                        adClick(url, container.getDownx(), container.getDowny(), container.getUpx(), container.getUpy());
                    }
                });
                // The app is told of the click right after the click flow runs, whether or not the
                // URL callback has fired.
                if (nativeShowListener != null && !isClear) {
                    nativeShowListener.onNativeAdClicked();
                }
            }
        };
        // All views in clickViews share one listener and lose any click listener they had before;
        // clickViews must not be null.
        for (View view : clickViews) {
            view.setOnClickListener(clickListener);
        }
        // Exposure is detected on the container, not on the click views; adShow records it through
        // adExposure before telling the app.
        FFAdCheckShow.registerViewForInteraction(context, container, new FFAdView.IFFAdViewShow() {
            @Override
            public void adShow() {
                adExposure();
                if (nativeShowListener != null && !isClear) {
                    nativeShowListener.onNativeAdExposured();
                }
            }

            @Override
            public void adClose() {
            }
        });
    }
}

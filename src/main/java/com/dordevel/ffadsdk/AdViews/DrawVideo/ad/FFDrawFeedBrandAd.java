/*
 * Builds a draw-feed video ad from brand creative data carried in the ad's own JSON code. loadAd
 * parses that code, takes the first entry of its "data" array as the creative and the whole object
 * as click data, and wraps them in an FFDrawVideoBrandAd. That wrapper's interaction hook routes
 * clicks and exposure into this ad's adClick and adExposure before telling the caller's listener.
 * Success is reported only after videoAd is set, so load callbacks can already read it.
 */
package com.dordevel.ffadsdk.AdViews.DrawVideo.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.AdViews.DrawVideo.FFDrawFeedAd;
import com.dordevel.ffadsdk.AdViews.DrawVideo.FFDrawFeedListener;
import com.dordevel.ffadsdk.AdViews.DrawVideo.FFDrawVideoAd;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.FFAdCheckShow;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.FFCore.layout.FFAdView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FFDrawFeedBrandAd extends FFDrawFeedAd {

    public FFDrawFeedBrandAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFDrawFeedListener listener) {
        super(context, curIndex, appId, adId, adData, listener);
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        JSONObject dataObj;
        FFAdClickModel adClickModel;
        // Any JSON problem ends the load with an error and no videoAd, so neither success call
        // runs. This includes a missing or empty "data" array, because getJSONObject(0) throws in
        // that case.
        try {
            JSONObject adObj = new JSONObject(adData.getCode());
            // Display uses only the first data entry, while the click model is built from the
            // whole ad object.
            dataObj = adObj.getJSONArray("data").getJSONObject(0);
            adClickModel = new FFAdClickModel(adObj);
        } catch (JSONException e) {
            adError(new FFAdError(10009,"模版解析失败"));
            return;
        }

        // setOnClickListener replaces whatever listener these views had. A view that appears in
        // both lists therefore ends up reporting only creative clicks.
        this.videoAd = new FFDrawVideoBrandAd(context, dataObj, adClickModel) {
            @Override
            public void registerViewForInteraction(ViewGroup container, List<View> clickViewList, List<View> creativeViewList, final FFAdInteractionListener listener) {

                if (clickViewList != null && !clickViewList.isEmpty()) {
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adClick();
                            if (listener != null)
                                listener.onAdClicked(v, videoAd);
                        }
                    };
                    for (View view : clickViewList) {
                        view.setOnClickListener(clickListener);
                    }
                }

                if (creativeViewList != null && !creativeViewList.isEmpty()) {
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adClick();
                            if (listener != null)
                                listener.onAdCreativeClick(v, videoAd);

                        }
                    };
                    for (View view : creativeViewList) {
                        view.setOnClickListener(clickListener);
                    }
                }

                // Exposure is counted when FFAdCheckShow calls adShow for the container, not at
                // registration. Its close callback does nothing here.
                FFAdCheckShow.registerViewForInteraction(container.getContext(), container, new FFAdView.IFFAdViewShow() {
                    @Override
                    public void adShow() {
                        adExposure();
                        if (listener != null)
                            listener.onAdShow(videoAd);
                    }

                    @Override
                    public void adClose() {

                    }
                });
            }
        };

        // videoAd is already assigned, so adLoadSuccess and then callDrawFeedAdLoad can hand out a
        // ready ad.
        adLoadSuccess();
        callDrawFeedAdLoad();
    }
}

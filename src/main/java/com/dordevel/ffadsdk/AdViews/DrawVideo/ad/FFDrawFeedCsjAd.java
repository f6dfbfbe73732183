/*
 * Loads one draw-feed video ad through the bytedance openadsdk library and adapts it to
 * FFDrawVideoAd. loadAd initialises the library configuration when needed and requests a single ad
 * for the union ad id. In the library's callback it either reports an error or wraps the first
 * returned TTDrawFeedAd in an adapter that forwards each call to it. Library interaction callbacks
 * are counted through adClick and adExposure before they reach the caller's listener. Load success
 * is announced only after videoAd is set.
 */
package com.dordevel.ffadsdk.AdViews.DrawVideo.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.dordevel.ffadsdk.AdViews.DrawVideo.FFDrawFeedAd;
import com.dordevel.ffadsdk.AdViews.DrawVideo.FFDrawFeedListener;
import com.dordevel.ffadsdk.AdViews.DrawVideo.FFDrawVideoAd;
import com.dordevel.ffadsdk.AdViews.ffcsj.FFCsjConfig;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.List;

public class FFDrawFeedCsjAd extends FFDrawFeedAd {

    public FFDrawFeedCsjAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFDrawFeedListener listener) {
        super(context, curIndex, appId, adId, adData, listener);
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        // Initialises the library with the union app id only when FFCsjConfig reports it is not
        // yet initialised, so repeated loads reuse the existing setup.
        if(!FFCsjConfig.isInit()){
            FFCsjConfig.init(this.context,adData.getUnion().getUnAppId());
        }

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adData.getUnion().getUnAdId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(1)
                .build();
        //请求广告，对请求回调的广告作渲染处理
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this.context);
        // The request asks for one ad sized for a 1080 by 1920 portrait image, with deep links
        // allowed. Results arrive through this listener rather than as a return value.
        mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // Library failures keep their own code and message, together with sdkSn, inside
                // the 10007 error.
                adError(new FFAdError(10007,sdkSn,code,message));
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // A null or empty list also counts as a failure and is reported with code 0, since
                // the library supplied no code of its own.
                if(ads == null || ads.isEmpty()){
                    adError(new FFAdError(10007,sdkSn,0,"返回数据为空"));
                    return;
                }

                // Only the first ad is used, matching the ad count of one requested.
                final TTDrawFeedAd ttAd = ads.get(0);

                // Each adapter method forwards to ttAd. videoAd is the outer field, so the
                // listeners below report this adapter rather than the library's object.
                videoAd = new FFDrawVideoAd() {
                    @Override
                    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
                        ttAd.setCanInterruptVideoPlay(canInterruptVideoPlay);
                    }

                    @Override
                    public void setPauseIcon(Bitmap bitmap, int iconSize) {
                        ttAd.setPauseIcon(bitmap,iconSize);
                    }

                    @Override
                    public void setDrawVideoListener(final FFDrawVideoListener ffDrawVideoListener) {
                        // Retry and click events from the library pass straight through, so the
                        // listener given here must not be null.
                        ttAd.setDrawVideoListener(new TTDrawFeedAd.DrawVideoListener()
                        {
                            @Override
                            public void onClickRetry() {
                                ffDrawVideoListener.onClickRetry();
                            }
                            @Override
                            public void onClick() {
                                ffDrawVideoListener.onClick();
                            }
                        });
                    }

                    @Override
                    public void registerViewForInteraction(ViewGroup container, List<View> clickViewList, List<View> creativeViewList, final FFAdInteractionListener listener) {
                        // Each library callback first counts the event in this ad and then tells
                        // the caller. The try blocks swallow any exception, including the
                        // NullPointerException from a null listener, so the counting is never
                        // undone by the caller.
                        TTNativeAd.AdInteractionListener ttListener = new TTNativeAd.AdInteractionListener(){
                            @Override
                            public void onAdClicked(View view, TTNativeAd ad) {
                                adClick();
                                try {
                                    listener.onAdClicked(view,videoAd);
                                }catch (Exception e){
                                }
                            }

                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ad) {
                                adClick();
                                try {
                                    listener.onAdCreativeClick(view,videoAd);
                                }catch (Exception e){
                                }
                            }

                            @Override
                            public void onAdShow(TTNativeAd ttNativeAd) {
                                adExposure();
                                try {
                                    listener.onAdShow(videoAd);
                                }catch (Exception e){
                                }
                            }
                        };
                        // Registration is delegated to the library, which decides when the click,
                        // creative-click and show callbacks fire for these views.
                        ttAd.registerViewForInteraction(container, clickViewList, creativeViewList, ttListener);
                    }

                    @Override
                    public View getAdView() {
                        return ttAd.getAdView();
                    }

                    @Override
                    public Bitmap getAdLogo() {
                        return ttAd.getAdLogo();
                    }

                    @Override
                    public String getTitle() {
                        return ttAd.getTitle();
                    }

                    @Override
                    public String getDescription() {
                        return ttAd.getDescription();
                    }

                    @Override
                    public String getButtonText() {
                        return ttAd.getButtonText();
                    }
                };
                // Follows the same order as the brand ad: adLoadSuccess runs before
                // callDrawFeedAdLoad, and videoAd is already set.
                adLoadSuccess();
                callDrawFeedAdLoad();
            }
        });
    }


}

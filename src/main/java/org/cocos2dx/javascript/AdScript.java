/*
 * Connects the JS game code to an ad SDK. JS calls the request, show and close methods with a
 * randomid it chooses, and each request creates one SDK manager stored in adMap under that id. SDK
 * callbacks are sent back by evaluating cc.AdManager.<event>("<randomid>") on the GL thread. The
 * map entry is what marks an id as busy: reward, banner and native requests for an id already
 * present return at once, and errors and closes remove the entry so the id can be used again.
 * Banner and native ads add their own views to the activity content, and each native view carries
 * its randomid as a tag so closeNativeAd can find it.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevel.ffadsdk.AdViews.Banner.FFBannerListener;
import com.dordevel.ffadsdk.AdViews.Banner.FFBannerManager;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertListener;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertManager;
import com.dordevel.ffadsdk.AdViews.Layout.FFExpressItemProvider;
import com.dordevel.ffadsdk.AdViews.Layout.FFImageView;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeInfo;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeManager;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeShowListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeViewContainer;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFAdSlot;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoListener;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoManager;
import com.dordevel.ffadsdk.Common.Downloader.FFAdBitmap;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;
import com.dordevel.ffadsdk.Common.Util.FFShapeUtil;
import com.dordevel.ffadsdk.FFCore.FFAdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class AdScript {
    private static AdScript instance;
    /**
     * Creates the single instance lazily on the first call, and adMap lives as long as that
     * instance.
     */
    public static AdScript getInstance() {
        if(instance == null){
            instance = new AdScript();
        }
        return instance;
    }

    /**
     * Keyed by randomid. Each value is the manager of whichever ad kind was requested, and the
     * show and close methods cast it back, so one id must be used with only one ad kind.
     */
    private HashMap<String, FFAdManager> adMap = new HashMap<>();

    private AdScript(){

    }

    /**
     * Runs on the GL thread, where Cocos2d-x drives the JS engine. methodName already carries the
     * call's argument: randomid r1 yields cc.AdManager.onRewardAdLoad("r1").
     */
    private void cocoJscallBack(final Cocos2dxActivity activity, final String methodName){
       activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.AdManager."+methodName);
            }
        });
    }

    public void requestRewardAd(final Cocos2dxActivity activity, final String randomid){
        FFAdLogger.e("requestRewardAd");

        if(activity == null){
            return;
        }

        if(adMap.containsKey(randomid)){
            return;
        }

        // The entry is stored before requestAd, so a second call with the same id made while the
        // first is still loading returns at the containsKey check.
        FFRewardVideoManager rewardVideoManager = new FFRewardVideoManager(activity);
        adMap.put(randomid, rewardVideoManager);
        // onADClose does not remove the entry, so once an ad has been shown and closed its id
        // stays taken until clearAdcache. Here only onError frees it.
        rewardVideoManager.requestAd(activity, "542","1934", new FFAdSlot.Builder().setSupportDeepLink(true)
                .setUserID("userid")
                .setRewardName("金币")
                .setRewardAmount(10)
                .setImageAcceptedSize(FFAdiTools.getDeviceWidth(activity),FFAdiTools.getDeviceHeight(activity))
                .setMediaExtra("")
                .setOrientation(1)
                .build(), new FFRewardVideoListener() {
            @Override
            public void onADLoad() {
                cocoJscallBack(activity, "onRewardAdLoad(\""+randomid+"\")");
            }

            @Override
            public void onVideoCached() {
                cocoJscallBack(activity, "onRewardAdCached(\""+randomid+"\")");
            }

            @Override
            public void onADShow() {
                cocoJscallBack(activity, "onRewardAdShow(\""+randomid+"\")");
            }

            @Override
            public void onADExpose() {
                cocoJscallBack(activity, "onRewardAdExpose(\""+randomid+"\")");
            }

            @Override
            public void onReward() {
                cocoJscallBack(activity, "onRewardAdReward(\""+randomid+"\")");
            }

            @Override
            public void onADClick() {
                cocoJscallBack(activity, "onRewardAdClick(\""+randomid+"\")");
            }

            @Override
            public void onVideoComplete() {
                cocoJscallBack(activity, "onRewardAdComplete(\""+randomid+"\")");
            }

            @Override
            public void onADClose() {
                cocoJscallBack(activity, "onRewardAdClose(\""+randomid+"\")");
            }

            @Override
            public void onError(int i, String s) {
                 // The entry is removed before the callback is posted, so the id is free again by
                 // the time JS handles the error.
                 adMap.remove(randomid);
                FFAdLogger.e("onError"+s);
                cocoJscallBack(activity, "onRewardAdError(\""+randomid+"\")");
            }
        });
    }

    public void showRewardAd(final Cocos2dxActivity activity, final String randomid){
        if(activity == null){
            return;
        }
        if(!adMap.containsKey(randomid)){
            return;
        }

        // The cast holds only if this id was registered by requestRewardAd.
        FFRewardVideoManager rewardVideoManager = (FFRewardVideoManager)adMap.get(randomid);
        // When the ad is not ready, the entry is dropped and an error is reported, so JS can
        // request the same id again.
        if(rewardVideoManager.isReady()){
            rewardVideoManager.showAd(activity);
        }else{
            adMap.remove(randomid);
            cocoJscallBack(activity, "onRewardAdError(\""+randomid+"\")");
        }

    }

    public void requestInsertAd(final Cocos2dxActivity activity, final String randomid){

        if(activity == null){
            return;
        }

        // An id already present is removed and nothing is requested. A repeat call therefore
        // clears a leftover entry, such as one kept after onAdFailedReceived, which does not
        // remove it, and the call after that starts a new request.
        if(adMap.containsKey(randomid)){
            adMap.remove(randomid);
            return;
        }

        FFInsertManager ffInsertManager =  new  FFInsertManager(activity);
        adMap.put(randomid, ffInsertManager);

        ffInsertManager.requestAd(activity,"542","1941", new FFInsertListener() {
            @Override
            public void onAdFailedReceived(String s) {

            }
            @Override
            public void onAdReady() {

            }

            @Override
            public void onAdReceived() {
                // The ad is shown as soon as it arrives. JS learns of it only through
                // onAdDisplayed.
                ffInsertManager.showAd(activity);

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDisplayed() {
                cocoJscallBack(activity, "onInsertAdShow(\""+randomid+"\")");
            }

            @Override
            public void onAdClosed() {
                // Closing frees the id for another request.
                adMap.remove(randomid);
                cocoJscallBack(activity, "onInsertAdClose(\""+randomid+"\")");
            }
        });
    }
    /**
     * A randomid that already has an entry is ignored. The banner is added at the bottom of the
     * content once received; a failure removes the entry so the same id can be requested again.
     */
    public void requestBannerAd(Cocos2dxActivity activity, final String randomid){
        if(activity == null){
            return;
        }

        if(adMap.containsKey(randomid)){
            return;
        }

        final FFBannerManager bannerManager = new FFBannerManager(activity);
        adMap.put(randomid, bannerManager);
        bannerManager.requestAd(activity, "542", "1935", new FFBannerListener() {
            // The view of the item last received; an item that fails or is followed by another takes it off.
            private View bannerView;

            @Override
            public void onAdReceived() {
                // Takes the previous item's view off first, so a refreshed banner replaces the old
                // view instead of stacking on top of it.
                removeFromParent(bannerView);
                bannerView = bannerManager.getBannerView(activity);
                // The view is added over the activity's content at full width and pinned to the
                // bottom edge.
                activity.addContentView(bannerView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDisplayed() {
                cocoJscallBack(activity, "onBannerAdShow(\""+randomid+"\")");
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedReceived(String s) {
                // The view goes too, so a failed refresh leaves no banner on screen.
                removeFromParent(bannerView);
                adMap.remove(randomid);
                FFAdLogger.e("onAdFailedReceived"+s);
                cocoJscallBack(activity, "onBannerAdError(\""+randomid+"\")");
            }
        });
    }

    /**
     * Removes the entry, takes the banner off the screen and destroys its manager, so no callback of
     * that banner reaches JS afterwards.
     */
    public void closeBannerAd(Cocos2dxActivity activity, final String randomid){
        if(activity == null){
            return;
        }
        if(!adMap.containsKey(randomid)){
            return;
        }
        // remove returns the stored manager, so the entry is already gone before any teardown
        // runs.
        FFBannerManager bannerManager = (FFBannerManager)adMap.remove(randomid);
        removeFromParent(bannerManager.getBannerView(activity));
        bannerManager.destroy();
        cocoJscallBack(activity, "onBannerAdClose(\""+randomid+"\")");
    }

    /**
     * Does nothing for a null or detached view, so callers may pass a view that was never added.
     */
    private static void removeFromParent(View v){
        if(v != null && v.getParent() != null){
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }

    /**
     * frame is a JSON object whose x, y, width and height, in pixels, place and size the ad box.
     * It is parsed only when a result arrives.
     */
    public void requestNativeAd(final Cocos2dxActivity activity, final String randomid,final String frame){
        if(activity == null){
            return;
        }

        if(adMap.containsKey(randomid)){
            return;
        }
        final FFNativeManager nativeManager =  new FFNativeManager(activity);
        adMap.put(randomid, nativeManager);

        nativeManager.requestAd(activity, "542","1938", new FFNativeLoadListener() {

            @Override
            public void onNativeAdReceived(ArrayList<FFNativeInfo> list) {
                // An empty result sends nothing to JS and keeps the entry, so the id stays taken.
                if(list == null || list.isEmpty()){
                    return;
                }

                // Drops a result that arrives after closeNativeAd has removed the id, so a closed
                // ad never gets a view.
                if(!adMap.containsKey(randomid)){
                    return;
                }

                // Only the first item is used, even if the list holds several.
                FFNativeInfo nativeInfo = list.get(0);

                int adType = nativeInfo.getAdType();
                FFAdLogger.e("adtype="+adType);
                // Items of any other type are not rendered, and JS gets no callback for them.
                if (adType == 1  || adType == 2  ){
                    final FFNativeViewContainer frameLayout = renderFlowSingleImg(activity, nativeInfo, frame);
                    // A null view means the frame could not be parsed or the view could not be
                    // built. In that case the entry stays and JS is told nothing.
                    if(frameLayout == null){
                        return;
                    }
                    // closeNativeAd looks this tag up to remove exactly this view.
                    frameLayout.setTag(randomid);
                    List<View> interactViews = new ArrayList<>();
                    // The whole container is the single clickable view handed to the SDK.
                    interactViews.add(frameLayout);

                    nativeManager.showAd(frameLayout, interactViews, new FFNativeShowListener() {
                        @Override
                        public void onNativeAdShowFail(String s) {
                            FFAdLogger.e("FFNativeManager  .onNativeAdShowFail"+ s);
                        }

                        @Override
                        public void onNativeAdClicked() {
                            FFAdLogger.i("FFNativeManager  .onNativeAdClicked");
                        }

                        @Override
                        public void onNativeAdExposured() {
                            // JS hears of the ad only on exposure, not when the view is built.
                            cocoJscallBack(activity, "onNativeAdShow(\""+randomid+"\")");
                            FFAdLogger.i("FFNativeManager  .onNativeAdExposured");
                        }
                    });
                }
            }

            @Override
            public void onNativeAdReceiveFailed(String s) {
                // Removing the entry lets the same id be requested again.
                adMap.remove(randomid);
                cocoJscallBack(activity, "onNativeAdError(\""+randomid+"\")");
            }

            @Override
            public void onDownloadStatusChange(int i) {

            }
        });
    }

    public void closeNativeAd(final Cocos2dxActivity activity, final String randomid){
        if(activity == null){
            return;
        }
        if(!adMap.containsKey(randomid)){
            return;
        }
        FFNativeManager nativeManager = (FFNativeManager)adMap.remove(randomid);
        // The manager is destroyed before its view is removed, once the entry has already been
        // taken out of the map.
        nativeManager.destroy();
        // The view is found by its randomid tag, so with several native views on screen only this
        // id's view is removed.
        View  v = activity.getWindow().getDecorView().findViewWithTag(randomid);
        // findViewWithTag gives null when no view was built for this id, for example when the
        // result was dropped or its type was not rendered. Then only the manager is destroyed, and
        // JS still gets onNativeAdClose.
        if(v != null){
            ViewGroup vg = (ViewGroup) v.getParent();
            vg.removeView(v);
        }

        cocoJscallBack(activity, "onNativeAdClose(\""+randomid+"\")");
    }

    /**
     * Drops every entry without destroying the managers or removing their views, so afterwards any
     * id can be requested again.
     */
    public void clearAdcache(){
        adMap.clear();
    }

    /**
     * Builds a white box holding a title, an image below it and a tag label below the image,
     * places the box by frame and attaches it to the activity. Any exception gives null.
     */
    private FFNativeViewContainer renderFlowSingleImg(final Cocos2dxActivity activity, FFNativeInfo nativeInfo,final String frame){
        int img_padding = FFDensityUtil.dip2px(activity,8);
        int content_padding = FFDensityUtil.dip2px(activity,15);

        try {

            JSONObject obj = new JSONObject(frame);
            FFAdLogger.e(frame);
            // Values are read as doubles and truncated, so x 10.7 becomes 10.
            int mwx = (int)obj.getDouble("x");
            int mwy = (int)obj.getDouble("y");
            int mwwidth = (int)obj.getDouble("width");
            int mwheight = (int)obj.getDouble("height");

            FFNativeViewContainer rootView = new FFNativeViewContainer(activity);
            rootView.setId(android.R.id.list_container);
            rootView.setBackgroundColor(Color.WHITE);
            // The frame sets the box's size and its margins from the top-left corner. For example,
            // {"x":0,"y":100.5,"width":720,"height":400} gives a 720×400 box placed 100 px from
            // the top.
            FrameLayout.LayoutParams rootviewParam = new FrameLayout.LayoutParams( mwwidth, mwheight);
            rootviewParam.topMargin = mwy;
            rootviewParam.leftMargin = mwx;
            // The box is attached to the content here, so the caller receives a view that is
            // already on screen.
            activity.addContentView(rootView, rootviewParam);


            RelativeLayout relativeLayout = new RelativeLayout(activity);
            rootView.addView(relativeLayout, new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));

            // Palette entries 1, 2 and 3 color the title, the tag label and the image background.
            String[] colors = FFExpressItemProvider.ITEM_COLORS_N;
            TextView titleText = new TextView(activity);
            RelativeLayout.LayoutParams textTitleParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            textTitleParam.leftMargin = content_padding;
            textTitleParam.rightMargin = content_padding;
            textTitleParam.topMargin = img_padding;
            // The id anchors the image's BELOW rule.
            titleText.setId(android.R.id.title);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            titleText.setEllipsize(null);
            titleText.setTextColor(Color.parseColor(colors[1]));
            titleText.setMaxLines(1);
            relativeLayout.addView(titleText, textTitleParam);
            titleText.setText(nativeInfo.getkAdTitle());



            FFImageView ffImageView = new FFImageView(activity);
            ffImageView.setWH(6,3);
            ffImageView.setRadius(img_padding/2);
            RelativeLayout.LayoutParams imgParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            imgParams.topMargin = FFDensityUtil.dip2px(activity,6);
            imgParams.leftMargin = content_padding ;
            imgParams.rightMargin = content_padding ;
            // Placing the image below the title needs the title's id to be set first, as it is
            // above.
            imgParams.addRule(RelativeLayout.BELOW,android.R.id.title);
            ffImageView.setId(android.R.id.icon);
            ffImageView.setLayoutParams(imgParams);
            ffImageView.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            ffImageView.getImageView().setBackgroundColor(Color.parseColor(colors[3]));
            relativeLayout.addView(ffImageView,imgParams);


            // 图片
            FFAdBitmap mAdDownloadBitmap = new FFAdBitmap(ffImageView.getImageView());
            // 加载图片url
            mAdDownloadBitmap.execute(nativeInfo.getkAdImageUrl() == null?nativeInfo.getkAdimgList().get(0):nativeInfo.getkAdImageUrl());

            TextView ad_btn = createAdTag(activity,content_padding,img_padding,nativeInfo);
            // The cast relies on createAdTag having set RelativeLayout.LayoutParams on the label.
            RelativeLayout.LayoutParams adbtnParams = (RelativeLayout.LayoutParams) ad_btn.getLayoutParams();
            adbtnParams.addRule(RelativeLayout.BELOW,android.R.id.icon);
            // No params are passed, so the label keeps the ones set in createAdTag, now including
            // the BELOW rule.
            relativeLayout.addView(ad_btn);
            return  rootView;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the small outlined ad tag label, with its margins and padding taken from the caller's
     * pixel sizes.
     */
    private TextView createAdTag(Context mContext, int content_padding,int img_padding, FFNativeInfo nativeInfo){
        TextView ad_btn = new TextView(mContext);
        String name = nativeInfo.getkAdTagName();
        String[] colors = FFExpressItemProvider.ITEM_COLORS_N;
        ad_btn.setSingleLine(true);
        ad_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
        ad_btn.setText(name);
        ad_btn.setId(android.R.id.text2);
        ad_btn.setTextColor(FFShapeUtil.getColor(colors[2]));
        ad_btn.setIncludeFontPadding(false);
        ad_btn.setLineSpacing(0f,1f);
        ad_btn.setEllipsize(null);
        ad_btn.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams adbtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        adbtnParams.leftMargin = content_padding;
        adbtnParams.topMargin = img_padding;
        int magin = FFDensityUtil.dip2px(mContext, 2);
        // Horizontal padding is twice the vertical. If dip2px gives 4 px for 2 dp, the padding is
        // 8 px left and right and 4 px top and bottom.
        ad_btn.setPadding(magin*2,magin,magin*2,magin);
        ad_btn.setLayoutParams(adbtnParams);
        // The minimum size keeps a short or empty tag name visible.
        ad_btn.setMinWidth(FFDensityUtil.dip2px(mContext,28));
        ad_btn.setMinHeight(FFDensityUtil.dip2px(mContext,14));
        ad_btn.setBackground(FFShapeUtil.createCycleRectangleShape(mContext,"#00000000",colors[2],0.25f,2f));
        return ad_btn;
    }
}

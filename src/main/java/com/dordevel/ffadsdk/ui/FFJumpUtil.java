/*
 * Builds intents that open the SDK's ad screens. Each public method packs its arguments as extras
 * and names the fragment to show under TARGETNAME. It then hands off to jump or jumpVideo, which
 * pick the host activity class and start it. The host reads TARGETNAME to instantiate that
 * fragment and ENABLEBACK to decide whether the back key is ignored. jumpWeb always lands in
 * FFAdActivity; the video and reward-web methods go to FFLandscapeActivity when rotation is 2 and
 * to FFPortraitActivity otherwise.
 */
package com.dordevel.ffadsdk.ui;

import android.content.Context;
import android.content.Intent;

import com.dordevel.ffadsdk.ui.activity.FFAdActivity;
import com.dordevel.ffadsdk.ui.activity.FFLandscapeActivity;
import com.dordevel.ffadsdk.ui.activity.FFPortraitActivity;
import com.dordevel.ffadsdk.ui.fragment.FFFullScreenVideoFragment;
import com.dordevel.ffadsdk.ui.fragment.FFRewardVideoFragment;
import com.dordevel.ffadsdk.ui.fragment.FFVideoDetailFragment;
import com.dordevel.ffadsdk.ui.fragment.FFWebFragment;

public class FFJumpUtil {

    /**
     * Tag strings exposed for callers; nothing in this class reads them.
     */
    public static final String REWARDTAG = "FFRewardVideoAd";
    public static final String FULLSCREENTAG = "FFFullScreenVideoAd";
    public static final String NATIVETAG = "FFNativeVideoAd";

    /**
     * Extra keys whose literal values FFAdActivity reads as "targetname" and "enableback";
     * renaming one side alone breaks the lookup.
     */
    public static final String TARGETNAME = "targetname";
    public static final String ENABLEBACK = "enableback";

    /**
     * Opens FFAdWebFragment, which reads the htmlUrlStr, appId and adId extras and refuses to load
     * the page if any of them is empty.
     */
    public static void jumpRewardWeb(Context context, String appid, String adid, String htmlUrl, int rotation) {
        Intent intent = new Intent();
        intent.putExtra("htmlUrlStr", htmlUrl);
        intent.putExtra("appId", appid);
        intent.putExtra("adId", adid);
        intent.putExtra(TARGETNAME, "com.dordevel.ffadsdk.ui.fragment.FFAdWebFragment");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        jumpVideo(context,intent,rotation);
    }

    /**
     * Uses different extra keys (url, appKey, uuId) from the other overload, because it targets a
     * different fragment named by string.
     */
    public static void jumpRewardWeb(Context context, String appid, String adid, String appkey, String htmlUrl,String uuid, int rotation) {
        Intent intent = new Intent();
        intent.putExtra("url", htmlUrl);
        intent.putExtra("appId", appid);
        intent.putExtra("adId", adid);
        intent.putExtra("appKey", appkey);
        intent.putExtra("uuId", uuid);
        intent.putExtra(TARGETNAME, "com.dordevel.ffadsdk.ui.fragment.H5RewardFragment");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        jumpVideo(context,intent,rotation);
    }

    public static void jumpWeb(Context context, String jumpurl) {
        Intent intent = new Intent();
        intent.putExtra("jumpUrl", jumpurl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TARGETNAME, FFWebFragment.class.getName());
        jump(context, intent);
    }

    public static void jumpFullScreenVideo(Context context, String videoPath, String data, String source, String uuid, int rotation) {
        Intent intent = new Intent();
        intent.putExtra("data", data);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("uuid", uuid);
        intent.putExtra("source", source);
        // False makes the host activity swallow the back key for this screen.
        intent.putExtra(ENABLEBACK, false);
        intent.putExtra(TARGETNAME, FFFullScreenVideoFragment.class.getName());
        jumpVideo(context,intent,rotation);
    }

    public static void jumpRewardVideo(Context context, String videoPath, String data, String source, String uuid, int rotation) {
        Intent intent = new Intent();
        intent.putExtra("data", data);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("source", source);
        intent.putExtra("uuid", uuid);
        intent.putExtra(ENABLEBACK, false);
        intent.putExtra(TARGETNAME, FFRewardVideoFragment.class.getName());
        jumpVideo(context,intent,rotation);
    }

    public static void jumpVideoDetail(Context context, String data, String detailViewUrl, int clickType, String uuid) {
        Intent intent = new Intent();
        intent.putExtra("data", data);
        intent.putExtra("uuid", uuid);
        intent.putExtra("jumpUrl", detailViewUrl);
        intent.putExtra("clickType", clickType);
        intent.putExtra("hideTitle", true);
        intent.putExtra(ENABLEBACK, true);
        intent.putExtra(TARGETNAME, FFVideoDetailFragment.class.getName());
        // Rotation is fixed at 1, so the detail page always opens in FFPortraitActivity; back
        // stays enabled here.
        jumpVideo(context,intent,1);
    }

    /**
     * Used only by jumpWeb; FFAdActivity itself sets no fullscreen flags, unlike its two
     * subclasses.
     */
    private static void jump(Context context, Intent intent) {
        intent.setClass(context, FFAdActivity.class);
        context.startActivity(intent);
    }

    private static void jumpVideo(Context context, Intent intent, int rotation) {
        // Any value except 2, such as 0 or 1, falls through to the portrait host.
        if (rotation == 2) {//1是竖屏 2是横屏
            intent.setClass(context, FFLandscapeActivity.class);
        } else {
            intent.setClass(context, FFPortraitActivity.class);
        }
        context.startActivity(intent);
    }
}

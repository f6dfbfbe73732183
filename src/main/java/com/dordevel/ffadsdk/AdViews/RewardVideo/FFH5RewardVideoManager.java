/*
 * Opens the web-page reward flow by forwarding to FFJumpUtil.jumpRewardWeb, always with 1 as the
 * last argument.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.ui.FFJumpUtil;

public class FFH5RewardVideoManager {
    /**
     * Fills in the user id from FFAdiTools.getUid; the other overload takes it from the caller.
     */
    public static void openRewardWebview(Context context, String appId, String adId, String rewardName, String extra) {
        String uid = FFAdiTools.getUid(context);
        FFJumpUtil.jumpRewardWeb(context, appId, adId, rewardName, extra, uid, 1);
    }

    /**
     * Here uid comes fourth, before rewardName, while jumpRewardWeb receives it after extra.
     */
    public static void openRewardWebview(Context context, String appId, String adId, String uid, String rewardName, String extra) {
        FFJumpUtil.jumpRewardWeb(context, appId, adId, rewardName, extra, uid, 1);
    }
}

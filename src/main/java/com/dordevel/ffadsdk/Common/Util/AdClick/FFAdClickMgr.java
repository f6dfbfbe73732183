/*
 * Single shared instance that resolves a click. It tries the filled deep link first, then
 * downloads when clicktype is "1", and otherwise opens the landing page. It then passes the URL it
 * used to the optional listener.
 */
package com.dordevel.ffadsdk.Common.Util.AdClick;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.ui.FFJumpUtil;

/** Opens the target of a click: a deep link an app takes, a download (clicktype "1") or the landing page. */
public class FFAdClickMgr {
    private static final FFAdClickMgr instance = new FFAdClickMgr();

    public static FFAdClickMgr getInstance() {
        return instance;
    }

    public void click(Context context, FFAdClickModel model) {
        click(context, model, null);
    }

    public void click(Context context, FFAdClickModel model, FFAdClickListener listener) {
        String url = model.getClickUrl();
        String deeplink = model.getDeeplink();
        // A deep link counts only when an activity accepts it; otherwise the click type decides.
        if (!TextUtils.isEmpty(deeplink) && openDeeplink(context, deeplink)) {
            // The listener then receives the deep link instead of the click URL.
            url = deeplink;
        } else if ("1".equals(model.getClickType())) {
            FFAdDownMgr.getInstance().download(context, url);
        } else {
            FFJumpUtil.jumpWeb(context, url);
        }
        // The listener runs on every path, even when the download is still waiting behind the
        // Wi-Fi prompt.
        if (listener != null) {
            listener.onClick(url);
        }
    }

    private static boolean openDeeplink(Context context, String deeplink) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the target.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}

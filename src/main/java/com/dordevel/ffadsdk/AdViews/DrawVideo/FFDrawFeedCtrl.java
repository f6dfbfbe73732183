/*
 * Supplies the DRAW_VIDEO slot to FFAdCtrl and builds each draw-feed source through
 * FFDrawFeedFactory with the current index. After the base error handling it passes only load type
 * 0 errors to the app listener, as code and message.
 */
package com.dordevel.ffadsdk.AdViews.DrawVideo;

import android.content.Context;

import com.dordevel.ffadsdk.FFCore.FFAdCtrl;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public class FFDrawFeedCtrl extends FFAdCtrl {
    private FFDrawFeedListener listener;

    public FFDrawFeedCtrl(Context context, FFDrawFeedListener listener) {
        super(context, "DRAW_VIDEO", false, null);
        this.listener = listener;
    }

    @Override
    protected FFDrawFeedAd getCurlAdItem(FFItemDataModel adItem) {
        // May return null when the item's type and union match no source, or when the source class
        // cannot be created.
        return FFDrawFeedFactory.getAd(context, appId, adId, adItem, curIndex, listener);
    }

    @Override
    protected void errHandler(FFAdError error) {
        // The base handling runs first, for every load type.
        super.errHandler(error);
        // Only load type 0 (no ad at all) reaches the app.
        if (error.getLoadType() == 0 && listener != null) {
            listener.onError(error.getErrCode(), error.getMessage());
        }
    }
}

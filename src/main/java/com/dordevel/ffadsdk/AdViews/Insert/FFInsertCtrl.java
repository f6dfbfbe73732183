/*
 * Controller that turns each ad data item into an interstitial ad object through FFInsertFactory
 * and reports load failures to the listener. showAd delegates to whichever item is current.
 */
package com.dordevel.ffadsdk.AdViews.Insert;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.FFCore.FFAdCtrl;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public class FFInsertCtrl extends FFAdCtrl {
    private FFInsertListener insertListener;

    public FFInsertCtrl(Context context, FFInsertListener insertListener) {
        super(context, "TABLE_SCREEN", false, null);
        this.insertListener = insertListener;
    }

    @Override
    protected FFInsertAd getCurlAdItem(FFItemDataModel adData) {
        // Uses the controller's current appId, adId and curIndex; returns null when the factory
        // finds no matching ad class or fails to build it.
        return FFInsertFactory.getAd(context, appId, adId, adData, curIndex, insertListener);
    }

    @Override
    protected void errHandler(FFAdError error) {
        super.errHandler(error);
        // Only errors with load type 0 reach the listener, as a message that puts the numeric
        // error code after a fixed label; others are handled by the base class alone.
        if (error.getLoadType() == 0) {
            if (insertListener != null) {
                insertListener.onAdFailedReceived("错误码：" + error.getErrCode());
            }
        }
    }

    public void showAd(Activity act) {
        // Does nothing when no ad item is current, for example before a load has produced one.
        if (curAdItem != null) {
            ((FFInsertAd) curAdItem).showAd(act);
        }
    }
}

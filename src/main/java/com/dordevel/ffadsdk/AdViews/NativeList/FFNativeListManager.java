/*
 * Loads one native ad per ad id and hands them out for display in a list. requestAd starts a
 * separate FFNativeManager for each id, and each successful callback appends the first returned ad
 * to a queue in arrival order, not in id order. getAd() takes from the front of that queue, while
 * getAd(int) also caches what it takes by position so the same slot gets the same ad again.
 */
package com.dordevel.ffadsdk.AdViews.NativeList;

import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.AdViews.Native.FFNativeInfo;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeManager;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeShowListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeViewContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FFNativeListManager {
    private ArrayList<FFNativeFeedInfo> adList = new ArrayList<>();
    /**
     * Keyed by the caller's position index; once an entry exists, getAd(int) returns it without
     * touching the queue.
     */
    HashMap<Integer, FFNativeFeedInfo> adMap = new HashMap<>();

    public void requestAd(final Context context, final String appId, final String[] adId) {
        for (int i = 0; i < adId.length; i++) {
            final FFNativeManager nativeManager = new FFNativeManager(context);
            nativeManager.requestAd(context, appId, adId[i], new FFNativeLoadListener() {
                @Override
                public void onNativeAdReceived(ArrayList<FFNativeInfo> ads) {
                    // Only the first ad of each response is kept, and an empty response or a
                    // failure adds nothing, so the queue can end up shorter than adId.
                    if(!ads.isEmpty()) {
                        FFNativeFeedInfo adInfo = new FFNativeFeedInfo(nativeManager, ads.get(0));
                        adList.add(adInfo);
                    }
                }

                @Override
                public void onNativeAdReceiveFailed(String code) {

                }

                @Override
                public void onDownloadStatusChange(int downloadStatus) {

                }
            });
        }
    }

    public FFNativeFeedInfo getAd(int adIndex) {
        if (adMap.get(adIndex)!=null)
            return adMap.get(adIndex);
        // Taking from the queue removes the ad from adList. Only ads still queued are resumed by
        // resume(); destroy() also destroys the ads cached here.
        FFNativeFeedInfo nativeFeedInfo = getAd();
        if (nativeFeedInfo != null) {
            adMap.put(adIndex, nativeFeedInfo);
        }
        return nativeFeedInfo;
    }

    /**
     * The name is ignored: this behaves exactly like getAd(), popping the front of the queue or
     * returning null when it is empty.
     */
    public FFNativeFeedInfo getAd(String name) {
        if(!adList.isEmpty()) {
            return adList.remove(0);
        } else
            return null;
    }

    public FFNativeFeedInfo getAd() {
        if(!adList.isEmpty()) {
            return adList.remove(0);
        } else
            return null;
    }

    /**
     * Delegates to the given manager; nothing here ties that manager to an ad held by this list.
     */
    public void showAd(FFNativeManager nativeManager, FFNativeViewContainer viewContainer, List<View> views, FFNativeShowListener listener) {
        nativeManager.showAd(viewContainer, views, listener);
    }

    public void destroy() {
        for (int i=0; i<adList.size(); i++) {
            adList.get(i).getNativeManager().destroy();
        }
        for (FFNativeFeedInfo feedInfo : adMap.values()) {
            feedInfo.getNativeManager().destroy();
        }
        // Clearing after destroying drops the references, so a later getAd cannot hand out an ad
        // whose manager was destroyed.
        adList.clear();
        adMap.clear();
    }

    public void resume() {
        for (int i=0; i<adList.size(); i++) {
            adList.get(i).getNativeManager().resume();
        }
    }
}

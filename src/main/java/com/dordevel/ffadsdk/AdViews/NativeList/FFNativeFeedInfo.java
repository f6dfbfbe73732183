/*
 * Pairs one loaded native ad with the FFNativeManager that loaded it, so the list manager can
 * later show, resume or destroy that ad through the same manager. Both references are fixed at
 * construction.
 */
package com.dordevel.ffadsdk.AdViews.NativeList;

import com.dordevel.ffadsdk.AdViews.Native.FFNativeInfo;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeManager;

public class FFNativeFeedInfo {
    private FFNativeManager nativeManager;
    private FFNativeInfo ffNativeInfo;

    public FFNativeFeedInfo(FFNativeManager nativeManager, FFNativeInfo ffNativeInfo) {
        this.nativeManager = nativeManager;
        this.ffNativeInfo = ffNativeInfo;
    }

    public FFNativeInfo getFfNativeInfo() {
        return ffNativeInfo;
    }

    public FFNativeManager getNativeManager() {
        return nativeManager;
    }
}

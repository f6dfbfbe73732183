/*
 * Receives the loaded native ads as a list, a load failure message, or a change in download
 * status.
 */
package com.dordevel.ffadsdk.AdViews.Native;

import java.util.ArrayList;

public interface FFNativeLoadListener {
    void onNativeAdReceived(ArrayList<FFNativeInfo> ads);

    void onNativeAdReceiveFailed(String msg);

    void onDownloadStatusChange(int downloadStatus);
}

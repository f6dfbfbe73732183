/*
 * Reports to the app that a full-screen video ad has loaded, that its video is cached, or an error
 * code with its message.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo;

public interface FFFullScreenListener {
    void onFullScreenVideoAdLoad();

    void onFullScreenVideoCached();

    void onError(int code, String msg);
}

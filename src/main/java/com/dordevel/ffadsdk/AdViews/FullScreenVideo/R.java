package com.dordevel.ffadsdk.AdViews.FullScreenVideo;

public final class R {
    private R() {
    }

}

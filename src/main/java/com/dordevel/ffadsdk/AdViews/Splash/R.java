package com.dordevel.ffadsdk.AdViews.Splash;

public final class R {

    private R() {
    }
}

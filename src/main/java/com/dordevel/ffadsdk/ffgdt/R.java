package com.dordevel.ffadsdk.ffgdt;

public final class R {

    private R() {
    }
}

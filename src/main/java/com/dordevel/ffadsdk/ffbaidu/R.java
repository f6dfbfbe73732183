package com.dordevel.ffadsdk.ffbaidu;

public final class R {
    private R() {
    }
}

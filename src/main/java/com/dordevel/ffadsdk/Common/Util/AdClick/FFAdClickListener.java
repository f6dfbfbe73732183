package com.dordevel.ffadsdk.Common.Util.AdClick;

public interface FFAdClickListener {
    /** url: the address that was opened. */
    void onClick(String url);
}

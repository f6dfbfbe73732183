/*
 * Callbacks through which an insert ad reports that it was received, is ready, was clicked,
 * displayed or closed, or why it failed.
 */
package com.dordevel.ffadsdk.AdViews.Insert;

public interface FFInsertListener {
    void onAdReceived();

    void onAdReady();

    void onAdClicked();

    void onAdDisplayed();

    void onAdClosed();

    void onAdFailedReceived(String msg);
}

/*
 * Copies the launching intent's "url" extra into the inherited url field.
 */
package com.dordevel.ffadsdk.ui.fragment;

import android.content.Intent;

public class H5RewardFragment extends FFWebFragment {

    @Override
    protected void initData(Intent data) {
        url = data.getStringExtra("url");
    }
}

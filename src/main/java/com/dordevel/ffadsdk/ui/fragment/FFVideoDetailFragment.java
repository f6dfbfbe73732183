/*
 * Same web page as FFWebFragment, with the title bar hidden when the activity's intent has
 * hideTitle true; without the extra the bar stays.
 */
package com.dordevel.ffadsdk.ui.fragment;

import android.view.View;

import com.dordevel.ffadsdk.AdViews.RewardVideo.R;

public class FFVideoDetailFragment extends FFWebFragment {

    @Override
    protected View setupDataView() {
        View view = super.setupDataView();
        if (mActivity.getIntent().getBooleanExtra("hideTitle", false)) {
            view.findViewById(R.id.g_titlebar).setVisibility(View.GONE);
        }
        return view;
    }
}

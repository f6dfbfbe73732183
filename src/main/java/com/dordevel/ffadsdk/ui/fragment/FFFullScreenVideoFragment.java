/*
 * Reward video screen with a skip button in the top-right corner; skipping sends callback 6,
 * pauses the video and swaps the button for the close button.
 */
package com.dordevel.ffadsdk.ui.fragment;

import android.view.View;
import android.widget.Button;

import com.dordevel.ffadsdk.ui.FFJumpUtil;

public class FFFullScreenVideoFragment extends FFRewardVideoFragment {

    private Button skip;

    public FFFullScreenVideoFragment() {
        // Broadcasts from this screen use the full-screen action.
        action = FFJumpUtil.FULLSCREENTAG;
    }

    @Override
    protected View setupDataView() {
        View view = super.setupDataView();
        skip = new Button(mActivity);
        skip.setText("跳过");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(6);
                videoView.pause();
                showClose();
            }
        });
        // -2 is WRAP_CONTENT for both sides.
        addCorner(skip, -2);
        return view;
    }

    @Override
    protected void showClose() {
        // Also runs on completion or error, so the skip button is gone whenever close shows.
        layout.removeView(skip);
        super.showClose();
    }
}

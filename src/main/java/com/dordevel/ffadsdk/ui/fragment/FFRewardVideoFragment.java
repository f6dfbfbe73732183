/*
 * Plays the video at videoPath full screen and reports each step by local broadcast under action,
 * tagged with the uuid from the intent. Callback numbers are 1 playback requested, 2 tapped (with
 * down and up coordinates), 3 finished, 4 closed and 5 playback error; subclasses send their own
 * numbers. showClose adds the close button once, and that button finishes the activity.
 */
package com.dordevel.ffadsdk.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.dordevel.ffadsdk.AdViews.RewardVideo.R;
import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;
import com.dordevel.ffadsdk.ui.FFJumpUtil;

public class FFRewardVideoFragment extends FFAdBaseFragment {

    /**
     * Subclasses replace it in their constructor, before any broadcast is sent.
     */
    protected String action = FFJumpUtil.REWARDTAG;
    private String videoPath;
    private String uuid;
    protected FrameLayout layout;
    protected VideoView videoView;
    private ImageView close;
    /**
     * Down point of the current tap, kept until the up event sends it.
     */
    private float downX, downY;

    @Override
    protected void initData(Intent data) {
        videoPath = data.getStringExtra("videoPath");
        uuid = data.getStringExtra("uuid");
    }

    @Override
    protected View setupDataView() {
        layout = new FrameLayout(mActivity);
        layout.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(mActivity);
        layout.addView(videoView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = e.getX();
                    downY = e.getY();
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    send(2, downX, downY, e.getX(), e.getY());
                }
                // Consuming every event keeps VideoView from handling touches itself; each down-up
                // pair sends one callback 2, even for a drag.
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                send(3);
                showClose();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                send(5);
                showClose();// 否则返回键已禁用,无法离开
                return true;
            }
        });
        videoView.setVideoPath(videoPath);
        videoView.start();
        // Sent as soon as playback is requested, not when frames appear.
        send(1);
        return layout;
    }

    protected void send(int callback, float... xy) {
        Intent intent = new Intent(action).putExtra("uuid", uuid).putExtra("callback", callback);
        // Only exactly four values add coordinates, in the order down x, down y, up x, up y; other
        // calls send just uuid and callback.
        if (xy.length == 4) {
            intent.putExtra("dx", xy[0]).putExtra("dy", xy[1]).putExtra("ux", xy[2]).putExtra("up", xy[3]);
        }
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
    }

    protected void addCorner(View v, int size) {
        // 15dp margin, e.g. 45px at density 3 (15*3+0.5=45.5, cut to 45); the close button's 30dp
        // gives 90px.
        int m = FFDensityUtil.dip2px(mActivity, 15);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT);
        lp.setMargins(m, m, m, m);
        layout.addView(v, lp);
    }

    protected void showClose() {
        // Completion, error and skip can each call this; the check keeps a single close button.
        if (close != null) {
            return;
        }
        close = new ImageView(mActivity);
        close.setBackgroundResource(R.drawable.reward_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close is reported before the activity finishes.
                send(4);
                mActivity.finish();
            }
        });
        addCorner(close, FFDensityUtil.dip2px(mActivity, 30));
    }
}

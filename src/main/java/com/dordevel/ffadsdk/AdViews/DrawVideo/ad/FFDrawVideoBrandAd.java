/*
 * Plays a brand video ad inside an FFVideoView and drives its overlays: a replay view, a
 * pause/play button and a thin progress bar. The constructor reads creative fields from JSON,
 * builds the views and loads the cover image. A player is created only when the texture surface
 * becomes available and is torn down when the surface goes. Player callbacks become numbered
 * messages on a main-looper Handler, and handleMsg applies them to the shared duration and
 * currentPosition fields. A duration equal to PLAY_COMPLETED marks the end of playback, and
 * registering views for interaction is left to subclasses.
 */
package com.dordevel.ffadsdk.AdViews.DrawVideo.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dordevel.ffadsdk.AdViews.DrawVideo.FFDrawVideoAd;
import com.dordevel.ffadsdk.Common.Downloader.FFAdBitmap;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickMgr;
import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;
import com.dordevel.ffadsdk.Common.Util.FFShapeUtil;
import com.dordevel.ffadsdk.FFCore.layout.FFMediaPlayer;
import com.dordevel.ffadsdk.FFCore.layout.FFMediaPlayerListener;
import com.dordevel.ffadsdk.FFCore.layout.FFVideoView;
import com.dordevel.ffadsdk.fffengfei.R;

import org.json.JSONObject;

public abstract class FFDrawVideoBrandAd extends FFDrawVideoAd {
    /**
     * Sentinel stored in duration once playback ends. handleMsg and the tap handler treat any
     * duration at or below it as finished.
     */
    protected static final int PLAY_COMPLETED = -1;
    private FFVideoView videoView;
    private FFMediaPlayer mediaPlayer;
    /**
     * Holds the length the player reports. It stays 0 until message 5 sets it, which keeps the
     * progress bar still.
     */
    private int duration;
    /**
     * Highest position seen so far. It is reset to 0 whenever a player is created, a retry starts
     * or the surface is destroyed.
     */
    private int currentPosition;
    private ImageView playBtn;
    private ProgressBar progressBar;
    private FFDrawVideoListener drawVideoListener;
    private Handler handler;
    private View replayLayout;
    private String videoUri;
    private String title;
    private String desc;
    private String btnText;
    private String logoUrl;
    private FFAdClickModel mClickModel;

    /**
     * Adds a centred 60 dp view that reuses the play drawable and stays hidden until playback ends
     * or fails. It shares childOnClickListener, so that field must be set before this method runs.
     */
    private void addReplayLayout(Context context) {
        replayLayout = new View(context);
        replayLayout.setId(R.id.video_replay);
        replayLayout.setBackgroundResource(R.drawable.ff_play);
        replayLayout.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FFDensityUtil.dip2px(context, 60), FFDensityUtil.dip2px(context, 60));
        lp.gravity = Gravity.CENTER;
        videoView.addView(replayLayout, lp);
        replayLayout.setOnClickListener(childOnClickListener);
    }

    /**
     * Restarts playback from the beginning: it clears progress, shows the loading view and lifts
     * duration off the PLAY_COMPLETED sentinel so taps and completion work again. It does nothing
     * when there is no player.
     */
    private void retry() {
        if (mediaPlayer != null) {
            currentPosition = 0;
            progressBar.setProgress(0);
            mediaPlayer.rePlay();
            // Any positive value leaves the finished state. This value stands until a message 5,
            // if any, replaces it.
            duration = 15;
            replayLayout.setVisibility(View.GONE);
            videoView.getLoadingView().setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener childOnClickListener;

    /**
     * Missing JSON keys read as empty strings, and the button text falls back to a fixed default.
     */
    public FFDrawVideoBrandAd(Context context, JSONObject adObj, FFAdClickModel adClickModel) {
        this.mClickModel = adClickModel;

        videoUri = adObj.optString("videoUrl");
        title = adObj.optString("title");
        desc = adObj.optString("desc");
        btnText = adObj.optString("btn", "下载");
        logoUrl = adObj.optString("logoUrl");
        String coverUrl = adObj.optString("cover");

        videoView = new FFVideoView(context);
        videoView.setId(R.id.video_view);
        // One listener serves all children, told apart by view id. The replay view restarts
        // playback, and the video view toggles pause. Any other id counts as an ad click that
        // notifies drawVideoListener and hands the click model to FFAdClickMgr.
        childOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.video_replay) {
                    if (drawVideoListener != null) {
                        drawVideoListener.onClickRetry();
                    }
                    retry();
                } else if (id == R.id.video_view) {
                    // After completion, taps on the video are ignored until a retry.
                    if (duration <= PLAY_COMPLETED) {
                        return;
                    }
                    // The play button's visibility doubles as the paused state: shown means
                    // paused. A tap while it is shown hides it and resumes; otherwise the tap
                    // shows it and pauses a playing player.
                    if (playBtn.isShown()) {
                        playBtn.setVisibility(View.GONE);
                        if (mediaPlayer != null)
                            mediaPlayer.start();
                    } else {
                        playBtn.setVisibility(View.VISIBLE);
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                    }
                } else {
                    if (drawVideoListener != null) {
                        drawVideoListener.onClick();
                    }

                    if (mClickModel != null) {
                        FFAdClickMgr.getInstance().click(context, mClickModel);
                    }
                }
            }
        };

        videoView.setOnChildClickListener(childOnClickListener);
        videoView.getLoadingView().setVisibility(View.VISIBLE);
        // Playback is bound to the surface lifetime: a player is built when the texture becomes
        // available and released together with it.
        videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                createPlayer(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false tells TextureView that this listener releases the SurfaceTexture
                // itself, hence the explicit release. The poll message is cancelled so that
                // handleMsg does not touch a player that is now null.
                surface.release();
                if (mediaPlayer != null) {
                    mediaPlayer.stopAndRelease();
                    mediaPlayer.destroy();
                    mediaPlayer = null;
                }
                handler.removeMessages(1);
                currentPosition = 0;
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

        new FFAdBitmap(videoView.getBackgroundImageView()).execute(coverUrl);

        // Children are added in this order, so the progress bar is drawn above the play button,
        // and the play button above the replay view.
        addReplayLayout(context);
        addPlayBtn(context);
        addProgressBar(context);

        // The Handler is bound to the main looper, so handleMsg and posted runnables change views
        // on the main thread whichever thread the player calls back on.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleMsg(msg);
            }
        };

    }

    /**
     * Message codes: 1 polls, 2 reports a position, 3 marks completion, 4 marks an error and 5
     * sets the duration.
     */
    private void handleMsg(Message msg) {
        // Message 1 polls the player every 1000 ms until playback completes or the surface goes.
        // The returned position is not used here.
        if (msg.what == 1) {
            mediaPlayer.getCurrentPosition();
            if (duration > PLAY_COMPLETED) {
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        } else if (msg.what == 2) {
            int pos = msg.arg1;
            // Positions only move forward, so the bar never steps back. Progress is a percentage:
            // position 6 with duration 15 gives 40. Without a known duration the bar stays still.
            if (pos > currentPosition) {
                currentPosition = pos;
                if (progressBar != null && duration > 0) {
                    progressBar.setProgress(currentPosition * 100 / duration);
                }
            }
        } else if (msg.what == 3) {
            // Completion is handled once, since a repeated message finds the sentinel and returns.
            // Stopping the player and showing the replay view leaves restarting to the user.
            if(duration == PLAY_COMPLETED) return;
            duration = PLAY_COMPLETED;
            //播放完毕
            if (mediaPlayer != null) {
                mediaPlayer.stopAndRelease();
            }
            replayLayout.setVisibility(View.VISIBLE);
        } else if (msg.what == 4) {
            // On error, the loading view gives way to the replay view so the user can try again.
            videoView.getLoadingView().setVisibility(View.GONE);
            replayLayout.setVisibility(View.VISIBLE);
        } else if (msg.what == 5) {
            duration = msg.arg1;
        }
    }

    /**
     * Draws a horizontal bar 3 dp high along the bottom. Its maximum of 100 matches the percentage
     * computed in handleMsg, and the clip drawable reveals the coloured part from the left in
     * proportion to progress.
     */
    private void addProgressBar(Context context) {
        progressBar = new ProgressBar(context,null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setBackgroundColor(Color.TRANSPARENT);
        progressBar.setProgressDrawable(new ClipDrawable(new ColorDrawable(Color.parseColor("#aa4488")),Gravity.LEFT,ClipDrawable.HORIZONTAL));
        progressBar.setMax(100);
        progressBar.setProgress(0);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FFDensityUtil.dip2px(context, 3));
        layoutParams.gravity = Gravity.BOTTOM;
        videoView.addView(progressBar, layoutParams);
    }

    private void addPlayBtn(Context context) {
        playBtn = new ImageView(context);
        // Sets a round, translucent white background. The 60 dp button gets a quarter of its size
        // as padding on every side: if 60 dp is 120 px, the padding is 30 px and the icon gets the
        // middle 60 px.
        GradientDrawable gd = FFShapeUtil.createCycleRectangleShape(context, "#00000000", "#7fffffff", 2, 60);
        playBtn.setBackgroundDrawable(gd);
        playBtn.setImageResource(R.drawable.ff_play);
        int playBrnSize = FFDensityUtil.dip2px(context, 60);
        int playBtnPadding = playBrnSize / 4;
        playBtn.setPadding(playBtnPadding, playBtnPadding, playBtnPadding, playBtnPadding);

        playBtn.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(playBrnSize, playBrnSize);
        lp.gravity = Gravity.CENTER;
        videoView.addView(playBtn, lp);
    }


    /**
     * Any earlier player is stopped and destroyed first, so a re-created surface never leaves two
     * players running. currentPosition resets so that the forward-only progress check accepts the
     * new playback's early positions.
     */
    private void createPlayer(SurfaceTexture surface) {
        Surface playSurface = new Surface(surface);
        if (mediaPlayer != null) {
            mediaPlayer.stopAndRelease();
            mediaPlayer.destroy();
            mediaPlayer = null;
        }
        currentPosition = 0;

        mediaPlayer = new FFMediaPlayer();

        mediaPlayer.setMediaPlayerListener(new FFMediaPlayerListener() {
            @Override
            public void onPrepared(int duration) {
                // The parameter shadows the field. Only lengths above 5 are forwarded; otherwise
                // duration keeps its previous value, possibly 0, and the bar does not move.
                // Polling starts either way.
                if (duration > 5) {
                    Message msg = handler.obtainMessage(5);
                    msg.arg1 = duration;
                    msg.sendToTarget();
                }
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(int what, String extra) {
                Message msg = handler.obtainMessage(4);
                msg.obj = extra;
                msg.arg1 = what;
                msg.sendToTarget();
            }

            @Override
            public void onCompletion() {
                handler.sendEmptyMessage(3);
            }

            @Override
            public void notifyPosition(int position) {
                Message msg = handler.obtainMessage(2);
                msg.arg1 = position;
                msg.sendToTarget();
            }

            @Override
            public void onBufferingStart() {

            }

            @Override
            public void onBufferingEnd() {
                // The view change is posted to the handler rather than made directly, so it runs
                // on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        videoView.getLoadingView().setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onVideoSizeChanged(int w, int h) {
            }

            @Override
            public void onRenderingStart() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        videoView.getLoadingView().setVisibility(View.GONE);
                    }
                });
            }
        });

        // The player renders into a Surface wrapping the texture this callback supplied, and
        // playback starts at once.
        mediaPlayer.init(videoUri, playSurface);
        mediaPlayer.start();
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        videoView.setCanInterrupt(canInterruptVideoPlay);
    }

    @Override
    public void setPauseIcon(Bitmap bitmap, int iconSize) {
        // Only the bitmap is applied, and the button keeps the fixed 60 dp size set in addPlayBtn.
        playBtn.setImageBitmap(bitmap);
    }

    @Override
    public void setDrawVideoListener(FFDrawVideoListener drawVideoListener) {
        this.drawVideoListener = drawVideoListener;
    }

    /**
     * The whole FFVideoView, overlays included, is the view the host places.
     */
    @Override
    public View getAdView() {
        return videoView;
    }

    /**
     * This creative provides no logo bitmap, so callers get null.
     */
    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return desc;
    }

    @Override
    public String getButtonText() {
        return btnText;
    }
}

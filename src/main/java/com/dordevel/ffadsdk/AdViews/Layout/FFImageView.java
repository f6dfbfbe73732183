/*
 * Wraps a full-size ImageView in a FrameLayout that clips itself to a rounded rectangle. Once a
 * ratio is set, it derives its own height from the measured width. setWH and setRadius store the
 * state that onMeasure and the outline provider read, and each requests a relayout or a new
 * outline.
 */
package com.dordevel.ffadsdk.AdViews.Layout;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * An ImageView in a frame whose height follows its width by the ratio of setWH, with rounded corners.
 */
public class FFImageView extends FrameLayout {
    private ImageView imageView;
    /**
     * First part of the ratio from setWH; while this or ratioH is 0 or negative, the height is
     * measured normally.
     */
    private int ratioW;
    private int ratioH;
    private float radius;

    public FFImageView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads radius on every call, so invalidateOutline in setRadius is enough to apply
                // a new value.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping to the outline, the child image would draw over the rounded corners.
        setClipToOutline(true);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setWH(int w, int h) {
        ratioW = w;
        ratioH = h;
        requestLayout();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidateOutline();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioW > 0 && ratioH > 0) {
            // For example, width 300 with setWH(16, 9) gives 300*9/16 = 168 px, because integer
            // division drops the .75. The mode of the width spec is ignored.
            int height = MeasureSpec.getSize(widthMeasureSpec) * ratioH / ratioW;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

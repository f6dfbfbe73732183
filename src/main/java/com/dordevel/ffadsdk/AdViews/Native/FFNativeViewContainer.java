/*
 * A frame layout for native ads. When the platform check for "3" passes, it adds a
 * NativeAdContainer that fills the whole view and sends the standard add, remove and index calls
 * into that container, so ad views end up inside it. Callers read ad children through
 * getAdChildCount and getAdChildAt, which pick the inner or the outer list using the same flag.
 * Without platform support, every call acts on the frame itself.
 */
package com.dordevel.ffadsdk.AdViews.Native;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dordevel.ffadsdk.FFAdInitConfig;
import com.dordevel.ffadsdk.FFCore.layout.FFFrameLayout;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * 信息流广告容器：支持广点通时，子View会添加到内部的{@link NativeAdContainer}中。
 */
public class FFNativeViewContainer extends FFFrameLayout {

    /**
     * This is evaluated once, when the class is initialized, and is shared by all instances, so a
     * later change in platform support has no effect.
     */
    private static boolean supportGdt = FFAdInitConfig.isSupportPlatform("3");

    private FrameLayout innerLayout;

    public FFNativeViewContainer(Context context) {
        this(context, null);
    }

    public FFNativeViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FFNativeViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (supportGdt) {
            // The addView overrides send this call to super because the child is innerLayout
            // itself. Without that exception, the inner container would be added to itself.
            innerLayout = new NativeAdContainer(context);
            addView(innerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Returns null when supportGdt is false, because innerLayout is created only in that branch.
     */
    public View getInnerContainer() {
        return innerLayout;
    }

    @Override
    public void addView(View child) {
        // The innerLayout check lets the constructor attach the inner container to this frame.
        // Every other child goes inside the inner container.
        if (supportGdt && child != innerLayout) {
            innerLayout.addView(child);
        } else {
            super.addView(child);
        }
    }

    @Override
    public void addView(View child, int index) {
        if (supportGdt && child != innerLayout) {
            innerLayout.addView(child, index);
        } else {
            super.addView(child, index);
        }
    }

    @Override
    public void addView(View child, int width, int height) {
        if (supportGdt && child != innerLayout) {
            innerLayout.addView(child, width, height);
        } else {
            super.addView(child, width, height);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (supportGdt && child != innerLayout) {
            innerLayout.addView(child, params);
        } else {
            super.addView(child, params);
        }
    }

    @Override
    public void removeAllViews() {
        // Clears only the inner container's children. The inner container stays attached, so later
        // addView calls still reach it.
        if (supportGdt && innerLayout != null) {
            innerLayout.removeAllViews();
        } else {
            super.removeAllViews();
        }
    }

    @Override
    public void removeView(View child) {
        if (supportGdt && innerLayout != null) {
            innerLayout.removeView(child);
        } else {
            super.removeView(child);
        }
    }

    @Override
    public void removeViewAt(int index) {
        if (supportGdt && innerLayout != null) {
            innerLayout.removeViewAt(index);
        } else {
            super.removeViewAt(index);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (supportGdt && child != innerLayout) {
            innerLayout.addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public int indexOfChild(View child) {
        if (supportGdt && child != innerLayout) {
            return innerLayout.indexOfChild(child);
        } else {
            return super.indexOfChild(child);
        }
    }

    /**
     * Reads the outer list. With supportGdt that list holds the inner container rather than the ad
     * views, so use getAdChildCount for the ads.
     */
    @Deprecated
    @Override
    public int getChildCount() {
        return super.getChildCount();
    }

    public int getAdChildCount() {
        if (supportGdt) {
            return innerLayout.getChildCount();
        } else {
            return super.getChildCount();
        }
    }

    public View getAdChildAt(int index) {
        if (supportGdt) {
            return innerLayout.getChildAt(index);
        } else {
            return super.getChildAt(index);
        }
    }

    /**
     * Reads the outer list, as getChildCount does. getAdChildAt returns the ad views when the
     * inner container is in use.
     */
    @Deprecated
    @Override
    public View getChildAt(int index) {
        return super.getChildAt(index);
    }
}

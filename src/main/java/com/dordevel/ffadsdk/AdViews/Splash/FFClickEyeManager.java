/*
 * Holds one ClickEyeManager handed over from a splash ad, plus a flag saying whether it should
 * keep showing in the app. getSplashClickEyeManager clears the stored manager as it returns it. So
 * showClickEye uses it up, and a later call finds nothing until a new manager is set.
 */
package com.dordevel.ffadsdk.AdViews.Splash;

import android.app.Activity;

/**
 * 开屏点睛管理类
 */
public class FFClickEyeManager {
    /**
     * Created lazily on the first getInstance call and shared after that.
     */
    private volatile static FFClickEyeManager instance = null;

    /**
     * False until setShowInNext is called.
     */
    private boolean showInNext; //是否在当前app继续展示点眼
    private ClickEyeManager clickEyeManager;

    private FFClickEyeManager() {
    }

    public static FFClickEyeManager getInstance() {
        if (null == instance) {
            instance = new FFClickEyeManager();
        }
        return instance;
    }

    /**
     * Splash点睛样式管理对象
     */
    public void setSplashClickEyeManager(ClickEyeManager clickEyeManager) {
        this.clickEyeManager = clickEyeManager;
    }

    /**
     * @param show 是否在当前的应用下继续显示点眼view
     */
    public void setShowInNext(boolean show) {
        showInNext = show;
    }

    /**
     * 是否在下一个activity显示点睛
     */
    public boolean showInNextActivity() {
        return showInNext;
    }


    /**
     * Returns the stored manager and clears the field, so a second call returns null.
     */
    ClickEyeManager getSplashClickEyeManager() {
        ClickEyeManager manager = clickEyeManager;
        this.clickEyeManager = null;
        return manager;
    }

    /**
     * Only reads the manager and does not clear it.
     */
    public boolean isClickEye() {
        if (clickEyeManager == null) {
            return false;
        }
        return clickEyeManager.isSupportSplashClickEye();
    }

    public void showClickEye(Activity activity) {
        ClickEyeManager manager = getSplashClickEyeManager();
        if (null == manager) {
            //没有悬浮窗广告
            return;
        }
        // The manager was cleared even when this test fails, so a refused show cannot be retried.
        if (manager.isSupportSplashClickEye() && showInNextActivity()) {
            //有悬浮窗广告，在当前的应用下继续显示
            manager.showClickEye(activity);
        }
    }
}

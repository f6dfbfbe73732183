/*
 * Wraps another FFSplashAdListener and passes display, close, click and failure events on to it,
 * doing nothing when it wraps null. Subclasses must also supply onStyle.
 */
package com.dordevel.ffadsdk.AdViews.Splash;

public abstract class FFPostSplashListener implements FFSplashAdListener {
    private FFSplashAdListener rlistener;
    FFPostSplashListener(FFSplashAdListener l){
        rlistener = l;
    }
    //广告成功显示在屏幕上
    @Override
    public void onAdDisplay() {
        if(rlistener==null){
            return;
        }
        rlistener.onAdDisplay();
    }
    //广告消失
    @Override
    public void onAdClose() {
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        FFSplashAdListener l = rlistener;
        if(l==null){
            return;
        }
        l.onAdClose();
    }
    //广告被点击
    @Override
    public void onAdClick() {
        FFSplashAdListener l = rlistener;
        if(l==null){
            return;
        }
        l.onAdClick();
    }
    //广告显示失败
    @Override
    public void onAdFailed(String msg) {
        FFSplashAdListener l = rlistener;
        if(l==null){
            return;
        }
        l.onAdFailed(msg);
    }
    //获取广告样式
    abstract public void onStyle(String style);
}

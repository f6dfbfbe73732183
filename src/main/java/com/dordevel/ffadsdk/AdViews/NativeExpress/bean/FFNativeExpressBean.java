/*
 * Mutable holder for one native express ad's display data: title, image URLs, icon text, style,
 * colors, an optional download description and a child view. Setters keep the given references and
 * getters return them unchanged, so a caller that edits a returned list or array edits the bean's
 * state.
 */
package com.dordevel.ffadsdk.AdViews.NativeExpress.bean;

import android.view.View;

import java.util.ArrayList;

public class FFNativeExpressBean {
    private FFNativeDownload download;
    private String title;
    private ArrayList<String> imgList;
    private String iconText;
    /**
     * Holding a View keeps that view and its context reachable for as long as the bean is.
     */
    private View childView;
    private String adStyle;
    private String[] colors;

    public String[] getColors() {
        return colors;
    }

    public void setColors(String[] colors) {
        this.colors = colors;
    }

    public FFNativeDownload getDownload() {
        return download;
    }

    public void setDownload(FFNativeDownload download) {
        this.download = download;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public String getIconText() {
        return iconText;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public String getTitle() {
        return title;
    }

    public void setAdStyle(String adStyle) {
        this.adStyle = adStyle;
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
    }

    public void setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChildView(View childView) {
        this.childView = childView;
    }

    public View getChildView() {
        return childView;
    }
}

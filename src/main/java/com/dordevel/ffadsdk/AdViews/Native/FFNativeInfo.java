/*
 * Value object given to the app in onNativeAdReceived. It stores the ad type, title, main image
 * URL, image list and tag text as passed, and the getters return them unchanged, including the
 * same list object.
 */
package com.dordevel.ffadsdk.AdViews.Native;

import java.util.List;

/**
 * One loaded native ad: type 1 one big image, 3 three images.
 */
public class FFNativeInfo {
    /**
     * FFNativeBrandAd always passes 1 here, with imgList holding its single image.
     */
    private int adType;
    private String title;
    private String imageUrl;
    private List<String> imgList;
    private String tagName;

    public FFNativeInfo(int adType, String title, String imageUrl, List<String> imgList, String tagName) {
        this.adType = adType;
        this.title = title;
        this.imageUrl = imageUrl;
        this.imgList = imgList;
        this.tagName = tagName;
    }

    public int getAdType() {
        return adType;
    }

    public String getkAdTitle() {
        return title;
    }

    public String getkAdImageUrl() {
        return imageUrl;
    }

    public List<String> getkAdimgList() {
        return imgList;
    }

    public String getkAdTagName() {
        return tagName;
    }
}

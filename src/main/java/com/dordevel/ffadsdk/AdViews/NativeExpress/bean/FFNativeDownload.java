/*
 * Public fields describing the downloadable app promoted by a native ad.
 */
package com.dordevel.ffadsdk.AdViews.NativeExpress.bean;

public class FFNativeDownload {
    public String icon;
    public String desc;
    public String title;
    public String buttonText;
    public int appscore;
}

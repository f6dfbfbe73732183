/*
 * Holds a template's click target and the last touch coordinates. The __DOWN_X__, __DOWN_Y__,
 * __UP_X__ and __UP_Y__ macros in the click URL and deep link are filled in each time they are
 * read, so setClickXY must come first.
 */
package com.dordevel.ffadsdk.Common.Model;

import org.json.JSONObject;

/** Click target of a template: clicktype "0" landing page, "1" download, "2" deep link. */
public class FFAdClickModel {
    private final String clickType;
    private final String clickUrl;
    private final String deeplink;
    /**
     * -999 marks coordinates that are not set yet; a URL read before setClickXY gets -999 in each
     * macro.
     */
    private float dx = -999, dy = -999, ux = -999, uy = -999;

    public FFAdClickModel(JSONObject template) {
        // optString gives an empty string for a missing key, and FFAdClickMgr treats an empty deep
        // link as none.
        clickType = template.optString("clicktype");
        clickUrl = template.optString("clickurl");
        deeplink = template.optString("deeplink");
    }

    public void setClickXY(float dx, float dy, float ux, float uy) {
        this.dx = dx;
        this.dy = dy;
        this.ux = ux;
        this.uy = uy;
    }

    public String getClickType() {
        return clickType;
    }

    public String getDeeplink() {
        return fill(deeplink);
    }

    /** clickurl with the touch-point macros filled in. */
    public String getClickUrl() {
        return fill(clickUrl);
    }

    private String fill(String url) {
        // Coordinates are truncated to int, so a down x of 123.8 becomes 123.
        return url.replace("__DOWN_X__", "" + (int) dx).replace("__DOWN_Y__", "" + (int) dy)
                .replace("__UP_X__", "" + (int) ux).replace("__UP_Y__", "" + (int) uy);
    }
}

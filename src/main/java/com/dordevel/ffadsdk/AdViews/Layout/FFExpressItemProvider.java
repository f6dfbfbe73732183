package com.dordevel.ffadsdk.AdViews.Layout;

public class FFExpressItemProvider {
    /**
     * Background, title, tag text and border, image placeholder.
     */
    public static final String[] ITEM_COLORS_N = {"#FFFFFF", "#222222", "#888888", "#EEEEEE"};
}

/*
 * Builds GradientDrawable backgrounds from colour strings and dp sizes; colours go through
 * Color.parseColor, which accepts forms like #RRGGBB and #AARRGGBB, and sizes become pixels
 * through FFDensityUtil.
 */
package com.dordevel.ffadsdk.Common.Util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class FFShapeUtil {

    /**
     * Color.parseColor throws IllegalArgumentException for text it cannot parse.
     */
    public static int getColor(String color) {
        return Color.parseColor(color);
    }

    /** Rounded rectangle with the given fill, stroke colour, stroke width and corner radius (dp). */
    public static GradientDrawable createCycleRectangleShape(Context context, String fill, String stroke, float strokeDp, float radiusDp) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(getColor(fill));
        gd.setStroke(FFDensityUtil.dip2px(context, strokeDp), getColor(stroke));
        gd.setCornerRadius(FFDensityUtil.dip2px(context, radiusDp));
        return gd;
    }
}

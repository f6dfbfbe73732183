package com.dordevel.ffadsdk.FFCore.layout;

import android.content.Context;
import android.view.View;

/** Invisible marker view: adShow once when it is attached and shown, adClose when it is detached. */
public class FFAdView extends View {

    public interface IFFAdViewShow {
        void adShow();

        void adClose();
    }

    private final IFFAdViewShow show;
    private boolean shown;

    public FFAdView(Context context, IFFAdViewShow show) {
        super(context);
        this.show = show;
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (isVisible && !shown) {
            shown = true;
            show.adShow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        show.adClose();
    }
}

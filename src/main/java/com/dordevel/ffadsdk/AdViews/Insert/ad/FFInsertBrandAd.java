/*
 * House-brand interstitial drawn from a JSON template in the ad data. loadAd inflates the layout,
 * sizes and centres the container, places the slogan and close button, and binds each image entry
 * of the template to the image view. showAd then adds the view to the activity's window manager,
 * and a close or click removes it again through hiddenView. Load success is signalled only when
 * the template parses.
 */
package com.dordevel.ffadsdk.AdViews.Insert.ad;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevel.ffadsdk.AdViews.Insert.FFInsertAd;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertListener;
import com.dordevel.ffadsdk.Common.Downloader.FFAdBitmap;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickListener;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickMgr;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.FFCore.layout.FFRelativeLayout;
import com.dordevel.ffadsdk.fffengfei.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FFInsertBrandAd extends FFInsertAd {
    private Button close_btn = null;
    private FFRelativeLayout container = null;
    private View inserView;
    private WindowManager windowManager;
    /**
     * Separate copy of the context, used by the listeners and hiddenView below.
     */
    private Context context = null;
    private FFAdClickModel clickModel;
    private FFInsertListener insertListener;

    public FFInsertBrandAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFInsertListener insertListener) {
        super(context, curIndex, appId, adId, adData, insertListener);
        this.context = context;
        this.insertListener = insertListener;
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        inserView = View.inflate(context, R.layout.ff_insertview_layout, null);
        close_btn = inserView.findViewById(R.id.insert_close_btn);
        // The close button removes the view and calls the listener's onAdClosed directly, not
        // through callAdClose.
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FFAdLogger.d("insert close btn");
                hiddenView(context);
            }
        });
        container = inserView.findViewById(R.id.insert_container);
        // On a tap the listener hears of the click first, then the touch coordinates recorded by
        // the container go into the click model, and the click manager handles the action. Only
        // its callback hides the view and reports the click with the download url and the same
        // coordinates.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callAdClick();
                clickModel.setClickXY(container.getDownx(), container.getDowny(), container.getUpx(), container.getUpy());
                FFAdClickMgr.getInstance().click(context, clickModel, new FFAdClickListener() {
                    @Override
                    public void onClick(String downUrl) {
                        hiddenView(context);
                        adClick(downUrl, container.getDownx(), container.getDowny(), container.getUpx(), container.getUpy());
                    }
                });
                FFAdLogger.d("insert view click");
            }
        });


        JSONObject codeObj = null;
        // If the template code is not valid JSON, an error with code 10009 is reported and loading
        // stops: there is no click model and load success is never signalled.
        try {
            codeObj = new JSONObject(adData.getCode());
        } catch (JSONException e) {
            adError(new FFAdError(10009, "模版解析失败"));
            return;
        }
        clickModel = new FFAdClickModel(codeObj);
        JSONArray areaArr = codeObj.optJSONArray("data");
        String sloText = adData.getIconText();
        int basew = codeObj.optInt("w");
        int baseh = codeObj.optInt("h");
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(container.getLayoutParams());
        // The container always spans the full device width; its height comes from the template's
        // base w and h through FFAdiTools.calculateBaseNum.
        mlp.width = FFAdiTools.getDeviceWidth(context);
        mlp.height = FFAdiTools.calculateBaseNum(context, basew, baseh);
        // Centres the container vertically: for a device height of 1999 and a container height of
        // 600, tmpy is 999.5 - 300 = 699.5, and ceil gives a top margin of 700.
        double tmpy = (FFAdiTools.getDeviceHeight(context) * 0.5) - (mlp.height * 0.5);
        mlp.topMargin = (int) Math.ceil(tmpy);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(mlp);
        container.setLayoutParams(rlp);


        TextView slogan = inserView.findViewById(R.id.insert_ad_tips);
        // With empty icon text the slogan stays in the layout but hidden, with empty text.
        slogan.setVisibility(TextUtils.isEmpty(sloText) ? View.INVISIBLE : View.VISIBLE);
        slogan.setText(TextUtils.isEmpty(sloText) ? "" : sloText);
        int sloTxtW = (int) Layout.getDesiredWidth(slogan.getText(), slogan.getPaint());
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(slogan.getLayoutParams());
        // The slogan box is 40 pixels high and twice the measured text width, anchored 16 from the
        // container's bottom and 48 from its right. For a container 1080 by 600 and text 60 wide,
        // it is 120 wide at top 544 and left 912.
        layoutParams.height = 40;
        layoutParams.width = 2 * sloTxtW;
        layoutParams.topMargin = mlp.height - layoutParams.height - 16;
        layoutParams.leftMargin = mlp.width - layoutParams.width - 48;
        RelativeLayout.LayoutParams mpSlo = new RelativeLayout.LayoutParams(layoutParams);
        slogan.setLayoutParams(mpSlo);

        // The close button is a 34 pixel square placed 16 from the top and 48 from the right edge;
        // with a width of 1080 its left margin is 998.
        ViewGroup.MarginLayoutParams btnParams = new ViewGroup.MarginLayoutParams(close_btn.getLayoutParams());
        btnParams.height = 34;
        btnParams.width = btnParams.height;
        btnParams.topMargin = 16;
        btnParams.leftMargin = mlp.width - btnParams.height - 48;
        RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(btnParams);
        close_btn.setLayoutParams(mp);

        // Only entries of type 0, images, are handled; entries of any other type are skipped.
        for (int i = 0; i < areaArr.length(); i++) {
            JSONObject item = areaArr.optJSONObject(i);
            int type = item.optInt("type");
            switch (type) {
                case 0: {
                    // Every type 0 entry uses this same image view, so each one resets its size
                    // and image source.
                    ImageView tmpv = inserView.findViewById(R.id.insert_img_view);
                    String tmpContent = "";
                    int tmpw = 0;
                    // A missing w, h or x is taken as 0.
                    if (item.has("w")) {
                        tmpw = item.optInt("w");
                    }

                    int tmph = 0;
                    if (item.has("h")) {
                        tmph = item.optInt("h");
                    }

                    int tmpx = 0;
                    if (item.has("x")) {
                        tmpx = item.optInt("x");
                    }

                    ViewGroup.MarginLayoutParams tmpp = new ViewGroup.MarginLayoutParams(tmpv.getLayoutParams());
                    tmpp.leftMargin = tmpx;
                    // Keeps the image centred with equal side margins: for a device width of 1080
                    // and x of 40, it is 1000 wide with a left margin of 40.
                    tmpp.width = FFAdiTools.getDeviceWidth(context) - tmpx * 2;
                    tmpp.height = FFAdiTools.calculateBaseNum(context, tmpw, tmph);

                    RelativeLayout.LayoutParams mtp = new RelativeLayout.LayoutParams(tmpp);
                    tmpv.setLayoutParams(mtp);

                    tmpContent = item.optString("content");

                    FFAdLogger.d("imgString ======= " + tmpContent);
                    FFAdBitmap bitmap = new FFAdBitmap(tmpv);
                    // The image is fetched by FFAdBitmap bound to this view, so it may appear
                    // after loadAd returns.
                    bitmap.execute(tmpContent);
                }
                break;
            }
        }
        // Load success is reported only once the template is parsed; exposure is reported when
        // showAd attaches the view.
        adLoadSuccess();
        callAdLoaded();
    }

    private void hiddenView(Context context) {
        // If removeView throws, for example when the view is not attached, the exception is
        // swallowed and onAdClosed is not called, so a second close is silent.
        if (context == null) {
            return;
        }
        try {
            WindowManager windowmanger = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowmanger.removeView(inserView);
            insertListener.onAdClosed();
        } catch (Exception e) {
        }
    }

    @Override
    public void showAd(Activity activity) {
        // The window manager comes from the activity passed in, and hiddenView later removes the
        // view through the service of the context given at construction.
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (null != inserView && inserView.getParent() == null) {
            // Uses default window parameters, in the activity's window. Nothing is added if loadAd
            // never inflated the view or it is already shown.
            windowManager.addView(inserView, new WindowManager.LayoutParams());
            callAdExposure();
            adExposure();
        }
    }
}

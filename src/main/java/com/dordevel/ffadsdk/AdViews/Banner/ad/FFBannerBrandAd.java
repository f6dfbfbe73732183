/*
 * Renders a self-drawn banner from the JSON template in the item's code: it inflates a layout,
 * sizes the container to the device width using the template's w:h ratio, pins the icon text label
 * near the container's bottom right, then fills image and text views by the item's style. Load
 * success is reported as soon as the views are set up, and exposure through FFAdCheckShow's
 * visibility callback. A tap notifies the listener at once, then hands the touch coordinates to
 * FFAdClickMgr, and the base click bookkeeping runs only when that manager calls back with its
 * result.
 */
package com.dordevel.ffadsdk.AdViews.Banner.ad;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevel.ffadsdk.AdViews.Banner.FFBannerAd;
import com.dordevel.ffadsdk.AdViews.Banner.FFBannerListener;
import com.dordevel.ffadsdk.Common.Downloader.FFAdBitmap;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickListener;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickMgr;
import com.dordevel.ffadsdk.Common.Util.FFAdCheckShow;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.FFCore.layout.FFAdView;
import com.dordevel.ffadsdk.FFCore.layout.FFRelativeLayout;
import com.dordevel.ffadsdk.fffengfei.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FFBannerBrandAd extends FFBannerAd {

	private TextView textTitleView = null;
	private TextView descTextViw = null;
	/**
	 * Placeholder values; loadAd replaces them from the device before any size is computed.
	 */
	private int screenHeight = 854;
	private int screenWidth = 480;
	private String clickType;
	/**
	 * Custom layout that records the touch down and up coordinates used for click reporting.
	 */
	private FFRelativeLayout container;

	private View bannerView;

	/**
	 * Built from the template in loadAd and reused, with fresh coordinates, on every click.
	 */
	private FFAdClickModel clickModel;

	public FFBannerBrandAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFBannerListener bannerListener) {
		super(context, curIndex, appId, adId, adData, bannerListener);
	}

	@Override
	protected void loadAd() {
		super.loadAd();
		JSONObject adJson;
		try {
			// A template that is not valid JSON reports error 10009 and stops before the layout is
			// inflated, so getBannerView then returns null.
			adJson = new JSONObject(adData.getCode());
		} catch (JSONException e) {
			this.adError(new FFAdError(10009, "模版解析失败"));
			return;
		}

		clickModel = new FFAdClickModel(adJson);
		clickType = adJson.optString("clicktype");
		String style = adData.getStyle();
		// Null when the template has no data key; every style branch below calls length on it.
		JSONArray dataArray = adJson.optJSONArray("data");
		String iconText = adData.getIconText();
		// Every size below is scaled from the device width, not from the parent view.
		this.screenWidth = FFAdiTools.getDeviceWidth(this.context.getApplicationContext());
		this.screenHeight = FFAdiTools.getDeviceWidth(this.context.getApplicationContext());
		// Inflated without a parent, so the caller must attach the returned view itself.
		bannerView = View.inflate(context, R.layout.ff_adview_layout, null);
		container = bannerView.findViewById(R.id.adview_container);
		textTitleView = bannerView.findViewById(R.id.adview_title_lbl);
		descTextViw = bannerView.findViewById(R.id.adview_desc_lbl);

		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener hears the click before FFAdClickMgr acts, while the base adClick
				// runs only from the manager's callback, with the same coordinates.
				callAdClick();
				clickModel.setClickXY(container.getDownx(), container.getDowny(), container.getUpx(), container.getUpy());
				FFAdClickMgr.getInstance().click(context, clickModel, new FFAdClickListener() {
					@Override
					public void onClick(String clickResult) {
						adClick(clickResult, container.getDownx(), container.getDowny(), container.getUpx(), container.getUpy());
					}
				});

			}
		});

		// optInt yields 0 for missing keys; with h at 0 the float division gives Infinity or NaN
		// and the cast height below becomes 0.
		int wHeightRatio = adJson.optInt("w"); // 广告宽高比例
		int hHeightRatio = adJson.optInt("h"); // 广告高度高比例
		int y = adJson.optInt("y");
		int x = adJson.optInt("x");

		// w 640 and h 100 give 6.4, so the height below becomes screenWidth / 6.4, for example
		// 1080 / 6.4 = 168.
		float adWidthHeightRatio = (float) wHeightRatio / hHeightRatio;

		ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(this.container.getLayoutParams());
		// The template's x and y become the container's left and top margins unscaled, while its
		// width is the full device width.
		layoutParams.topMargin = y;
		layoutParams.leftMargin = x;
		layoutParams.width = screenWidth;
		layoutParams.height = (int) (screenWidth / adWidthHeightRatio);


		// Copies the margins and size into RelativeLayout params; this same object is later given
		// to the image in B_ONLY_IMAGE.
		RelativeLayout.LayoutParams rlLayoutParam = new RelativeLayout.LayoutParams(layoutParams);
		this.container.setLayoutParams(rlLayoutParam);

		TextView iconTex = bannerView.findViewById(R.id.ad_tips_lbl);
		// An empty icon text hides the label but keeps its space, since INVISIBLE is used rather
		// than GONE.
		iconTex.setVisibility(TextUtils.isEmpty(iconText) ? View.INVISIBLE : View.VISIBLE);
		iconTex.setText(TextUtils.isEmpty(iconText) ? "" : iconText);

		// The measured text width drives the label box: for a 1080 by 168 container and a width of
		// 30, the label is 40 high, topMargin 168-40-16=112, leftMargin 1080-60-16=1004 and width
		// 64, so it ends 12 pixels inside the right edge.
		int iconTexWid = (int) Layout.getDesiredWidth(iconTex.getText(), iconTex.getPaint());

		ViewGroup.MarginLayoutParams iconTexParams = new ViewGroup.MarginLayoutParams(iconTex.getLayoutParams());
		iconTexParams.height = 40;
		iconTexParams.topMargin = layoutParams.height - iconTexParams.height - 16;
		iconTexParams.leftMargin = layoutParams.width - iconTexWid * 2 - 16;
		iconTexParams.width = (iconTexWid + 2) * 2;

		iconTex.setLayoutParams(new RelativeLayout.LayoutParams(iconTexParams));


		// The style decides how many data entries are read and which views they fill; an unknown
		// style fills nothing but still reports success below.
		if (style.equals("B_ONLY_IMAGE")) {
			// Every entry is scanned, and each type 0 entry targets the same image view, which
			// takes the container's params object as its own.
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject jsonObject = dataArray.optJSONObject(i);
				int jsonType = jsonObject.optInt("type");
				if (jsonType == 0) {
					ImageView imgview = bannerView.findViewById(R.id.banner_image_view1);
					imgview.setVisibility(View.VISIBLE);
					imgview.setLayoutParams(rlLayoutParam);
					String imgString = jsonObject.optString("content");
					FFAdLogger.d("imgString ======= " + imgString);
					new FFAdBitmap(imgview).execute(imgString);
				}
			}
		} else if (style.equals("B_IMAGE_TEXT")) {
			// At most the first two data entries are read, fewer when the array is shorter.
			int textLenght = 2;
			if (dataArray.length() < 2) {
				textLenght = dataArray.length();
			}
			for (int i = 0; i < textLenght; i++) {
				JSONObject jsonObj = dataArray.optJSONObject(i);
				int jsonType = jsonObj.optInt("type");
				// Type 0 fills the image view and type 1 the title; other types are skipped.
				if (jsonType == 0) {

					ImageView imgview = bannerView.findViewById(R.id.banner_image_view1);
					int imageWidth = jsonObj.optInt("w");
					int imageHeight = jsonObj.optInt("h");
					int imagetopMargin = jsonObj.optInt("y");
					int imageleftMargin = jsonObj.optInt("x");

					ViewGroup.MarginLayoutParams imageparams = new ViewGroup.MarginLayoutParams(imgview.getLayoutParams());
					// Template values use a 750-unit design width: on a 1080-pixel screen an x of
					// 30 gives 30*1080/750 = 43 after integer division, and multiplying first
					// keeps that precision.
					imageparams.topMargin = imagetopMargin * this.screenWidth / 750;       // 需要的值
					imageparams.leftMargin = imageleftMargin * this.screenWidth / 750;         // 需要的值
					imageparams.width = imageWidth * this.screenWidth / 750;
					imageparams.height = imageHeight * this.screenWidth / 750;
					imgview.setLayoutParams(new RelativeLayout.LayoutParams(imageparams));
					imgview.setVisibility(View.VISIBLE);

					String imgString = jsonObj.optString("content");
					FFAdLogger.d("imgString ======= " + imgString);
					new FFAdBitmap(imgview).execute(imgString);
				} else if (jsonType == 1) {
					int textWidth = jsonObj.optInt("w");
					int textHeight = jsonObj.optInt("h");
					int texttopMargin = jsonObj.optInt("y");
					int textleftMargin = jsonObj.optInt("x");

					ViewGroup.MarginLayoutParams textParams = new ViewGroup.MarginLayoutParams(textTitleView.getLayoutParams());
					textParams.topMargin = texttopMargin * this.screenWidth / 750;       // 需要的值
					textParams.leftMargin = textleftMargin * this.screenWidth / 750;        // 需要的值
					textParams.width = textWidth * this.screenWidth / 750;
					// The title gets 20 extra pixels of height here, against 10 in the text-only
					// styles.
					textParams.height = textHeight * this.screenWidth / 750 + 20;

					RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(textParams);
					this.textTitleView.setLayoutParams(textLayoutParams);
					String textString = jsonObj.optString("content");
					this.textTitleView.setText(textString);
					this.textTitleView.setVisibility(View.VISIBLE);
				}
			}
		} else if (style.equals("B_DOUBLE_TEXT")) {
			int textLenght = 2;
			if (dataArray.length() < 2) {
				textLenght = dataArray.length();
			}
			for (int i = 0; i < textLenght; i++) {
				JSONObject jsonObj = dataArray.optJSONObject(i);
				// Entries are placed by position, not by type: the first fills the title and the
				// second the description.
				if (i == 0) {
					int textWidth = jsonObj.optInt("w");
					int textHeight = jsonObj.optInt("h");
					int texttopMargin = jsonObj.optInt("y");
					int textleftMargin = jsonObj.optInt("x");

					ViewGroup.MarginLayoutParams textTitleParams = new ViewGroup.MarginLayoutParams(this.textTitleView.getLayoutParams());
					textTitleParams.topMargin = texttopMargin * this.screenWidth / 750;       // 需要的值
					textTitleParams.leftMargin = textleftMargin * this.screenWidth / 750;        // 需要的值
					textTitleParams.width = textWidth * this.screenWidth / 750;
					textTitleParams.height = textHeight * this.screenWidth / 750 + 10;

					RelativeLayout.LayoutParams textTitleLayoutParams = new RelativeLayout.LayoutParams(textTitleParams);
					this.textTitleView.setLayoutParams(textTitleLayoutParams);
					String textString = jsonObj.optString("content");
					this.textTitleView.setText(textString);
					this.textTitleView.setVisibility(View.VISIBLE);
				} else if (i == 1) {
					int textWidth = jsonObj.optInt("w");
					int textHeight = jsonObj.optInt("h");
					int texttopMargin = jsonObj.optInt("y");
					int textleftMargin = jsonObj.optInt("x");

					ViewGroup.MarginLayoutParams textDetailParams = new ViewGroup.MarginLayoutParams(this.descTextViw.getLayoutParams());
					textDetailParams.topMargin = texttopMargin * this.screenWidth / 750;       // 需要的值
					textDetailParams.leftMargin = textleftMargin * this.screenWidth / 750;        // 需要的值
					textDetailParams.width = textWidth * this.screenWidth / 750;
					textDetailParams.height = textHeight * this.screenWidth / 750 + 10;

					RelativeLayout.LayoutParams textDetailLayoutParams = new RelativeLayout.LayoutParams(textDetailParams);
					this.descTextViw.setLayoutParams(textDetailLayoutParams);
					String textString = jsonObj.optString("content");
					this.descTextViw.setText(textString);
					this.descTextViw.setVisibility(View.VISIBLE);
				}
			}
		} else if (style.equals("B_ONLY_TEXT")) {
			int textLenght = 2;
			if (dataArray.length() < 2) {
				textLenght = dataArray.length();
			}
			for (int i = 0; i < textLenght; i++) {
				JSONObject jsonObj = dataArray.optJSONObject(i);
				// Only the first entry is used, for the title; a second entry is read but ignored.
				if (i == 0) {
					int textWidth = jsonObj.optInt("w");
					int textHeight = jsonObj.optInt("h");
					int texttopMargin = jsonObj.optInt("y");
					int textleftMargin = jsonObj.optInt("x");

					ViewGroup.MarginLayoutParams textTitleParams = new ViewGroup.MarginLayoutParams(this.textTitleView.getLayoutParams());
					textTitleParams.topMargin = texttopMargin * this.screenWidth / 750;       // 需要的值
					textTitleParams.leftMargin = textleftMargin * this.screenWidth / 750;        // 需要的值
					textTitleParams.width = textWidth * this.screenWidth / 750;
					textTitleParams.height = textHeight * this.screenWidth / 750 + 10;

					RelativeLayout.LayoutParams textTitleLayoutParams = new RelativeLayout.LayoutParams(textTitleParams);
					this.textTitleView.setLayoutParams(textTitleLayoutParams);
					String textString = jsonObj.optString("content");
					this.textTitleView.setText(textString);
					this.textTitleView.setVisibility(View.VISIBLE);
				}
			}
		}
		// Success reaches the base bookkeeping first, then the listener, right after the views are
		// set up.
		adLoadSuccess();
		this.callAdLoaded();

		// Exposure is tied to the container: when FFAdCheckShow reports it shown, the listener
		// hears it before the base adExposure, and close is ignored.
		FFAdCheckShow.registerViewForInteraction(this.context, this.container, new FFAdView.IFFAdViewShow() {
			@Override
			public void adShow() {
				callAdExposure();
				adExposure();
			}

			@Override
			public void adClose() {
			}
		});
	}

	@Override
	public View getBannerView() {
		// Null until loadAd has parsed the template and built the layout.
		return bannerView;
	}
}

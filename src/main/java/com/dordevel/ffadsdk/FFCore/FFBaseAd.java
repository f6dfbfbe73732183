/*
 * Base of one waterfall item: subclasses call the protected steps (load, success, exposure, click,
 * error), and each one sends a report GET with the event, slot ids, item index and sdk sn. The
 * ctrl field, set by FFAdCtrl before loadAd, receives errors, and loaded tells it whether a
 * failure came after success.
 */
package com.dordevel.ffadsdk.FFCore;

import android.content.Context;

import com.dordevel.ffadsdk.Common.network.HttpUtils;
import com.dordevel.ffadsdk.FFAdInitConfig;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

/**
 * One waterfall item. Each step is reported to the ad server; failures go to the ctrl that loads it.
 */
public abstract class FFBaseAd {
	protected Context context;
	protected FFItemDataModel adData;
	protected boolean isClear;
	protected String sdkSn;
	private int curIndex;
	private String appId;
	private String adId;
	FFAdCtrl ctrl;
	boolean loaded;

	public FFBaseAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adData) {
		this.context = context;
		this.curIndex = curIndex;
		this.appId = appId;
		this.adId = adId;
		this.adData = adData;
		// sn is null for items without a union block; report sends it as empty text.
		sdkSn = adData.getUnion() == null ? null : adData.getUnion().getSn();
	}

	private void report(String event, String extra) {
		// No listener is passed, so a failing report goes unseen.
		HttpUtils.doGet(FFAdInitConfig.getServerUrl(context) + "report?event=" + event + "&appId=" + appId + "&adId=" + adId
				+ "&index=" + curIndex + "&sn=" + (sdkSn == null ? "" : sdkSn) + extra, null);
	}

	protected void loadAd() {
		report("request", "");
	}

	/** After this no callback reaches the app. */
	protected void destroy() {
		isClear = true;
	}

	protected void adLoadSuccess() {
		// Read by the ctrl to give a later failure loadType 1.
		loaded = true;
		report("load", "");
	}

	protected void adExposure() {
		report("show", "");
	}

	protected void adClick() {
		report("click", "");
	}

	protected void adClick(String url, float dx, float dy, float ux, float uy) {
		// The touch coordinates are appended to the click report.
		report("click", "&dx=" + dx + "&dy=" + dy + "&ux=" + ux + "&uy=" + uy);
	}

	protected void adError(FFAdError e) {
		adError(true, e);
	}

	/** tryNext false: the ctrl tries no further item. */
	protected void adError(boolean tryNext, FFAdError e) {
		report("error", "&code=" + e.getErrCode());
		// The error is reported even after destroy, but it is forwarded only while a ctrl is set
		// and the item is not cleared.
		if (ctrl != null && !isClear) {
			ctrl.itemFailed(this, tryNext, e);
		}
	}
}

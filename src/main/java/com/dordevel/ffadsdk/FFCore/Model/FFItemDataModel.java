/*
 * Reads one object of the server's data array into fields. Because the opt getters are used,
 * absent keys never throw: adType becomes 0 and the text fields empty strings.
 */
package com.dordevel.ffadsdk.FFCore.Model;

import org.json.JSONObject;

/** One waterfall item of the ad server's answer. */
public class FFItemDataModel {
	private int adType;
	private String style;
	private String iconText;
	private String code;
	private Union union;

	public FFItemDataModel(JSONObject item) {
		adType = item.optInt("adType");
		style = item.optString("style");
		iconText = item.optString("iconText");
		code = item.optString("code");
		JSONObject u = item.optJSONObject("union");
		// union stays null when the key is absent or is not an object; FFBaseAd then has no sn.
		if (u != null) {
			union = new Union(u);
		}
	}

	public int getAdType() {
		return adType;
	}

	public String getStyle() {
		return style;
	}

	public String getIconText() {
		return iconText;
	}

	public String getCode() {
		return code;
	}

	/** Null for own (adType 0) and DSP ads. */
	public Union getUnion() {
		return union;
	}

	public static class Union {
		private String sn;
		private String unAppId;
		private String unAdId;
		private String sadcode;

		/**
		 * Each field falls back to empty text when missing.
		 */
		Union(JSONObject u) {
			sn = u.optString("sn");
			unAppId = u.optString("unAppId");
			unAdId = u.optString("unAdId");
			sadcode = u.optString("sadcode");
		}

		public String getSn() {
			return sn;
		}

		public String getUnAppId() {
			return unAppId;
		}

		public String getUnAdId() {
			return unAdId;
		}

		public String getSadcode() {
			return sadcode;
		}
	}
}

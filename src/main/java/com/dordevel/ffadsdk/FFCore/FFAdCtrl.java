/*
 * Drives one ad slot: requestAd fetches the slot's item list from the ad server, then loadItem
 * asks the subclass for an FFBaseAd per item and starts the first one it gets. Items send failures
 * back through itemFailed, which either moves on to the next item or ends the chain, and every
 * failure reaches errHandler.
 */
package com.dordevel.ffadsdk.FFCore;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.network.HttpUtils;
import com.dordevel.ffadsdk.Common.network.callback.HttpCallbackModelListener;
import com.dordevel.ffadsdk.FFAdInitConfig;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the ad server for the slot's waterfall and loads its items in order on the main thread until one
 * succeeds. Load types given to errHandler: -1 an item failed and the next is tried, 0 no ad, 1 the loaded
 * item failed later.
 */
public abstract class FFAdCtrl {
	protected Context context;
	protected String appId;
	protected String adId;
	protected int curIndex;
	protected FFBaseAd curAdItem;
	private String slotType;
	private JSONArray items;
	private boolean isDestroy;

	public FFAdCtrl(Context context, String slotType, boolean unused, Object unused2) {
		this.context = context;
		this.slotType = slotType;
	}

	public void requestAd(String appId, String adId) {
		this.appId = appId;
		this.adId = adId;
		// The base URL comes from manifest meta-data; the reply arrives on the main looper.
		HttpUtils.doGet(FFAdInitConfig.getServerUrl(context) + "ad?appId=" + appId + "&adId=" + adId + "&type=" + slotType,
				new HttpCallbackModelListener<String>() {
					@Override
					public void onFinish(String response) {
						try {
							JSONObject obj = new JSONObject(response);
							// A missing code counts as -1, so only an explicit 0 succeeds; other
							// codes and malformed JSON both end in onError as error 10001.
							if (obj.optInt("code", -1) != 0) {
								throw new JSONException(obj.optString("msg"));
							}
							items = obj.getJSONArray("data");
						} catch (JSONException e) {
							onError(e);
							return;
						}
						// A destroyed ctrl ignores late replies.
						if (!isDestroy) {
							loadItem(0);
						}
					}

					@Override
					public void onError(Exception e) {
						if (!isDestroy) {
							fail(new FFAdError(10001, e.getMessage()));
						}
					}
				});
	}

	/** null from here (unknown type, adapter absent) skips the item. */
	protected abstract FFBaseAd getCurlAdItem(FFItemDataModel item);

	private void loadItem(int index) {
		// Items for which the subclass returns null are skipped; an empty list, or one of only
		// nulls, falls through to error 10002.
		for (; index < items.length(); index++) {
			curIndex = index;
			curAdItem = getCurlAdItem(new FFItemDataModel(items.optJSONObject(index)));
			if (curAdItem != null) {
				// ctrl is set before loadAd, so a failure reported during loadAd already finds its
				// ctrl.
				curAdItem.ctrl = this;
				curAdItem.loadAd();
				return;
			}
		}
		fail(new FFAdError(10002, "no ad"));
	}

	private void fail(FFAdError error) {
		error.setLoadType(0);
		errHandler(error);
	}

	void itemFailed(FFBaseAd item, boolean tryNext, FFAdError error) {
		// Failures from an item that is no longer current are dropped.
		if (item != curAdItem) {
			return;
		}
		// With 3 items: item 0 fails unloaded with tryNext, 1<3, so loadType is -1 and item 1
		// starts; the last item failing gives 0; a loaded item failing gives 1 and nothing more is
		// tried.
		boolean next = !item.loaded && tryNext && curIndex + 1 < items.length();
		error.setLoadType(item.loaded ? 1 : next ? -1 : 0);
		// errHandler runs before the next item loads, so the app sees the -1 before that attempt's
		// own events.
		errHandler(error);
		if (next) {
			loadItem(curIndex + 1);
		}
	}

	protected void errHandler(FFAdError error) {
		FFAdLogger.e("ad error, loadType " + error.getLoadType() + ", code " + error.getErrCode() + ": " + error.getMessage());
	}

	/**
	 * Later server replies are ignored, and the current item is cleared so its errors stop
	 * reaching this ctrl.
	 */
	protected void destroy() {
		isDestroy = true;
		if (curAdItem != null) {
			curAdItem.destroy();
		}
	}
}

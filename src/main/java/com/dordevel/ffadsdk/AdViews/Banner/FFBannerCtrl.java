/*
 * Banner controller that builds each ad item through FFBannerFactory with the listener it was
 * created with, and turns load errors into listener failure callbacks.
 */
package com.dordevel.ffadsdk.AdViews.Banner;

import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.FFCore.FFAdCtrl;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public class FFBannerCtrl extends FFAdCtrl {

	private FFBannerListener bannerListener;

	public FFBannerCtrl(Context context, FFBannerListener bannerListener) {
		super(context, "BANNER", false, null);
		this.bannerListener = bannerListener;
	}

	@Override
	protected FFBannerAd getCurlAdItem(FFItemDataModel adItem) {
		return FFBannerFactory.getAd(context, appId, adId, adItem, curIndex, bannerListener);
	}

	@Override
	protected void errHandler(FFAdError error) {
		super.errHandler(error);
		// Load type 0 sends onAdFailedReceived with a message built from the error code; load type
		// 1 and any other value send nothing to the listener.
		int loadType = error.getLoadType();
		switch (loadType) {
			case 1:
				if (bannerListener != null) {
					//暂时为空
				}
				break;
			case 0:
				if (bannerListener != null) {
					bannerListener.onAdFailedReceived("错误码：" + error.getErrCode());
				}
				break;
		}
	}

	public View getBannerView(Context context) {
		// Returns null until the base controller has set curAdItem; the context argument is not
		// used.
		return curAdItem != null ? ((FFBannerAd) curAdItem).getBannerView() : null;
	}

	@Override
	public void destroy() {
		super.destroy();
	}


}

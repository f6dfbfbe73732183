package com.dordevel.ffadsdk.AdViews.Banner;

public final class R {
	private R() {
	}
}

package com.dordevel.ffadsdk.FFCore;

/**
 * Codes: 10001 request failed, 10002 no ad left, 10007 outside SDK, 10009 template, 10015 video download,
 * 10016 playback, 10018 not ready.
 */
public class FFAdError extends Exception {
	private int errCode;
	private int loadType;

	public FFAdError(int code, String msg) {
		super(msg);
		errCode = code;
	}

	public FFAdError(int code, String sdkSn, int sdkCode, String sdkMsg) {
		this(code, sdkSn + " " + sdkCode + ": " + sdkMsg);
	}

	public int getErrCode() {
		return errCode;
	}

	public int getLoadType() {
		return loadType;
	}

	public void setLoadType(int loadType) {
		this.loadType = loadType;
	}
}

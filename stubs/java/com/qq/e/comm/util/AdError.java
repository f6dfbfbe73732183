// Stand-in for the GDT (Tencent) SDK's error.
package com.qq.e.comm.util;

public class AdError {
	private final int code;
	private final String msg;

	public AdError(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public int getErrorCode() {
		return code;
	}

	public String getErrorMsg() {
		return msg;
	}

	/** The stand-ins' answer to an empty ad id. */
	public static AdError noId() {
		return new AdError(4001, "empty ad id");
	}
}

// Stand-in for the GDT (Tencent) SDK's ad validity states.
package com.qq.e.comm.util;

public enum VideoAdValidity {
	VALID, SHOWED, OVERDUE, NONE_CACHE
}

/*
 * Outcome of an HttpUtils request, delivered on the main looper.
 */
package com.dordevel.ffadsdk.Common.network.callback;

public interface HttpCallbackModelListener<T> {
	void onFinish(T response);

	void onError(Exception e);
}

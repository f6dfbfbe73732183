/*
 * Marker type for native video callbacks, stored by FFNativeAd.setVideoAdListener; it declares no
 * methods.
 */
package com.dordevel.ffadsdk.AdViews.Native;

public interface FFNativeVideoListener {
}

/*
 * Stand-in for the TopOn ad service's native ad. The app draws it: renderAdContainer puts the
 * app's view into the ad view, prepare makes the click views report clicks. A placement id that
 * starts with "express" gives a template ad.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;

public class NativeAd {

    private final String placementId;
    private final ATNativeMaterial material;
    private ATNativeEventListener eventListener;

    NativeAd(Context context, String placementId) {
        this.placementId = placementId;
        this.material = new ATNativeMaterial(context, placementId);
    }

    public boolean isNativeExpress() {
        return placementId.startsWith(ATNative.EXPRESS);
    }

    public ATAdInfo getAdInfo() {
        return new ATAdInfo(placementId);
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    public void renderAdContainer(ATNativeAdView adView, View content) {
        if (content.getParent() != adView) {
            adView.addView(content);
        }
    }

    public void prepare(final ATNativeAdView adView, ATNativePrepareExInfo info) {
        for (View view : info.clickViews) {
            view.setOnClickListener(v -> eventListener.onAdClicked(adView, getAdInfo()));
        }
    }
}
